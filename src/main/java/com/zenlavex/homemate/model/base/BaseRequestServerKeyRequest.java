package com.zenlavex.homemate.model.base;

import android.content.Context;

import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.RequestKey;

/**
 * Limits server key requests to REQUEST_KEY_MAX_COUNT attempts and reports the outcome through
 * onRequestKeyResult. Each requestKey call counts one attempt and asks the embedded RequestKey for
 * a key. Once the limit is reached, the next call resets the count and reports 10265 instead of
 * sending, so with a limit of 1 the calls alternate between sending and failing.
 */
public abstract class BaseRequestServerKeyRequest extends BaseRequest {


    private volatile int mRequestedCount = 0;
    public static final int REQUEST_KEY_MAX_COUNT = 1;

    private RequestKey mRequestKey = new RequestKey(mContext) {

        @Override
        public void onRequestResult(int result, String uid) {
            // Unregistering before forwarding means one key result is handled per request.
            unregisterEvent(this);
            BaseRequestServerKeyRequest.this.onRequestKeyResult(result);
        }

        @Override
        public void onRequestResult(String uid, int result, String hubId) {

        }
    };

    public BaseRequestServerKeyRequest(Context mContext) {
    }

    private synchronized void addCount() {
        mRequestedCount++;
    }

    private synchronized void resetCount() {
        mRequestedCount = 0;
    }

    private synchronized int getCount() {
        return this.mRequestedCount;
    }

    protected synchronized void setRequestedCount(int requestedCount) {
        this.mRequestedCount = requestedCount;
    }

    protected abstract void onRequestKeyResult(int result);


    protected final boolean isNeedRequestKey() {
        return getCount() < REQUEST_KEY_MAX_COUNT;
    }

    protected void requestKey() {
        if (getCount() >= REQUEST_KEY_MAX_COUNT) {
            //超过请求密钥次数限制
            resetCount();
            onRequestKeyResult(10265);
            return;
        }
        addCount();
        mRequestKey.requestServerKey(true);
    }

    protected void requestKey(String uid) {
        if (getCount() >= REQUEST_KEY_MAX_COUNT) {
            //超过请求密钥次数限制
            resetCount();
            onRequestKeyResult(10265);
            return;
        }
        addCount();
        mRequestKey.requestServerKey(false, uid,null);
    }

    protected void resetReqeustCount() {
        resetCount();
    }

    protected void setNoNeedRequestKey() {
        // Setting the count to the limit makes isNeedRequestKey return false and turns the next
        // requestKey call into a 10265 report.
        setRequestedCount(REQUEST_KEY_MAX_COUNT);
    }


    protected void releaseRequestKey() {
        if (mRequestKey != null) {
            mRequestKey.stopProcessResult();
        }
    }

    public void release() {
        // The key helper stops first, then this request's own result processing.
        releaseRequestKey();
        stopProcessResult();
    }
}
