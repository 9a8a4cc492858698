/*
 * Uploads BLE lock records to the server a page of at most 20 at a time. uploadRecord splits the
 * list into pages keyed by index and sends page 0. Each successful answer advances the page index
 * and sends the next page, until no page is left; the last result then goes to the listener. A
 * failed page unregisters and reports at once, so later pages are not sent.
 */
package com.zenlavex.homemate.ble.record;

import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:上传蓝牙门锁记录
 */
public class UploadDeviceStatusRecord extends BaseRequest {
    private volatile int mCurrentPageIndex = 0;
    private volatile int mTotalPage = 0;
    private Map<Integer, List<BleLockRecord>> mPageRecordMap = new HashMap<>();
    private static final int PAGE_NUM = 20;
    private Device mDevice;
    private OnUploadStatusRecordListener mOnUploadStatusRecordListener;

    public UploadDeviceStatusRecord() {
        super();
        cmd = 251;
    }

    public void uploadRecord(Device device, List<BleLockRecord> records) {
        synchronized (this) {
            mDevice = device;
            int recordSize = records.size();
            // Example: 45 records give 45 % 20 = 5, so 45 / 20 + 1 = 3 pages.
            mTotalPage = recordSize % PAGE_NUM == 0 ? recordSize / PAGE_NUM : recordSize / PAGE_NUM + 1;
            mCurrentPageIndex = 0;
            mPageRecordMap.clear();
            for (int i = 0; i < mTotalPage; i++) {
                // The last page ends at the list size: for 45 records the pages are 0 to 20, 20 to
                // 40 and 40 to 45.
                int end = (i + 1) * PAGE_NUM > recordSize ? recordSize : (i + 1) * PAGE_NUM;
                // subList gives views over the caller's list, so that list should not change
                // structure while pages are being sent.
                List<BleLockRecord> pageRecords = records.subList(i * PAGE_NUM, end);
                mPageRecordMap.put(i, pageRecords);
            }
            List<BleLockRecord> pageRecords = getUploadRecords();
            uploadPageRecords(pageRecords);
        }
    }

    private synchronized List<BleLockRecord> getUploadRecords() {
        List<BleLockRecord> pageRecords = new ArrayList<>();
        // Past the last page an empty list comes back, which onMainThreadSuccessResult takes as
        // the end.
        if (mPageRecordMap.size() > mCurrentPageIndex) {
            pageRecords = mPageRecordMap.get(mCurrentPageIndex);
        }
        return pageRecords;
    }

    private void uploadPageRecords(List<BleLockRecord> pageRecords) {
        // The count sent with each page is its own size, capped at 20.
        int pageNum = pageRecords.size() < PAGE_NUM ? pageRecords.size() : PAGE_NUM;
        CommandRequest request = RequestFactory.uploadBleLockRecords(mContext, mDevice.getDeviceId(),
                mDevice.getDeviceType(), mTotalPage, mCurrentPageIndex, pageNum, pageRecords);
        doRequestAsync(mContext, this, request);
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        synchronized (this) {
            // The index moves only after the server accepts the current page.
            mCurrentPageIndex++;
        }
        List<BleLockRecord> pageRecords = getUploadRecords();
        MyLogger.kLog().i("上传给服务器的数据："+pageRecords);
        if (CollectionUtils.isEmpty(pageRecords)) {
            // Unregistering before the callback means no further answers reach this request once
            // the listener hears the result.
            unregisterEvent(this);
            callback(event.getResult());
        } else {
            uploadPageRecords(pageRecords);
        }
    }

    private void callback(int result) {
        if (mOnUploadStatusRecordListener != null) {
            mOnUploadStatusRecordListener.onUploadStatusRecordResult(result);
        }
    }

    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        unregisterEvent(this);
        callback(event.getResult());
    }

    public void setOnUploadStatusRecordListener(OnUploadStatusRecordListener onUploadStatusRecordListener) {
        mOnUploadStatusRecordListener = onUploadStatusRecordListener;
    }

    public interface OnUploadStatusRecordListener {
        /**
         * 上传记录完成的回调
         *
         * @param result
         */
        void onUploadStatusRecordResult(int result);
    }
}
