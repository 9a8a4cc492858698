/*
 * RxJava observer base that passes each emitted item to onSuccess and sends every error to
 * onFailed, first turning HTTP error responses into the restful error type; subscribe and complete
 * do nothing.
 */
package cn.aldevia.ipc.player.second.model;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ApiObserver<T> implements Observer<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailed(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            XLinkRestfulError.ErrorWrapper.Error error = XLinkRestfulError.parseError(response);
            if (error == null) {
                // When the error body cannot be parsed, the HTTP status line is used instead: a
                // 500 reply yields code 500 with its reason text.
                error = new XLinkRestfulError.ErrorWrapper.Error(response.message(), response.code());
            }
            onFailed(error);
        } else {
            onFailed(e);
        }
    }

    @Override
    public void onComplete() {

    }
}
