/*
 * Retrofit callback base that routes each outcome to one of three abstract methods: a successful
 * status goes to onSuccess with the body, any other HTTP status to onApiError with the parsed
 * error body, and a transport failure to onHttpError.
 */
package cn.aldevia.restful;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 平台 REST 回调：成功时给出响应体，服务器返回错误时解析错误体，网络失败时给出异常。
 */
public abstract class XLinkCallback<T> implements Callback<T> {

    public abstract void onHttpError(Throwable throwable);

    public abstract void onApiError(XLinkRestfulError.ErrorWrapper.Error error);

    public abstract void onSuccess(T t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onApiError(XLinkRestfulError.parseRetrofitErrorDefaultWithHttpCode(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onHttpError(t);
    }
}
