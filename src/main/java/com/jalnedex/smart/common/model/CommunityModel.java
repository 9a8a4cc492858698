/*
 * Fetches community data through the CommunityHttpManager singleton: family authentication plus
 * the project, building, unit, floor and house lists. Each method sends one request and turns the
 * raw reply into a typed value with BaseResponseAnalyze. It then hands that value to the caller's
 * OnResultCallBack. Parse errors reach onFailed through an ErrorListener, and transport errors
 * reach it as the message of an IOException. The class keeps no fields, so its methods share no
 * state and can be called in any order.
 */
package com.jalnedex.smart.common.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.http.bean.BaseResponse;
import com.jalnedex.smart.common.http.BaseResponseAnalyze;
import com.jalnedex.smart.common.http.CommunityHttpManager;
import com.jalnedex.smart.modules.family.model.BuildingBean;
import com.jalnedex.smart.modules.family.model.FloorBean;
import com.jalnedex.smart.modules.family.model.HouseBean;
import com.jalnedex.smart.modules.family.model.ProjectBean;
import com.jalnedex.smart.modules.family.model.UnitBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class CommunityModel {
    public CommunityModel() {
    }

    /**
     * Sends the four arguments as they are and reports the parsed reply string; unlike the list
     * methods, this one delivers a plain String rather than a typed bean.
     */
    public void authFamily(String name, String phone, String verifyCode, String extra, OnResultCallBack<String> callBack) {
        CommunityHttpManager.getInstance().authFamily(name, phone, verifyCode, extra, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {
                // The overload without a Type yields the reply as a String; any error it finds is
                // routed to callBack.onFailed by the listener below.
                String result = BaseResponseAnalyze.parseJson(responseData, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        callBack.onFailed(message);
                    }
                });
                // TextUtils.isEmpty treats both null and "" as empty, so a reply that parses to an
                // empty string reaches neither onResult nor, unless the listener fired, onFailed.
                if (!TextUtils.isEmpty(result) && callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed(IOException e) {
                // Only the exception's message crosses to the caller, and IOException.getMessage()
                // may be null.
                callBack.onFailed(e.getMessage());
            }
        });
    }

    public void getProjectList(String userId, String phone, OnResultCallBack<List<ProjectBean>> callBack) {
        CommunityHttpManager.getInstance().getProjectList(userId, phone, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {
                // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
                // can build a List of ProjectBean inside the BaseResponse wrapper despite erasure.
                Type type = new TypeToken<BaseResponse<List<ProjectBean>>>() {
                }.getType();
                // The parsed list comes back directly; on a server or parse error the listener
                // reports onFailed instead.
                List<ProjectBean> result = BaseResponseAnalyze.parseJson(responseData, type, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            callBack.onFailed(message);
                        }
                    }
                });
                // onResult fires only for a non-null list, so an empty list still counts as a
                // result while null produces no onResult.
                if (result != null && callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed(IOException e) {
                callBack.onFailed(e.getMessage());
            }
        });
    }

    /**
     * Same flow as getProjectList, keyed by a single community user id and typed for BuildingBean.
     */
    public void getBuildingList(String communityUserId, OnResultCallBack<List<BuildingBean>> callBack) {
        CommunityHttpManager.getInstance().getBuildingList(communityUserId, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {
                Type type = new TypeToken<BaseResponse<List<BuildingBean>>>() {
                }.getType();
                List<BuildingBean> result = BaseResponseAnalyze.parseJson(responseData, type, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            callBack.onFailed(message);
                        }
                    }
                });
                if (result != null && callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed(IOException e) {
                callBack.onFailed(e.getMessage());
            }
        });
    }

    /**
     * Lists the units of one building, parsed into UnitBean with the same null-guarded delivery.
     */
    public void getUnitList(String buildingId, OnResultCallBack<List<UnitBean>> callBack) {
        CommunityHttpManager.getInstance().getUnitList(buildingId, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {
                Type type = new TypeToken<BaseResponse<List<UnitBean>>>() {
                }.getType();
                List<UnitBean> result = BaseResponseAnalyze.parseJson(responseData, type, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            callBack.onFailed(message);
                        }
                    }
                });
                if (result != null && callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed(IOException e) {
                callBack.onFailed(e.getMessage());
            }
        });
    }

    /**
     * Lists the houses of one unit, parsed into HouseBean.
     */
    public void getHouseList(String unitId, OnResultCallBack<List<HouseBean>> callBack) {
        CommunityHttpManager.getInstance().getHouseList(unitId, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {
                Type type = new TypeToken<BaseResponse<List<HouseBean>>>() {
                }.getType();
                List<HouseBean> result = BaseResponseAnalyze.parseJson(responseData, type, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            callBack.onFailed(message);
                        }
                    }
                });
                if (result != null && callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed(IOException e) {
                callBack.onFailed(e.getMessage());
            }
        });
    }

    /**
     * Lists floors by building id, the same key getUnitList takes, parsed into FloorBean.
     */
    public void getFloorList(String buildingId, OnResultCallBack<List<FloorBean>> callBack) {
        CommunityHttpManager.getInstance().getFloorList(buildingId, new OnResponseCallBack() {
            @Override
            public void onSuccess(String responseData) {
                Type type = new TypeToken<BaseResponse<List<FloorBean>>>() {
                }.getType();
                List<FloorBean> result = BaseResponseAnalyze.parseJson(responseData, type, new BaseResponseAnalyze.ErrorListener() {
                    @Override
                    public void onError(String message) {
                        if (callBack != null) {
                            callBack.onFailed(message);
                        }
                    }
                });
                if (result != null && callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailed(IOException e) {
                callBack.onFailed(e.getMessage());
            }
        });
    }

}
