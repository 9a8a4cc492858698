/*
 * Holds the paging state that scene bind requests share: user, scene, page size, current page,
 * page count, cancel flag and per-page result codes. It also folds the page codes into one result.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.model.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSceneBind extends BaseRequest {

    protected String mUserName;
    /**
     * Page size: the number of binds sent in each request.
     */
    protected int mGoodCount = 40;
    protected String mSceneNo;
    /**
     * volatile, so a write from one thread is seen by reads on other threads.
     */
    protected volatile int mCurrentIndex;
    protected int mTotalPage;
    protected volatile boolean mIsCanceled = false;
    /**
     * Maps page index to that page's result code. Subclasses create it, and reset clears it.
     */
    protected HashMap<Integer, Integer> mResults;

    public BaseSceneBind(Context context) {
    }

    /**
     * 获取执行效果的最终结果<br/>
     * 只要有一页返回成功（或指定的结果码），则返回该结果；否则返回失败。
     */
    protected int getResult() {
        // Returns the first accepted code it meets. HashMap order is unspecified, so pages {0:5,
        // 1:71} return 71, but when two pages hold different accepted codes either one may be
        // returned. No accepted code, or no pages, gives 1.
        for (Map.Entry<Integer, Integer> entry : mResults.entrySet()) {
            int value = entry.getValue();
            if (value == 0 || value == 71
                    || value == 26 || value == 510 || value == 532) {
                return value;
            }
        }
        return 1;
    }

    /**
     * 重置、重设
     */
    protected void reset() {
        stopRequest();
        if (mResults != null) {
            mResults.clear();
        }
    }

    /**
     * True only for the seven result codes listed here.
     */
    protected boolean isCallbackNow(int result) {
        return result == 10319
                || result == 10258
                || result == 10316
                || result == 10349
                || result == 12
                || result == 25
                || result == 10321;
    }

}
