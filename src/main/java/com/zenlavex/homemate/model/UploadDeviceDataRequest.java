/*
 * Uploads a device's records to the server in pages of at most 20, one page per request.
 * uploadRecord splits the list into a page map and sends page 0. Each successful reply advances
 * mCurrentPageIndex and sends the next page, until no page is left, and then the listener gets the
 * last result. A failure on any page unregisters and reports that failure at once. newInstance
 * adds a listener that, on success, stores the timestamp for the device matched by blueExtAddr.
 */
package com.zenlavex.homemate.model;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.CommandRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.RequestFactory;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传设备状态到服务器（分页）
 */
public class UploadDeviceDataRequest<T> extends BaseRequest {
    private final static int PAGE_NUM = 20;    //每页20条
    private Device mDevice;
    /**
     * Zero-based page index; it is reset in uploadRecord and advanced on each successful reply,
     * and both happen under the object lock.
     */
    private volatile int mCurrentPageIndex;  //当前上传的页码
    private volatile int mTotalPage;  //总页数
    /**
     * Holds subList views of the caller's list, so that list must not be structurally changed
     * until the upload finishes.
     */
    private Map<Integer, List<T>> mPageRecordMap;  //每个页码对应的记录
    private OnUploadStatusRecordListener mOnUploadStatusRecordListener;

    public UploadDeviceDataRequest() {
        super();
        mCurrentPageIndex = 0;
        mTotalPage = 0;
        mPageRecordMap = new HashMap<>();
        cmd = 251;
    }

    public static <T> UploadDeviceDataRequest<T> newInstance(final String blueExtAddr, final long timeStamp) {
        UploadDeviceDataRequest<T> request = new UploadDeviceDataRequest<>();
        /**
         * 上传设备数据回调
         */
        request.setOnUploadStatusRecordListener(new OnUploadStatusRecordListener() {

            @Override
            public void onUploadStatusRecordResult(int result) {
                MyLogger.hlog().d("UploadDeviceDataRequest onUploadStatusRecordResult:" + result);
                if (result == 0) {
                    // The device is looked up again when the result arrives; if none matches
                    // blueExtAddr, nothing is updated.
                    Device device = DeviceDao.getInstance().getDeviceByColumn("blueExtAddr", blueExtAddr);
                    if (device != null) {
                        DeviceSettingRequest.setT1UserUpdateTime(device.getExtAddr(), timeStamp);
                    }
                }
            }
        });
        return request;
    }

    /**
     * 上传每页数据
     *
     * @param records
     */
    private void uploadPageRecords(List<T> records) {
        // Pages from uploadRecord never exceed PAGE_NUM, so this is the page's own size, e.g. 5
        // for the last page of 45 records.
        int pageRecordSize = records.size() < PAGE_NUM ? records.size() : PAGE_NUM;
        CommandRequest request = RequestFactory.uploadRecords(mContext, mDevice.getDeviceId()
                , mDevice.getDeviceType(), mTotalPage, mCurrentPageIndex, pageRecordSize, records);
        doRequestAsync(mContext, this, request);
    }

    /**
     * 取当前页码数据
     *
     * @return 当前页的数据
     */
    private synchronized List<T> getUploadRecords() {
        List<T> records = new ArrayList<>();
        // An index at or past the last page yields an empty list, which the success handler takes
        // as the end of the upload.
        if (mPageRecordMap.size() > mCurrentPageIndex) {
            records = mPageRecordMap.get(mCurrentPageIndex);
        }
        return records;
    }

    /**
     * 上传记录,会分页上传,采用同步方法锁
     *
     * @param records
     */
    public synchronized void uploadRecord(Device device, List<T> records) {
        mDevice = device;
        int recordSize = records.size();
        // Ceiling division: 45 records give 45 / 20 = 2 with remainder 5, so 3 pages; 40 records
        // give exactly 2; 0 records give 0.
        mTotalPage = recordSize % PAGE_NUM == 0 ? recordSize / PAGE_NUM : recordSize / PAGE_NUM + 1;
        mCurrentPageIndex = 0;
        mPageRecordMap.clear();
        for (int i = 0; i < mTotalPage; i++) {
            // Page i covers indices i*20 up to (i+1)*20, clipped to the list size; for 45 records,
            // page 2 covers 40 to 45.
            int end = (i + 1) * PAGE_NUM;
            if (recordSize < end) {
                end = recordSize;
            }
            List<T> pageRecords = records.subList(i * PAGE_NUM, end);
            mPageRecordMap.put(i, pageRecords);
        }
        List<T> uploadRecords = getUploadRecords();
        // With no records the map is empty, so an empty first page is still sent.
        uploadPageRecords(uploadRecords);
    }


    @Override
    protected void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        unregisterEvent(this);
        callback(event.getResult());
    }

    @Override
    protected void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        synchronized (this) {
            // The index is advanced under the same lock that getUploadRecords takes, so the page
            // read next sees the new index.
            mCurrentPageIndex++;
        }
        List<T> uploadRecords = getUploadRecords();
        MyLogger.kLog().i("上传给服务器的数据：" + uploadRecords);
        if (CollectionUtils.isEmpty(uploadRecords)) {
            unregisterEvent(this);
            callback(event.getResult());
        } else {
            uploadPageRecords(uploadRecords);
        }
    }

    private void callback(int result) {
        if (mOnUploadStatusRecordListener != null) {
            mOnUploadStatusRecordListener.onUploadStatusRecordResult(result);
        }
    }

    public void setOnUploadStatusRecordListener(OnUploadStatusRecordListener onUploadStatusRecordListener) {
        mOnUploadStatusRecordListener = onUploadStatusRecordListener;
    }

    public interface OnUploadStatusRecordListener {

        void onUploadStatusRecordResult(int result);
    }
}
