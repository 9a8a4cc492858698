// Stand-in for the Kookong IR SDK com.hzy.tvmao (not served by any registry): result callback of an IR code request.
package com.hzy.tvmao.interf;

public interface IRequestResult<T> {
    void onSuccess(String msg, T result);

    void onFail(int errorCode, String msg);
}
