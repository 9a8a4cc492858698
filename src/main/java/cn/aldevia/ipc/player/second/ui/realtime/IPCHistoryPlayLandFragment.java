/*
 * Plays back recorded camera video in landscape, using a history view model shared with the host
 * activity to supply a player model whose URL is loaded into a texture-view player. Picking a
 * device or collected item from a list calls playback on that view model. Its LiveData then
 * reports loading, success or failure, and on success the view is reset, given the new URL and
 * prepared asynchronously. Once prepared, a progress listener on the player model feeds the
 * elapsed-time label, and seek-bar drags preview a time that is sent to the model on release.
 * Clicks drive snapshots, favorites, speed, pause and the start/end time picker.
 */
package cn.aldevia.ipc.player.second.ui.realtime;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.aldevia.ipc.player.second.CollectionDialog;
import cn.aldevia.ipc.player.second.IPCControlActivity;
import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.base.BaseFragment;
import cn.aldevia.ipc.player.second.binding.DataBoundListAdapter;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerFragmentLandHistoryBinding;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding;
import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.CollectDevice;
import cn.aldevia.ipc.player.second.model.IpcDeviceModel;
import cn.aldevia.ipc.player.second.model.PlayerModel;
import cn.aldevia.ipc.player.second.model.Project;
import cn.aldevia.ipc.player.second.utils.BitmapUtils;
import cn.aldevia.ipc.player.second.vm.HistoryViewModel;
import cn.aldevia.ipc.player.second.vm.IpcDeviceViewModel;
import cn.aldevia.ipc.player.second.vm.ProjectViewModel;
import cn.aldevia.ipc.player.second.widgets.foldview.SpaceFoldPopupWindow;
import cn.aldevia.ipc.player.second.widgets.screen.ScreenPopupWindow;
import cn.aldevia.restful.XLinkDataRepo;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IPCHistoryPlayLandFragment extends BaseFragment<CnXlinkIpcPlayerFragmentLandHistoryBinding> implements DataBoundListAdapter.OnItemClickListener, View.OnClickListener,SeekBar.OnSeekBarChangeListener {
    private ProjectViewModel viewModel;
    private List<Project> projects;
    private DeviceAdapter deviceAdapter;
    private ScreenPopupWindow projectPopupWindow;
    private SpaceFoldPopupWindow spaceFoldPopupWindow;
    private Project currentProject;
    /**
     * Posts are cleared with removeCallbacksAndMessages(null) in onDestroy, so nothing queued here
     * runs after the fragment is gone.
     */
    private final Handler handler = new Handler();
    private IpcDeviceViewModel ipcDeviceViewModel;
    private HistoryViewModel historyViewModel;
    /**
     * Starts at -1 and is raised to at least 0 the first time a device is picked from a
     * DeviceAdapter list.
     */
    int currentIndex = -1;


    @Override
    protected void onDataBindingCreated(CnXlinkIpcPlayerFragmentLandHistoryBinding dataBinding) {
        // Configures the player once, before any data source exists; the source is only set later,
        // in the history observer's SUCCESS branch.
        dataBinding.ipcHistory.player.setVolume(1.0f, 1.0f);
        dataBinding.ipcHistory.player.setBufferTimeMax(2.0f);
        dataBinding.ipcHistory.player.setBufferSize(15);
        dataBinding.ipcHistory.player.setTimeout(5, 30);


        dataBinding.ipcHistory.player.setKeepScreenOn(true);
        dataBinding.ipcHistory.player.setVisibility(View.VISIBLE);
        dataBinding.ipcHistory.player.setComeBackFromShare(true);
        dataBinding.ipcHistory.player.setVideoScalingMode(1);

        dataBinding.ipcHistory.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Fires after prepareAsync in the SUCCESS branch completes, so the spinner started
                // for LOADING is stopped here rather than when the URL is set.
                showLoading(false);
                ((Animatable) getDataBinding().ipcHistory.progressBar.getDrawable()).stop();

                getDataBinding().progressHorizontal.setProgress(0);
                getDataBinding().ipcHistory.player.setVideoScalingMode(1);
                // The listener is registered on each prepare, so the model current at that moment
                // reports progress, given as seconds from its start date.
                getDataBinding().ipcHistory.getPlayer().setProgressListen(new PlayerModel.PlayBackProgressListen() {
                    @Override
                    public void onProgress(int progress) {
                        showCurrentTime(getDataBinding().ipcHistory.getPlayer().getmStartDate(), progress);
                    }

                    @Override
                    public void onChangeProgressFinish() {
                        // Ends the spinner that onStopTrackingTouch turned on when a seek was
                        // requested.
                        showLoading(false);
                    }
                });
            }
        });
        dataBinding.ipcHistory.player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                // video rendering started
                if (i == 3) {
                    getDataBinding().ipcHistory.setPlaying(true);
                }
                // Returning false leaves the info event unhandled by this listener.
                return false;
            }
        });
    }


    @Override
    protected void onCreateViewModel() {
        super.onCreateViewModel();
        viewModel = ViewModelProviders.of(getActivity()).get(ProjectViewModel.class);
        ipcDeviceViewModel = ViewModelProviders.of(getActivity()).get(IpcDeviceViewModel.class);
        historyViewModel = ViewModelProviders.of(getActivity()).get(HistoryViewModel.class);

        // Observed with this fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed even though the view model is scoped to the activity.
        historyViewModel.getHistory().observe(this, new Observer<ApiResponse<PlayerModel>>() {
            @Override
            public void onChanged(ApiResponse<PlayerModel> playerModelApiResponse) {
                switch (playerModelApiResponse.state) {
                    case LOADING:
                        ((Animatable) getDataBinding().ipcHistory.progressBar.getDrawable()).start();
                        showLoading(true);
                        break;
                    case SUCCESS: {
                        // The model is bound before playback starts so capturePhoto, the favorite
                        // toggle and the speed buttons can reach it through getPlayer().
                        getDataBinding().ipcHistory.setPlayer(playerModelApiResponse.data);
                        KSYTextureView player = getDataBinding().ipcHistory.player;
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        // Returns the player to its idle state so a new data source can be set on
                        // a player that already held one.
                        player.reset();

                        try {
                            player.setDataSource(playerModelApiResponse.data.getPlayUrl());
                            player.prepareAsync();
                        } catch (IOException e) {
                            // If the URL cannot be set, prepare never runs and onPrepared never
                            // fires, so the spinner is stopped here instead.
                            e.printStackTrace();
                            showLoading(false);
                        }

                    }
                    break;
                    case FAILED:
                        showLoading(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Keeps the binding's loading flag and the progress drawable's animation in step; the drawable
     * must implement Animatable or the cast fails.
     */
    private void showLoading(boolean show) {
        if (show) {
            getDataBinding().ipcHistory.setIsLoading(true);
            ((Animatable) getDataBinding().ipcHistory.progressBar.getDrawable()).start();
        } else {
            getDataBinding().ipcHistory.setIsLoading(false);
            ((Animatable) getDataBinding().ipcHistory.progressBar.getDrawable()).stop();
        }
    }

    private void showCurrentTime(Date start, int progress) {
        Calendar calendar = Calendar.getInstance();
        // Progress is taken as seconds and added to the start date; diff then equals progress *
        // 1000 ms.
        calendar.setTimeInMillis(start.getTime() + progress * 1000);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long diff = date.getTime() - start.getTime();
        // Worked example: progress 3725 gives diff 3,725,000 ms, so days 0, hours 1, minutes 2,
        // and the label reads "1:2" with no zero padding. Seconds are dropped, and whole days are
        // removed from the hours: progress 90000 gives "1:0".
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
        long minutes = (diff - (days * (1000 * 60 * 60 * 24)) - (hours * (60 * 60 * 1000))) / (60 * 1000);
        getDataBinding().tvProgress.setText(hours + ":" + minutes);
    }

    @Override
    public void onItemClick(DataBoundListAdapter adapter, int position) {
        // Three kinds of list are handled: option rows by their id, device rows by converting to
        // CollectDevice, and any other adapter whose items must already be CollectDevice.
        if (adapter instanceof OptionAdapter) {
            switch (((OptionAdapter) adapter).getItem(position).getId()) {
                case 0:
                    showCollection();
                    break;
                case 1:
                    addDevice();
                    break;
            }
        } else if (adapter instanceof DeviceAdapter) {
            // Marks that a device has been chosen; values above 0 are kept.
            currentIndex = Math.max(currentIndex, 0);
            IpcDeviceModel device = ((IpcDeviceModel) adapter.getItem(position));
            // Builds the same CollectDevice shape used by the collection list, adding the corp id
            // from the shared data repo, so both paths reach playback identically.
            CollectDevice item = new CollectDevice();
            item.setDeviceId(String.valueOf(device.getDeviceId()));
            item.setProjectId(device.getProjectId());
            item.setCropId(XLinkDataRepo.getInstance().getCorpId());
            item.setName(device.getName());
            item.setPtzControl(device.isPtzControl());
            item.setFavorite(device.isFavorite());
            historyViewModel.playback(item);
        } else {
            CollectDevice item = ((CollectDevice) adapter.getItem(position));
            historyViewModel.playback(item);
        }
    }

    public void capturePhoto() {
        CnXlinkIpcPlayerItemBinding ipcRealtime = getDataBinding().ipcHistory;
        // Without a bound model or a non-empty URL there is no frame to grab, so nothing is saved.
        if (ipcRealtime.getPlayer() == null || ipcRealtime.getPlayer().getPlayUrl() == null || ipcRealtime.getPlayer().getPlayUrl().isEmpty()) {
            return;
        }
        PlayerModel player = ipcRealtime.getPlayer();
        Bitmap screenShot = ipcRealtime.player.getScreenShot();
        // Name is the device id, a dash and the current epoch milliseconds, so repeated captures
        // of one device get distinct files.
        BitmapUtils.saveBitmap(getContext(), screenShot, player.getDevice().getDeviceId() + "-" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_capture) {
            capturePhoto();
        } else if (id == R.id.ll_yun) {
        } else if (id == R.id.ll_event) {

        } else if (id == R.id.iv_back) {
            onBack();
        } else if (id == R.id.iv_landscape) {
            rotate();
        } else if (id == R.id.iv_favorite) {
            PlayerModel player = getDataBinding().ipcHistory.getPlayer();
            if (player == null) {
                return;
            }
            // Flips the local flag first and mirrors it in the binding; the same addFavorite call
            // then runs whether the flag turned on or off.
            player.getDevice().setFavorite(!player.getDevice().isFavorite());
            getDataBinding().setIsFavorite(player.getDevice().isFavorite());
            ipcDeviceViewModel.addFavorite(player.getDevice().getDeviceId(),
                    player.getDevice().getProjectId(),
                    XLinkDataRepo.getInstance().getCorpId(),
                    player.getDevice().getName(),"");
        } else if (id == R.id.tv_select_time) {
            pickStartDate(true);
        } else if (id == R.id.tv_select_time_end) {
            pickStartDate(false);
        } else if (id == R.id.iv_speed_down) {
            // Speed steps are ±0.5 per tap; the null check skips taps before any playback has been
            // bound.
            if (getDataBinding().ipcHistory.getPlayer() != null)
                getDataBinding().ipcHistory.getPlayer().changeSpeed(-0.5f);
        } else if (id == R.id.iv_speed_up) {
            if (getDataBinding().ipcHistory.getPlayer() != null)
                getDataBinding().ipcHistory.getPlayer().changeSpeed(0.5f);
        } else if (id == R.id.iv_play_pause) {
            // The icon shows the action the next tap will perform: play while paused, pause while
            // playing.
            if (getDataBinding().ipcHistory.player.isPlaying()) {
                getDataBinding().ipcHistory.setPlaying(false);
                getDataBinding().ipcHistory.player.pause();
                getDataBinding().ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_play);
            } else {
                getDataBinding().ipcHistory.player.start();
                getDataBinding().ipcHistory.setPlaying(true);
                getDataBinding().ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_pause);
            }
        }
    }

    /**
     * Despite the name, the flag chooses between start (true) and end (false) time; the picker
     * opens on the stored value for that field, or on the current time when none is stored.
     */
    private void pickStartDate(boolean start) {
        Calendar now = Calendar.getInstance();
        if (start && historyViewModel.getSelectTime() != null) {
            now.setTime(historyViewModel.getSelectTime());
        } else if (!start && historyViewModel.getSelectEndTime() != null) {
            now.setTime(historyViewModel.getSelectEndTime());
        }
            TimePickerBuilder builder = new TimePickerBuilder(this.getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    // Only the view model is updated here; nothing in this fragment starts
                    // playback when a time is picked.
                    if (start) {
                        historyViewModel.setSelectTime(date);
                    } else {
                        historyViewModel.setSelectEndTime(date);
                    }
                }
            });
            // The type array enables year, month, day, hour and minute and hides seconds; taps
            // outside do not dismiss the picker.
            builder.setType(new boolean[]{true, true, true, true, true, false})
                    .setOutSideCancelable(false)
                    .setTitleText("请选择时间")
                    .isCyclic(false)
                    .setDate(now)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build().show();
    }

    /**
     * Returns whatever BitmapUtils.saveBitmap returns; for suffix "cam1" the file name is
     * "cam1_history.jpg".
     */
    public String getHistoryPhoto(KSYTextureView textureView, String suffix) {
        Bitmap screenShot = textureView.getScreenShot();
        return BitmapUtils.saveBitmap(getContext(), screenShot, suffix + "_history.jpg");
    }

    public void addDevice() {
        // State 1 on the binding switches the layout to the add-device view; onBack restores state
        // 0.
        getDataBinding().setState(1);
    }


    public void onBack() {
        getDataBinding().setState(0);
    }

    private void rotate() {
        // Playback is paused before the host switches pages; the cast requires the host to be
        // IPCControlActivity.
        getDataBinding().ipcHistory.player.pause();
        ((IPCControlActivity) getActivity()).landSpacePage();
    }

    /**
     * Created lazily on first use and reused, so repeated taps show the same dialog instance.
     */
    private CollectionDialog collectionDialog;

    private void showCollection() {
        if (collectionDialog == null) {
            collectionDialog = new CollectionDialog(getActivity(), ipcDeviceViewModel);
        }
        collectionDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with runInForeground in onResume, so the player is handed to and back from the
        // background across pause and resume.
        getDataBinding().ipcHistory.player.runInBackground(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDataBinding().ipcHistory.player.runInForeground();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user drags (b true) update the label, previewing the target time without seeking;
        // programmatic progress changes are ignored here.
        if (b && getDataBinding().ipcHistory.getPlayer() != null) {
            showCurrentTime(getDataBinding().ipcHistory.getPlayer().getmStartDate(), i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getDataBinding().ipcHistory.getPlayer() != null) {
            // The seek is sent only on release, so one drag produces one request; the spinner
            // stays until the model reports onChangeProgressFinish.
            showLoading(true);
            getDataBinding().ipcHistory.getPlayer().changeIpcProgress(seekBar.getProgress());
        }
    }
}
