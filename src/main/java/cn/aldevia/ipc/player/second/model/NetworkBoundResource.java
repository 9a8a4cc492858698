/*
 * Builds one LiveData of ApiResponse that starts as loading, reads the local store on the diskIO
 * executor, and then either emits the stored value as success or fetches from the network. A
 * successful fetch is processed and saved on diskIO, then read back through a fresh loadFromDb and
 * emitted as success. A failed fetch calls onFetchFailed, then emits either the store's value as
 * success (when offline and the subclass allows it) or an error carrying the stored data. Every
 * addSource, removeSource and setValue on mResult runs on the mainThread executor. Subclasses
 * supply the hooks, and callers observe asLiveData.
 */
package cn.aldevia.ipc.player.second.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import cn.aldevia.ipc.player.second.AppExecutors;
import cn.aldevia.ipc.player.second.IPCPlayConfig;

import com.ksy.statlibrary.util.NetworkUtil;

import java.util.Objects;

/**
 * A generic class that can provide a resource backed by both a local store and the network.
 * @param <ResultType>
 * @param <RequestType>
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
    /**
     * Provides diskIO for loadFromDb and saveNetworkResult, and mainThread for every change to
     * mResult.
     */
    private final AppExecutors mAppExecutors;

    /**
     * The single stream handed out by asLiveData; sources are attached and detached on it as the
     * stages progress.
     */
    private final MediatorLiveData<ApiResponse<ResultType>> mResult = new MediatorLiveData<>();

    public NetworkBoundResource(AppExecutors appExecutors) {
        mAppExecutors = appExecutors;
        // LiveData.setValue must run on the main thread, so the constructor has to be called
        // there.
        this.mResult.setValue(ApiResponse.<ResultType>loading(null));
        mAppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Only the LiveData is created here, off the main thread; it is observed later, on
                // the main thread.
                final LiveData<ResultType> dbSource = loadFromDb();
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The first value from the store decides the path, and removing the source
                        // at once makes that decision happen only once.
                        mResult.addSource(dbSource, new Observer<ResultType>() {
                            @Override
                            public void onChanged(ResultType data) {
                                mResult.removeSource(dbSource);
                                if (shouldFetch(data)) {
                                    fetch(dbSource);
                                } else {
                                    // Re-adding the source delivers its current value again, which
                                    // is emitted as success and then detached, so later store
                                    // changes are not forwarded.
                                    mResult.addSource(dbSource, new Observer<ResultType>() {
                                        @Override
                                        public void onChanged(ResultType cached) {
                                            mResult.removeSource(dbSource);
                                            mResult.setValue(ApiResponse.success(cached));
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Skips the update when Objects.equals finds it equal to the current value, so a repeated
     * loading value does not notify observers again; it is used only by the loading updates in
     * fetch.
     */
    private void setValue(ApiResponse<ResultType> newValue) {
        if (!Objects.equals(mResult.getValue(),newValue)) {
            mResult.setValue(newValue);
        }
    }

    private void fetch(final LiveData<ResultType> dbSource) {
        // Runs on the main thread, because fetch is called from an observer callback.
        final LiveData<ApiResponse<RequestType>> apiResponse = fetchFromNetwork();
        // While the request is in flight, each store value is re-emitted as loading with that data
        // attached.
        mResult.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public void onChanged(ResultType newData) {
                setValue(ApiResponse.<ResultType>loading(newData));
            }
        });
        mResult.addSource(apiResponse, new Observer<ApiResponse<RequestType>>() {
            @Override
            public void onChanged(final ApiResponse<RequestType> response) {
                // Both sources are detached on the first response, so only one response is handled
                // and store changes stop producing loading values.
                mResult.removeSource(apiResponse);
                mResult.removeSource(dbSource);
                // A null response takes the failure branch.
                if (response != null && response.isSuccessful()) {
                    mAppExecutors.diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The emitted success is what the store returns after saving, not the
                            // raw response body.
                            saveNetworkResult(processResponse(response));
                            final LiveData<ResultType> dbResult = loadFromDb();
                            mAppExecutors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    mResult.addSource(dbResult, new Observer<ResultType>() {
                                        @Override
                                        public void onChanged(ResultType newData) {
                                            mResult.removeSource(dbResult);
                                            mResult.setValue(ApiResponse.success(newData));
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    onFetchFailed();
                    // Offline, with isFetchFailedLoadDb true, the failure turns into a success
                    // with stored data; this source stays attached, so later store changes are
                    // emitted as success too.
                    if (!NetworkUtil.isNetworkConnected(IPCPlayConfig.getInstance()) &&
                            isFetchFailedLoadDb()) {
                        mAppExecutors.diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                final LiveData<ResultType> dbResult = loadFromDb();
                                mAppExecutors.mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        mResult.addSource(dbResult, new Observer<ResultType>() {
                                            @Override
                                            public void onChanged(ResultType newData) {
                                                mResult.setValue(ApiResponse.success(newData));
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    } else {
                        // The error carries the stored data, with the response's code and message,
                        // or a fixed code and "empty response" when the response is null.
                        mResult.addSource(dbSource, new Observer<ResultType>() {
                            @Override
                            public void onChanged(ResultType newData) {
                                mResult.removeSource(dbSource);
                                if (response != null) {
                                    mResult.setValue(ApiResponse.error(response.code,
                                            response.message, newData));
                                } else {
                                    mResult.setValue(ApiResponse.error(1001001L,
                                            "empty response", newData));
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread before the fallback or error is chosen; the default does nothing.
     */
    protected void onFetchFailed() {
    }

    /**
     * The default passes the response's data field through unchanged to saveNetworkResult.
     */
    protected RequestType processResponse(ApiResponse<RequestType> response) {
        return response.data;
    }

    public LiveData<ApiResponse<ResultType>> asLiveData() {
        return mResult;
    }

    /**
     * Called on the diskIO executor with the output of processResponse.
     */
    protected abstract void saveNetworkResult(RequestType item);

    /**
     * Called on the main thread with the store's first value, which may be null.
     */
    protected abstract boolean shouldFetch(ResultType data);

    /**
     * Consulted only after a failed fetch while NetworkUtil reports no connection.
     */
    protected abstract boolean isFetchFailedLoadDb();

    /**
     * Called on diskIO at the start, after each successful save and in the offline fallback; each
     * call's LiveData must emit for the stream to move on.
     */
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * Called on the main thread; the first value it emits ends the fetch.
     */
    protected abstract LiveData<ApiResponse<RequestType>> fetchFromNetwork();
}
