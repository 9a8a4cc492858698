/*
 * A LiveData that posts null once when it is created, so observers get an empty value instead of
 * nothing.
 */
package cn.aldevia.ipc.player.second.model;

import androidx.lifecycle.LiveData;

/**
 * 值为 null 的 LiveData，用于还没有数据的情况。
 */
public class AbsentLiveData<T> extends LiveData<T> {
    private AbsentLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}
