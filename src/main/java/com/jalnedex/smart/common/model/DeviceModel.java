/*
 * Wraps the device endpoints of the DeviceHttpManager singleton: binding, listing, renaming,
 * moving and switching devices, and camera settings. Two callback styles are used.
 * OnResponseCallBack replies are parsed with BaseResponseAnalyze.parseJson and split into onResult
 * or onFailed. OnHttpResponseCallBack replies carry the HTTP code, which is forwarded to an
 * OnHttpResultCallBack together with any parsed data and the raw body, so the caller decides what
 * a failure looks like. The camera calls take an access token from getCameraAccessToken plus a
 * device serial. They parse only when the code is 200 and otherwise pass null data. The class
 * holds no fields.
 */
package com.jalnedex.smart.common.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.symevel.business.http.BaseYS7Response;
import com.symevel.business.http.OnHttpResponseCallBack;
import com.symevel.business.http.OnHttpResultCallBack;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.http.bean.BaseResponse;
import com.jalnedex.smart.common.http.BaseResponseAnalyze;
import com.jalnedex.smart.common.http.DeviceHttpManager;
import com.jalnedex.smart.modules.device.detail.CameraDeviceInfo;
import com.jalnedex.smart.modules.device.model.CameraRecordFileBean;
import com.jalnedex.smart.modules.device.model.PurifyDevice;
import com.jalnedex.smart.modules.device.model.RLCurrencyDevice;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.videogo.openapi.bean.EZStorageStatus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class DeviceModel {

    /**
     * Pushes the device with its target room and family; the reply's code and body are left
     * entirely to parseStringResult.
     */
    public void bindDevice(String roomId, String familyId, RLDevice device, OnHttpResultCallBack<String> callBack) {
        DeviceHttpManager.getInstance().bindDevice(roomId, familyId, device, new OnHttpResponseCallBack() {
            @Override
            public void onResult(int code, String result) {
                // The shared helper receives the raw HTTP code and body plus the caller's
                // callback, so this method adds no checks of its own.
                BaseResponseAnalyze.parseStringResult(code, result, callBack);
            }
        });
    }
    /**
     * Takes the bound record id and follows the same code-plus-body path as bindDevice.
     */
    public void unbindDevice(String id, OnHttpResultCallBack<String> callBack) {
        DeviceHttpManager.getInstance().unBindDevice(id, new OnHttpResponseCallBack() {
            @Override
            public void onResult(int code, String result) {
                BaseResponseAnalyze.parseStringResult(code, result, callBack);
            }
        });
    }

    /**
     * Lists the devices for the given id, typed as RLDevice, and guards every callback use against
     * null.
     */
    public void getDeviceList(String id, OnResultCallBack<List<RLDevice>> callBack) {
        DeviceHttpManager.getInstance().getDeviceList(id, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {

                // TypeToken keeps the List element type so the wrapped array parses into RLDevice
                // objects rather than generic maps.
                Type type = new TypeToken<BaseResponse<List<RLDevice>>>() {
                }.getType();
                List<RLDevice> devices = BaseResponseAnalyze.parseJson(responseData, type, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            callBack.onFailed(message);
                        }
                    }
                });
                // Only a non-null list is delivered, so an empty list still arrives as a result.
                if (devices != null && callBack != null) {
                    callBack.onResult(devices);
                }
            }

            @Override
            public void onFailed(IOException e) {
                if (callBack != null) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches one device's detail through the general detail endpoint and parses it specifically
     * as a purifier, with RLCurrencyDevice wrapping PurifyDevice.
     */
    public void getPurifyDeviceDetail(String deviceId, OnResultCallBack<RLCurrencyDevice<PurifyDevice>> callBack){
        DeviceHttpManager.getInstance().getDeviceDetail(deviceId, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {

                // The nested generic type tells Gson to build the purifier-specific payload inside
                // the common device wrapper.
                Type type = new TypeToken<BaseResponse<RLCurrencyDevice<PurifyDevice>>>() {
                }.getType();
                RLCurrencyDevice<PurifyDevice> device = BaseResponseAnalyze.parseJson(responseData, type, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            callBack.onFailed(message);
                        }
                    }
                });
                if (device != null && callBack != null) {
                    callBack.onResult(device);
                }
            }

            @Override
            public void onFailed(IOException e) {
                if (callBack != null) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }
    /**
     * The parsed string goes to onResult only when the parser reported no error; it may still be
     * empty. Callers must not treat onResult as proof of a non-empty reply.
     */
    public void modifyDeviceName(String id, String name, OnResultCallBack<String> callBack) {
        DeviceHttpManager.getInstance().modifyDeviceName(id, name, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {

                String result = BaseResponseAnalyze.parseJson(responseData, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            callBack.onFailed(message);
                        }
                    }
                });
                // This method checks only for null, unlike controlDevice and modifyDeviceRoom,
                // which also drop an empty string.
                if (result != null && callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed(IOException e) {
                if (callBack != null) {
                    callBack.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the device id and an integer status; the reply is passed on as a raw string, and the
     * error branch uses the localized exception message.
     */
    public void controlDevice(String deviceId, int status, OnResultCallBack<String> callBack) {
        DeviceHttpManager.getInstance().controlDevice(deviceId, status, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {
                String result = BaseResponseAnalyze.parseJson(responseData, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        callBack.onFailed(message);
                    }
                });
                // Both null and "" are skipped here, so an empty reply with no parser error
                // produces no callback.
                if (!TextUtils.isEmpty(result)) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed(IOException e) {
                if (callBack != null) {
                    callBack.onFailed(e.getLocalizedMessage());
                }
            }
        });

    }

    /**
     * Moves the device into another room and sets its name in the same request, with the
     * empty-string handling of controlDevice.
     */
    public void modifyDeviceRoom(String device_id, String roomId, String name, OnResultCallBack<String> callBack) {
        DeviceHttpManager.getInstance().modifyDeviceRoom(device_id, roomId, name, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {
                String result = BaseResponseAnalyze.parseJson(responseData, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        callBack.onFailed(message);
                    }
                });
                if (!TextUtils.isEmpty(result)) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed(IOException e) {
                if (callBack != null) {
                    callBack.onFailed(e.getLocalizedMessage());
                }
            }
        });

    }
    /**
     * Fetches the token that the camera methods below need as their first argument.
     */
    public void getCameraAccessToken(OnResultCallBack<String> callBack) {
        DeviceHttpManager.getInstance().getAccessToken(new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {

                // The payload is read as a loose Map because only one key is used from it.
                Type type = new TypeToken<BaseResponse<Map<String,Object>>>() {
                }.getType();
                Map<String,Object> result = BaseResponseAnalyze.parseJson(responseData, type, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        callBack.onFailed(message);
                    }
                });
                if (result != null) {
                    // A missing key yields null, which is still passed to onResult; a non-String
                    // value would throw ClassCastException at this cast.
                    String accessToken = (String) result.get("accessToken");
                    callBack.onResult(accessToken);
                }
            }

            @Override
            public void onFailed(IOException e) {
                if (callBack != null) {
                    callBack.onFailed(e.getLocalizedMessage());
                }
            }
        });

    }
    /**
     * Asks for camera recordings of one device between startTime and endTime, both longs whose
     * unit is set by the request layer.
     */
    public void getCameraRecordList(String accessToken, String deviceSerial, long startTime, long endTime
            , OnHttpResultCallBack<List<CameraRecordFileBean.RecordFile>> callBack) {
        DeviceHttpManager.getInstance().getCameraRecordList(accessToken, deviceSerial,startTime, endTime,new OnHttpResponseCallBack() {
            @Override
            public void onResult(int code, String responseData) {
                List<CameraRecordFileBean.RecordFile> data = null;
                // The body is parsed only for HTTP 200; for any other code, data stays null.
                if (code ==200) {
                    Type type = new TypeToken<BaseYS7Response<List<CameraRecordFileBean.RecordFile>>>() {
                    }.getType();
                    data = BaseResponseAnalyze.parseYS7Json(responseData, type);
                }

                if (callBack != null) {
                    // The caller always gets the code and the raw body, so an error reply can be
                    // inspected even when data is null.
                    callBack.onResult(code, data, responseData);
                }
            }

        });

    }

    /**
     * Reads the camera's record mode into CameraDeviceInfo, using the same 200-only parse as
     * getCameraRecordList.
     */
    public void getCameraRecordMode(String accessToken, String deviceSerial, OnHttpResultCallBack<CameraDeviceInfo> callBack) {
        DeviceHttpManager.getInstance().getCameraRecordMode(accessToken, deviceSerial, new OnHttpResponseCallBack() {
            @Override
            public void onResult(int code, String responseData) {
                CameraDeviceInfo data = null;
                if (code ==200) {
                    Type type = new TypeToken<BaseYS7Response<CameraDeviceInfo>>() {
                    }.getType();
                    data = BaseResponseAnalyze.parseYS7Json(responseData, type);
                }
                if (callBack != null) {
                    callBack.onResult(code, data, responseData);
                }
            }
        });

    }

    /**
     * Setter calls return no payload, so "" stands in as data and success must be judged from code
     * and responseData.
     */
    public void setCameraMode(String accessToken, String deviceSerial, int mode, OnHttpResultCallBack<String> callBack) {
        DeviceHttpManager.getInstance().setCameraRecordMode(accessToken, deviceSerial, mode, new OnHttpResponseCallBack() {
            @Override
            public void onResult(int code, String responseData) {
               if (callBack != null) {
                    callBack.onResult(code, "", responseData);
                }
            }
        });

    }

    public void querySDStatus(String accessToken, String deviceSerial, OnHttpResultCallBack<List<EZStorageStatus>> back) {
        DeviceHttpManager.getInstance().querySDStatus(accessToken, deviceSerial, new OnHttpResponseCallBack() {
            @Override
            public void onResult(int code, String responseData) {

            }
        });
    }

    /**
     * Sets the mirror mode and reports only code and raw body, the same way setCameraMode does.
     */
    public void setCameraSurfaceMirror(String accessToken, String deviceSerial, int mode, OnHttpResultCallBack<String> callBack) {
        DeviceHttpManager.getInstance().setCameraSurfaceMirror(accessToken, deviceSerial, mode, new OnHttpResponseCallBack() {
            @Override
            public void onResult(int code, String responseData) {
               if (callBack != null) {
                    callBack.onResult(code, "", responseData);
                }
            }
        });

    }

    /**
     * Sets the light mode with the same code-and-body reply as the other camera setters.
     */
    public void setCameraLight(String accessToken, String deviceSerial, int mode, OnHttpResultCallBack<String> callBack) {
        DeviceHttpManager.getInstance().setCameraLight(accessToken, deviceSerial, mode, new OnHttpResponseCallBack() {
            @Override
            public void onResult(int code, String responseData) {
               if (callBack != null) {
                    callBack.onResult(code, "", responseData);
                }
            }
        });

    }

    /**
     * Reads the light status into CameraDeviceInfo, the same type getCameraRecordMode fills, and
     * parses only on HTTP 200.
     */
    public void getCameraLightStatus(String accessToken, String deviceSerial, OnHttpResultCallBack<CameraDeviceInfo> callBack) {
        DeviceHttpManager.getInstance().getCameraLightStatus(accessToken, deviceSerial, new OnHttpResponseCallBack() {
            @Override
            public void onResult(int code, String responseData) {
                CameraDeviceInfo data = null;
                if (code ==200) {
                    Type type = new TypeToken<BaseYS7Response<CameraDeviceInfo>>() {
                    }.getType();
                    data = BaseResponseAnalyze.parseYS7Json(responseData, type);
                }
                if (callBack != null) {
                    callBack.onResult(code, data, responseData);
                }
            }
        });

    }

}
