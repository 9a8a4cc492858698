/*
 * Adapts a Retrofit Call into the LiveData of ApiResponse that NetworkBoundResource expects from
 * fetchFromNetwork. Subclasses only supply createCall. The returned LiveData enqueues that call
 * the first time it becomes active, then turns each XLinkCallback outcome into an ApiResponse
 * error or success value.
 */
package cn.aldevia.ipc.player.second.model;

import androidx.lifecycle.LiveData;

import cn.aldevia.ipc.player.second.AppExecutors;
import cn.aldevia.restful.XLinkCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public abstract class PublicRestfulResource<ResultType, RequestType> extends NetworkBoundResource<ResultType, RequestType> {

    public PublicRestfulResource(AppExecutors appExecutors) {
        super(appExecutors);
    }

    protected abstract Call<RequestType> createCall();

    @Override
    protected LiveData<ApiResponse<RequestType>> fetchFromNetwork() {
        // createCall runs as soon as fetchFromNetwork is invoked, not when the LiveData is first
        // observed.
        Call<RequestType> call = createCall();
        return new LiveData<ApiResponse<RequestType>>() {
            // Each returned LiveData has its own flag. An observer that goes inactive and then
            // active again does not enqueue the call a second time, and a Retrofit Call can only
            // be executed once.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    if (call == null) {
                        // A null call gives observers a null value instead of an ApiResponse, so
                        // they must handle null.
                        setValue(null);
                        return;
                    }
                    call.enqueue(new XLinkCallback<RequestType>() {
                        @Override
                        public void onHttpError(Throwable e) {
                            // Transport failures get the local PARAM_NETIO_ERROR code, with the
                            // exception's message and no data.
                            ApiResponse<RequestType> response = ApiResponse.error(
                                    XLinkRestfulError.PARAM_NETIO_ERROR, e.getMessage(), null);
                            setValue(response);
                        }

                        @Override
                        public void onApiError(XLinkRestfulError.ErrorWrapper.Error error) {
                            // Server-side errors keep the code and message parsed from the server.
                            ApiResponse<RequestType> response = ApiResponse.error(
                                    error.code, error.msg, null);
                            setValue(response);
                        }

                        @Override
                        public void onSuccess(RequestType requestType) {
                            ApiResponse<RequestType> response = ApiResponse.success(requestType);
                            setValue(response);
                        }
                    });
                }
            }
        };
    }
}
