/*
 * Wraps home, room, member, city, weather and car-limit requests so that callers get results
 * through callback interfaces instead of raw JSON. Each method passes its arguments to
 * HomeHttpManager or HttpManager along with an anonymous response callback. That callback parses
 * the reply through BaseResponseAnalyze or GsonUtils and forwards either the parsed value or an
 * error string to the caller's callback. Transport failures arrive as an IOException and are
 * passed on as its message. getFamilyAuthDetail also writes into the home map held by
 * JalnedexManager, so its effect depends on that map already holding the returned home.
 */
package com.jalnedex.smart.common.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.symevel.business.http.OnHttpResponseCallBack;
import com.symevel.business.http.OnHttpResultCallBack;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.http.bean.BaseResponse;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.common.bean.CarLimitBean;
import com.jalnedex.smart.common.bean.CityBean;
import com.jalnedex.smart.common.bean.WeatherBean;
import com.jalnedex.smart.common.http.BaseResponseAnalyze;
import com.jalnedex.smart.common.http.HomeHttpManager;
import com.jalnedex.smart.manager.HttpManager;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.family.model.HouseBean;

import java.io.IOException;
import java.util.List;

/**
 * Declares no fields, so every call is independent; any shared state lives in the manager
 * singletons it calls.
 */
public class HomeModel {


