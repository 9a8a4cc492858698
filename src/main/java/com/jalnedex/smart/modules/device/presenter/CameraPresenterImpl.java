/*
 * Loads camera data for a CameraActivity: device info, storage status and recordings. Recordings
 * are either searched on the device through the SDK or fetched over HTTP with the account's access
 * token. SDK calls run on a child thread, and their results reach the view only while getView() is
 * non-null. Both recording paths group files into one bean per hour of day, in first-seen order,
 * before passing the list to the view's getRecordList.
 */
package com.jalnedex.smart.modules.device.presenter;

import com.symevel.business.http.OnHttpResultCallBack;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.model.DeviceModel;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.device.contract.RLDeviceContract;
import com.jalnedex.smart.modules.device.model.CameraRecordFileBean;
import com.jalnedex.smart.modules.device.rldevice.CameraActivity;
import com.jalnedex.smart.modules.utils.ThreadUtil;
import com.jalnedex.smart.widgets.CustomerToast;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CameraPresenterImpl extends BaseActivityPresenter<CameraActivity>
        implements RLDeviceContract.CameraPresenter {
    /**
     * Hands the activity to the base presenter, which getView() later reads.
     */
    public CameraPresenterImpl(CameraActivity view) {
        super(view);
    }

    @Override
    public void getDeviceStatus(String deviceSerial) {
        // The device info lookup blocks, so it runs on a child thread, and the view callback is
        // invoked on that same thread. Any exception is printed, and the view gets nothing.
        ThreadUtil.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EZDeviceInfo deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial);
                    if (getView()!=null){
                        getView().getCameraInfo(deviceInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void getStorageStatus(String deviceSerial) {
        // Same pattern for storage status: the list goes to the view on the child thread, and
        // failures are only printed.
        ThreadUtil.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<EZStorageStatus> storageStatusList = EZOpenSDK.getInstance().getStorageStatus(deviceSerial);
                    if (getView()!=null){
                        getView().getStorageStatusList(storageStatusList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getRecordList(String deviceSerial, int cameraNo, Calendar startTime, Calendar endTiem) {
        // showLoading is called on the caller's thread before the search is scheduled.
        showLoading();
        ThreadUtil.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                List<CameraRecordFileBean> recordFileBeanList = new ArrayList<>();
                try {
                    List<EZDeviceRecordFile> recordFiles = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, cameraNo, startTime, endTiem);
                    // Reversing the SDK's list means hour beans are created in the reverse of the
                    // returned order.
                    Collections.reverse(recordFiles);
                    for (EZDeviceRecordFile ezDeviceRecordFile : recordFiles) {
                        // Files are grouped by the hour of their start time. For example, files at
                        // 10:05, 10:40 and 09:15 give two beans: hour 10 with two files and hour 9
                        // with one.
                        int hour = ezDeviceRecordFile.getStartTime().get(Calendar.HOUR_OF_DAY);
                        CameraRecordFileBean cameraRecordFileBean = null;
                        // This is a linear search over existing beans. The list holds at most 24
                        // beans because HOUR_OF_DAY ranges from 0 to 23.
                        for (CameraRecordFileBean recordFileBean : recordFileBeanList) {
                            if (recordFileBean.getHour() == hour) {
                                cameraRecordFileBean = recordFileBean;
                                break;
                            }
                        }
                        if (cameraRecordFileBean == null) {
                            cameraRecordFileBean = new CameraRecordFileBean();
                            cameraRecordFileBean.setHour(hour);
                            List<EZDeviceRecordFile> ezDeviceRecordFileList = new ArrayList<>();
                            ezDeviceRecordFileList.add(ezDeviceRecordFile);
                            cameraRecordFileBean.setRecordFiles(ezDeviceRecordFileList);
                            recordFileBeanList.add(cameraRecordFileBean);
                        } else {
                            cameraRecordFileBean.getRecordFiles().add(ezDeviceRecordFile);
                        }
                    }
                    if (getView()!=null){
                        getView().getRecordList(recordFileBeanList);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    if (getView()!=null){
                        getView().getRecordList(recordFileBeanList);
                    }
                } catch (BaseException e) {
                    // Other SDK error codes call getRecordFail, while the code checked below still
                    // delivers the list built so far.
                    e.printStackTrace();
                    if (getView()!=null){
                        //查询结果为空时错误码：1153445
                        if (e.getErrorCode() == 1153445) {
                            getView().getRecordList(recordFileBeanList);
                        } else {
                            getView().getRecordFail();
                        }
                    }

                }
            }
        });

    }

    @Override
    public void getCameraRecordList(String deviceSerial, Calendar startTime, Calendar endTiem) {
        // A new DeviceModel performs the HTTP request for each call, and both bounds are sent as
        // epoch milliseconds.
        DeviceModel deviceModel=new DeviceModel();
        showLoading();
        deviceModel.getCameraRecordList(JalnedexManager.getInstance().getAccessToken(), deviceSerial, startTime.getTimeInMillis(),
                endTiem.getTimeInMillis(), new OnHttpResultCallBack<List<CameraRecordFileBean.RecordFile>>() {
                    @Override
                    public void onResult(int code, List<CameraRecordFileBean.RecordFile> result, String errorMsg) {
                        // dismissLoading runs only while the view is present. Code 200 means
                        // success; any other code shows errorMsg as a failure toast.
                        if (getView()!=null){
                            getView().dismissLoading();
                            if (code==200){
                                List<CameraRecordFileBean> recordFileBeanList = new ArrayList<>();
                                for (CameraRecordFileBean.RecordFile recordFile : result) {
                                    // Each millisecond start time becomes a Calendar in the
                                    // default time zone so its hour can be read. Grouping then
                                    // matches getRecordList, but without the reversal, and it
                                    // fills recordFileList instead of recordFiles.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTimeInMillis(recordFile.getStartTime());
                                    int hour=calendar.get(Calendar.HOUR_OF_DAY);
                                    CameraRecordFileBean cameraRecordFileBean = null;
                                    for (CameraRecordFileBean recordFileBean : recordFileBeanList) {
                                        if (recordFileBean.getHour() == hour) {
                                            cameraRecordFileBean = recordFileBean;
                                            break;
                                        }
                                    }
                                    if (cameraRecordFileBean == null) {
                                        cameraRecordFileBean = new CameraRecordFileBean();
                                        cameraRecordFileBean.setHour(hour);
                                        List<CameraRecordFileBean.RecordFile> list = new ArrayList<>();
                                        list.add(recordFile);
                                        cameraRecordFileBean.setRecordFileList(list);
                                        recordFileBeanList.add(cameraRecordFileBean);
                                    } else {
                                        cameraRecordFileBean.getRecordFileList().add(recordFile);
                                    }
                                }
                                getView().getRecordList(recordFileBeanList);
                            }else {
                                getView().showEmptyToast(errorMsg, CustomerToast.ToastType.Fail);
                            }

                        }
                    }
                });
    }

    /**
     * Nothing is released here.
     */
    @Override
    public void onDestroy() {
    }
}
