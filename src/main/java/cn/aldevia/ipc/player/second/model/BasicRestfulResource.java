/*
 * Network-bound resource whose fetch step runs a Retrofit call for an enveloped response and
 * exposes the outcome as LiveData of ApiResponse, unwrapping the envelope's data on success.
 */
package cn.aldevia.ipc.player.second.model;

import androidx.lifecycle.LiveData;

import cn.aldevia.ipc.player.second.AppExecutors;
import cn.aldevia.restful.XLinkCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public abstract class BasicRestfulResource<ResultType, RequestType> extends NetworkBoundResource<ResultType, RequestType>{

    public BasicRestfulResource(AppExecutors appExecutors) {
        super(appExecutors);
    }

    protected abstract Call<BasicApiResponse<RequestType>> createCall();

    @Override
    protected LiveData<ApiResponse<RequestType>> fetchFromNetwork() {
        // The call is created once, when fetchFromNetwork runs, not when the LiveData is first
        // observed.
        final Call<BasicApiResponse<RequestType>> call = createCall();
        return new LiveData<ApiResponse<RequestType>>() {
            AtomicBoolean started = new AtomicBoolean(false);
            @Override
            protected void onActive() {
                super.onActive();
                // onActive fires each time the observer count rises from zero, and a Retrofit call
                // can run only once, so the flag lets only the first activation enqueue it.
                if(started.compareAndSet(false, true)){
                    if (call == null){
                        setValue(null);
                        return;
                    }
                    call.enqueue(new XLinkCallback<BasicApiResponse<RequestType>>() {
                        @Override
                        public void onHttpError(Throwable error) {
                            // Transport failures get the fixed code 1001001 and the exception's
                            // message, with no payload.
                            ApiResponse<RequestType> apiResponse = ApiResponse.error(1001001, error.getMessage(), null);
                            setValue(apiResponse);
                        }

                        @Override
                        public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                            ApiResponse<RequestType> apiResponse = ApiResponse.error(error.code, error.msg, null);
                            setValue(apiResponse);
                        }

                        @Override
                        public void onSuccess(BasicApiResponse<RequestType> data) {
                            // Only the envelope's data travels on; its msg and status are dropped.
                            ApiResponse<RequestType> apiResponse = ApiResponse.success(data.data);
                            setValue(apiResponse);
                        }
                    });
                }
            }
        };
    }
}
