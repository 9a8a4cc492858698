/*
 * Handles login, logout, verification codes, registration, unregistration and password reset by
 * calling HttpManager and translating each reply for the caller. Two callback styles are used.
 * OnHttpResultCallBack methods receive the HTTP code, the parsed value and the raw body, while
 * OnResultCallBack methods receive either a success value or an error string. login and logout
 * also change the user state held by JalnedexManager: login saves the user after a 200 reply, and
 * logout clears the state after a non-empty parsed reply. logout builds its request from the phone
 * stored in SPUtils under "phone".
 */
package com.jalnedex.smart.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.symevel.business.http.OnHttpResponseCallBack;
import com.symevel.business.http.OnHttpResultCallBack;
import com.symevel.business.http.OnResponseCallBack;
import com.symevel.business.http.OnResultCallBack;
import com.symevel.business.http.bean.BaseResponse;
import com.symevel.business.http.bean.UserEvent;
import com.symevel.business.utils.SPUtils;
import com.jalnedex.smart.common.bean.User;
import com.jalnedex.smart.common.http.BaseResponseAnalyze;
import com.jalnedex.smart.common.http.UserManager;
import com.jalnedex.smart.manager.HttpManager;
import com.jalnedex.smart.manager.JalnedexManager;

import java.io.IOException;
import java.util.List;

public class UserModel {

   /**
    * The user is parsed and saved only when the code is 200. For any other code user stays null,
    * but the callback is still called with the code and the raw body.
    */
   public void login(String account,final OnHttpResultCallBack<User> base) {
      HttpManager.getInstance().login(account, new OnHttpResponseCallBack() {
         @Override
         public void onResult(int code, String result) {
            final User user = code == 200 ? BaseResponseAnalyze.parseJson(result, new TypeToken<BaseResponse<User>>() {
            }.getType()) : null;
            if(code == 200){
               JalnedexManager.getInstance().saveUserInfo(user);
            }
            base.onResult(code, user, result);
         }
      });
   }

   public void logout(Context context, final OnResultCallBack<String> callBack) {
      // The phone comes from the preference key "phone", and the remaining getUserEvent arguments
      // are fixed values in this call.
      String phone = SPUtils.queryValue("phone");
      final UserEvent userEvent = UserManager.getInstance().getUserEvent(context, phone, "", "1");
      HttpManager.getInstance().logout(userEvent, new OnResponseCallBack() {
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
            // Local user state is cleared only after the server reply parses to a non-empty
            // result. On a network failure or a parse error, JalnedexManager is left untouched.
            if (!TextUtils.isEmpty(baseResponse)) {
               JalnedexManager.getInstance().clear();
               if (callBack != null) {
                  callBack.onResult("退出成功");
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
    * Unlike login, the user returned here is not saved through JalnedexManager, so storing it is
    * left to the caller.
    */
   public void verifyCodeLogin(Context context, String phone,String code, OnResultCallBack<User> callBack) {
      HttpManager.getInstance().verifyCodeLogin(phone, code, new OnResponseCallBack() {
         @Override
         public void onSuccess(String result) {
            final User user = BaseResponseAnalyze.parseJson(result, new TypeToken<BaseResponse<User>>() {
            }.getType(), new BaseResponseAnalyze.ErrorListener() {
               @Override
               public void onError(String error) {
                  callBack.onFailed(error);
               }
            });
            // Only a non-null user reaches the caller; parse errors have already gone through the
            // listener above.
            if (user != null) {
               if(callBack!=null){
                  callBack.onResult(user);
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
    * type is forwarded to HttpManager without checks. On a non-empty reply a fixed message is
    * reported instead of the server's payload.
    */
   public void getVerifyCode(String phone,String type,final OnResultCallBack<String> callBack) {
      HttpManager.getInstance().getVerifyCode(phone,type, new OnResponseCallBack() {
         @Override
         public void onSuccess(String result) {
            final String baseResponse = BaseResponseAnalyze.parseJson(result, new BaseResponseAnalyze.ErrorListener() {
               @Override
               public void onError(String error) {
                  callBack.onFailed(error);
               }
            });
            if(!TextUtils.isEmpty(baseResponse)){
               callBack.onResult("发送成功");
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
    * Inside onResult, code is the HTTP status parameter and shadows the verification code passed
    * to register; the verification code is used only in the request above.
    */
   public void register(final String phone, final String code, final OnHttpResultCallBack<String> callBack) {
      HttpManager.getInstance().register(phone, code, new OnHttpResponseCallBack() {
         @Override
         public void onResult(int code, String result) {
            // The whole reply, status code included, is handed to
            // BaseResponseAnalyze.parseStringResult, which decides what the callback receives.
            BaseResponseAnalyze.parseStringResult(code, result, callBack);
         }
      });
   }

   /**
    * The ssIds list is forwarded with homeId unchanged, and the reply is handled by
    * parseStringResult in the same way as in register.
    */
   public void unRegister(String homeId, List<String> ssIds, final OnHttpResultCallBack<String> callBack) {
      HttpManager.getInstance().unRegister(homeId, ssIds, new OnHttpResponseCallBack() {
         @Override
         public void onResult(int code, String result) {
            BaseResponseAnalyze.parseStringResult(code, result, callBack);
         }
      });
   }

   /**
    * The request carries only the phone and the verification code. On a non-empty parsed reply the
    * caller gets a fixed success message.
    */
   public void resetPassword(String phone,String verifyCode, final OnResultCallBack<String> callBack) {
      HttpManager.getInstance().resetPassword(phone,verifyCode, new OnResponseCallBack() {
         @Override
         public void onSuccess(String result) {
            final String baseResponse = BaseResponseAnalyze.parseJson(result, new BaseResponseAnalyze.ErrorListener() {
               @Override
               public void onError(String error) {
                  callBack.onFailed(error);
               }
            });
            if(!TextUtils.isEmpty(baseResponse)){
               callBack.onResult("重置密码成功");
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
}
