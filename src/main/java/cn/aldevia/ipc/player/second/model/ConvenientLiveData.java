/*
 * LiveData that reposts its fixed input whenever it becomes active; postValue delivers it
 * asynchronously on the main thread.
 */
package cn.aldevia.ipc.player.second.model;

import androidx.lifecycle.LiveData;

public class ConvenientLiveData<T> extends LiveData<T> {

    private T input;

    public ConvenientLiveData(T input) {
        this.input = input;
    }

    @Override
    protected void onActive() {
        super.onActive();
        postValue(input);
    }
}