    /**
     * Success is reported with the string BaseResponseAnalyze.parseJson returns, while parse
     * problems reach the caller through the ErrorListener instead.
     */
    public void createJalnedexFamily(String name, String city,String street, final OnResultCallBack<String> callBack) {
        HomeHttpManager.getInstance().createHome(name, city,street, new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                final String baseResponse = BaseResponseAnalyze.parseJson(result, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        if (callBack != null) {
                            callBack.onFailed(error);
                        }
                    }
                });
                // TextUtils.isEmpty treats both null and "" as empty, so neither of them produces
                // an onResult call.
                if(!TextUtils.isEmpty(baseResponse)){
                    callBack.onResult(baseResponse);
                }
            }

            @Override
            public void onFailed(IOException e) {
                // IOException.getMessage can be null, so the caller's onFailed may receive null
                // here.
                if (callBack != null) {
                    callBack.onFailed(e.getMessage());
                }

            }
        });
    }

    /**
     * Returns the homes of the given user as a list typed from the BaseResponse envelope; a null
     * list from the parser gives no onResult.
     */
    public void getHomeList(String userId, final OnResultCallBack<List<HouseBean>> callBack) {
        HomeHttpManager.getInstance().getHomeList(userId, new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                // The empty braces create an anonymous TypeToken subclass, which is how Gson keeps
                // the full generic type BaseResponse<List<HouseBean>> at runtime despite erasure.
                final List<HouseBean> dataBase = BaseResponseAnalyze.parseJson(result, new TypeToken<BaseResponse<List<HouseBean>>>() {
                }.getType(), new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        if (callBack != null) {
                            callBack.onFailed(error);
                        }
                    }
                });
                if(dataBase!=null){
                    if(callBack!=null){
                        callBack.onResult(dataBase);
                    }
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
     * Fetches one family's detail and merges part of it into the cached home of the same ohomeId
     * in JalnedexManager's home map.
     */
    public void getFamilyAuthDetail(String familyId, final OnResultCallBack<HouseBean> callBack) {
        HomeHttpManager.getInstance().getAuthFamilyDetail(familyId, new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                final HouseBean dataBase = BaseResponseAnalyze.parseJson(result, new TypeToken<BaseResponse<HouseBean>>() {
                }.getType(), new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        if (callBack != null) {
                            callBack.onFailed(error);
                        }
                    }
                });
                if(dataBase!=null){
                    if(callBack!=null){
                        // The cached home is found by the reply's ohomeId, and only five fields
                        // are copied into it while the rest of the cached bean stays as it was. If
                        // no cached home has that id, nothing is merged but the caller still gets
                        // the result. Because this sits inside the callback null check, a call
                        // without a callback updates nothing.
                        HouseBean bean = JalnedexManager.getInstance().getHomeMap().get(dataBase.getOhomeId());
                        if(bean!=null){
                            bean.setDetailInfo(dataBase.getDetailInfo());
                            bean.setOwnerName(dataBase.getOwnerName());
                            bean.setProjectAddress(dataBase.getProjectAddress());
                            bean.setPhone(dataBase.getPhone());
                            bean.setProjectName(dataBase.getProjectName());
                        }
                        callBack.onResult(dataBase);
                    }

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
     * Parses the envelope with GsonUtils directly and passes its code to onResult whatever the
     * value, so the caller must read the code to tell success from failure; no ErrorListener is
     * involved.
     */
    public void deleteHome(final String homeId, final OnResultCallBack<Integer> callBack) {
        HomeHttpManager.getInstance().deleteHome(homeId, new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                final BaseResponse<String> baseResponse = GsonUtils.parseJson(result, new TypeToken<BaseResponse<String>>() {
                }.getType());
                if(callBack!=null){
                    callBack.onResult(baseResponse.getCode());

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
     * The caller receives a fixed success message rather than the server's string; the reply is
     * only checked for being non-empty.
     */
    public void addRoom(String homeId,String roomName,String floor,final  OnResultCallBack<String> callBack) {
        HomeHttpManager.getInstance().addRoom(homeId, roomName,floor, new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                final String baseResponse = BaseResponseAnalyze.parseJson(result, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        callBack.onFailed(error);
                    }
                });
                if(!TextUtils.isEmpty(baseResponse)){
                    callBack.onResult("请求成功");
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

    public void deleteRoom(String roomId,final  OnResultCallBack<String> callBack) {
        HomeHttpManager.getInstance().deleteRoom(roomId,  new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                final String baseResponse = BaseResponseAnalyze.parseJson(result, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        callBack.onFailed(error);
                    }
                });
                if(!TextUtils.isEmpty(baseResponse)){
                    // As in addRoom, a fixed message is reported once the parsed reply is
                    // non-empty.
                    callBack.onResult("删除成功");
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
     * One request serves both adding and removing a member; status is forwarded unchanged to
     * HomeHttpManager.addMember and its value is not checked here.
     */
    public void addOrDeleteMember(String ohomeId, String phone, int status, final OnResultCallBack<String> callBack) {
        HomeHttpManager.getInstance().addMember(ohomeId, phone, status, new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                final String baseResponse = BaseResponseAnalyze.parseJson(result, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        if (callBack != null) {
                            callBack.onFailed(error);
                        }
                    }
                });
                if(!TextUtils.isEmpty(baseResponse)){
                    if(callBack!=null){
                        callBack.onResult(baseResponse);
                    }
                }
            }

            @Override
            public void onFailed(IOException e) {
                callBack.onFailed(e.getMessage());

            }
        });
    }

    /**
     * 获取城市列表
     * @param callBack
     */
    public void getCityList(final OnResultCallBack<List<CityBean>> callBack) {
        // City data comes from HttpManager rather than HomeHttpManager; a null list from parseJson
        // produces no onResult.
        HttpManager.getInstance().getCityList(new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                final List<CityBean> list = BaseResponseAnalyze.parseJson(result, new TypeToken<BaseResponse<List<CityBean>>>() {
                }.getType(), new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        callBack.onFailed(error);
                    }
                });
                if (list != null) {
                    callBack.onResult(list);
                }
            }

            @Override
            public void onFailed(IOException e) {
                callBack.onFailed(e.getMessage());
            }
        });
    }

    /**
     * cityCode is forwarded as-is, and the reply is unwrapped to a single WeatherBean, which is
     * reported only when it is non-null.
     */
    public void getWeather(String cityCode, final OnResultCallBack<WeatherBean> callBack) {
        HttpManager.getInstance().getWeather(cityCode, new OnResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                final WeatherBean weatherBase = BaseResponseAnalyze.parseJson(result, new TypeToken<BaseResponse<WeatherBean>>() {
                }.getType(), new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String error) {
                        callBack.onFailed(error);
                    }
                });
                if (weatherBase != null) {
                    callBack.onResult(weatherBase);
                }
            }

            @Override
            public void onFailed(IOException e) {
                callBack.onFailed(e.getMessage());
            }
        });

    }

    /**
     * Uses the code-based callback: onResult receives the HTTP code, the parsed list and the raw
     * body together.
     */
    public void getCarLimit(String city, final OnHttpResultCallBack<List<CarLimitBean>> callBack) {
        HttpManager.getInstance().getCarLimit(city, new OnHttpResponseCallBack() {
            @Override
            public void onResult(int code, String result) {
                // The body is parsed only for code 200. For any other code carLimitBeans is null,
                // and by the check below the callback is then not called.
                final List<CarLimitBean> carLimitBeans = code == 200 ? BaseResponseAnalyze.parseJson(result, new TypeToken<BaseResponse<List<CarLimitBean>>>() {
                }.getType()) : null;
                if(carLimitBeans!=null){
                    callBack.onResult(code,carLimitBeans,result);
                }

            }

        });

    }

}
