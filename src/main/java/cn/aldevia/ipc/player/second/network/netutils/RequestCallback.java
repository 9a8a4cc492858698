/*
 * Implements Retrofit's Callback with empty onResponse and onFailure bodies and declares onSuccess
 * and onFail for subclasses to implement.
 */
package cn.aldevia.ipc.player.second.network.netutils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
    }

    public abstract void onSuccess(Response<T> tResponse);

    public abstract void onFail(String t);
}
