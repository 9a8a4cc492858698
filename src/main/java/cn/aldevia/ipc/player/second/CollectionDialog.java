/*
 * Full-height bottom dialog that lists favorite devices from IpcDeviceViewModel and lets the user
 * review or delete the selected entries. The constructor builds the list, wires the buttons, and
 * subscribes an observer that converts each CollectDevice into an unselected adapter row. It then
 * requests the favorites for the current corp id. The observer is tied to the context as a
 * LifecycleOwner; it is added again in onStart and removed in onStop, so updates reach the list
 * only while the dialog is started.
 */
package cn.aldevia.ipc.player.second;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.aldevia.ipc.player.second.model.CollectDevice;
import cn.aldevia.ipc.player.second.ui.realtime.CollectionAdapter;
import cn.aldevia.ipc.player.second.vm.IpcDeviceViewModel;
import cn.aldevia.ipc.player.second.widgets.foldview.view.SpaceItemDecoration;
import cn.aldevia.restful.XLinkDataRepo;

import java.util.ArrayList;
import java.util.List;

public class CollectionDialog extends AppDialog {

    IpcDeviceViewModel ipcDeviceViewModel;
    Context context;

    CollectionAdapter collectionAdapter;


    private OnReViewListen listen;

    private Observer<List<CollectDevice>> favoriteObserver;

    public OnReViewListen getListen() {
        return listen;
    }

    public void setListen(OnReViewListen listen) {
        this.listen = listen;
    }

    public CollectionDialog(Context context, IpcDeviceViewModel ipcDeviceViewModel) {
        // Width -1 is MATCH_PARENT and the height is the full display height in pixels, so the
        // dialog covers the screen from the bottom.
        super(context, R.layout.cn_aldevia_ipc_pop_collect_video, -1, context.getResources().getDisplayMetrics().heightPixels);
        this.ipcDeviceViewModel = ipcDeviceViewModel;
        this.context = context;
        setCancelable(true);

        RecyclerView rvCollect = findViewById(R.id.rv_collect);
        collectionAdapter = new CollectionAdapter();
        rvCollect.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvCollect.setAdapter(collectionAdapter);
        rvCollect.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.cn_aldevia_ipc_size_32)));

        TextView review = findViewById(R.id.tv_review);
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(v -> {
            dismiss();
        });
        // Only the first selected entry is reviewed, and only when a listener is set and something
        // is selected. The dialog closes in every case.
        review.setOnClickListener(v -> {
            if (listen != null) {
                if (collectionAdapter.getSelect().size() > 0) {
                    listen.onReview(collectionAdapter.getSelect().get(0));
                }
            }
            dismiss();
        });

        TextView delete = findViewById(R.id.tv_delete);
        // Removes every selected entry but keeps the dialog open; the list changes only when the
        // favorite result emits again.
        delete.setOnClickListener(v -> {
            ipcDeviceViewModel.removeFavorite(collectionAdapter.getSelect());
        });

        favoriteObserver = new Observer<List<CollectDevice>>() {
            @Override
            public void onChanged(List<CollectDevice> devices) {
                ArrayList<CollectionAdapter.CollectionTempDevice> newData = new ArrayList<>();
                for (CollectDevice collectDevice : devices) {
                    newData.add(converCollData(collectDevice));
                }
                collectionAdapter.replace(newData);
            }
        };
        // The context must be a LifecycleOwner, or this cast throws ClassCastException.
        this.ipcDeviceViewModel.getFavoriteResult().observe((LifecycleOwner) context, favoriteObserver);

        // Favorites are requested only here, once per dialog instance; onStart attaches the
        // observer again but does not request again.
        this.ipcDeviceViewModel.getFavorite(XLinkDataRepo.getInstance().getCorpId());
    }


    @Override
    protected void onStart() {
        super.onStart();
        this.ipcDeviceViewModel.getFavoriteResult().observe((LifecycleOwner) context, favoriteObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.ipcDeviceViewModel.getFavoriteResult().removeObserver(favoriteObserver);
    }

    public CollectionAdapter.CollectionTempDevice converCollData(CollectDevice device) {
        // Every converted row starts unselected, so each refresh clears any earlier selection.
        CollectionAdapter.CollectionTempDevice collectionTempDevice = new CollectionAdapter.CollectionTempDevice();
        collectionTempDevice.setSelect(false);
        collectionTempDevice.setCapturePhoto(device.getCapturePhoto());
        collectionTempDevice.setCropId(device.getCropId());
        collectionTempDevice.setDeviceId(device.getDeviceId());
        collectionTempDevice.setName(device.getName());
        collectionTempDevice.setFavorite(device.isFavorite());
        collectionTempDevice.setPlaytime(device.getPlaytime());
        collectionTempDevice.setProjectId(device.getProjectId());
        return collectionTempDevice;
    }

    public interface OnReViewListen {
        void onReview(CollectDevice device);
    }
}
