/*
 * Wraps a Retrofit Call from createCall into a single-shot LiveData of ApiResponse, the same way
 * PublicRestfulResource does. The call is created when fetchFromNetwork runs and enqueued on first
 * activation. Transport errors map to PARAM_NETIO_ERROR, API errors keep the server's code and
 * message, and success wraps the body.
 */
package cn.aldevia.ipc.player.second.model;

import androidx.lifecycle.LiveData;

import cn.aldevia.ipc.player.second.AppExecutors;
import cn.aldevia.restful.XLinkCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public abstract class RestfulBoundResource<ResultType, RequestType> extends NetworkBoundResource<ResultType, RequestType> {

    public RestfulBoundResource(AppExecutors appExecutors) {
        super(appExecutors);
    }

    protected abstract Call<RequestType> createCall();

    @Override
    protected LiveData<ApiResponse<RequestType>> fetchFromNetwork() {
        Call<RequestType> call = createCall();
        return new LiveData<ApiResponse<RequestType>>() {
            // Guards against enqueuing the same Call again on later activations, since a Retrofit
            // Call is single-use.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    if (null == call) {
                        // Emits null instead of an ApiResponse when no call was produced.
                        setValue(null);
                        return;
                    }
                    call.enqueue(new XLinkCallback<RequestType>() {
                        @Override
                        public void onHttpError(Throwable error) {
                            ApiResponse<RequestType> response = ApiResponse.error(
                                    XLinkRestfulError.PARAM_NETIO_ERROR, error.getMessage(), null);
                            setValue(response);
                        }

                        @Override
                        public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                            // The error's data is not forwarded; only the code and message reach
                            // the ApiResponse.
                            setValue(ApiResponse.error(error.code, error.msg, null));
                        }

                        @Override
                        public void onSuccess(RequestType requestType) {
                            setValue(ApiResponse.success(requestType));
                        }
                    });
                }
            }
        };
    }
}
