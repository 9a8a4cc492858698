/*
 * Plays recorded history video from IP cameras and lets the user pick a project, an area, a device
 * and a start and end time. Three activity-scoped view models drive it: ProjectViewModel loads
 * projects, IpcDeviceViewModel loads devices, browse history and favorites, and HistoryViewModel
 * holds the chosen times and emits the PlayerModel to play. Tapping a device or a recent item asks
 * HistoryViewModel for playback; its result resets the texture player and prepares the stream.
 * Once prepared, the player reports progress to the seek bar and the time label, and a repeating
 * delayed task saves a screenshot to browse history. A binding state of 0 or 1 switches between
 * the player and the device list.
 */
package cn.aldevia.ipc.player.second.ui.realtime;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.aldevia.ipc.player.second.CollectionDialog;
import cn.aldevia.ipc.player.second.IPCControlActivity;
import cn.aldevia.ipc.player.second.IPCPlayerOrientationChangeable;
import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.base.BaseFragment;
import cn.aldevia.ipc.player.second.binding.DataBoundListAdapter;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerFragmentHistoryBinding;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding;
import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.CollectDevice;
import cn.aldevia.ipc.player.second.model.E3Query;
import cn.aldevia.ipc.player.second.model.FilterEntity;
import cn.aldevia.ipc.player.second.model.IpcDeviceModel;
import cn.aldevia.ipc.player.second.model.PlayerModel;
import cn.aldevia.ipc.player.second.model.Project;
import cn.aldevia.ipc.player.second.model.SettingItem;
import cn.aldevia.ipc.player.second.utils.BitmapUtils;
import cn.aldevia.ipc.player.second.vm.HistoryViewModel;
import cn.aldevia.ipc.player.second.vm.IpcDeviceViewModel;
import cn.aldevia.ipc.player.second.vm.ProjectViewModel;
import cn.aldevia.ipc.player.second.widgets.ToastUtil;
import cn.aldevia.ipc.player.second.widgets.foldview.FoldPopupWindow;
import cn.aldevia.ipc.player.second.widgets.foldview.SpaceFoldPopupWindow;
import cn.aldevia.ipc.player.second.widgets.foldview.view.SpaceItemDecoration;
import cn.aldevia.ipc.player.second.widgets.foldview.view.SpaceItemHorizontalDecoration;
import cn.aldevia.ipc.player.second.widgets.screen.IScreenViewData;
import cn.aldevia.ipc.player.second.widgets.screen.OnScreenSelectListener;
import cn.aldevia.ipc.player.second.widgets.screen.ScreenPopupWindow;
import cn.aldevia.restful.XLinkDataRepo;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One onClick and one onItemClick serve every clickable view and all three list adapters, telling
 * them apart by view id or adapter type.
 */
public class IPCHistoryPlayFragment extends BaseFragment<CnXlinkIpcPlayerFragmentHistoryBinding>
        implements DataBoundListAdapter.OnItemClickListener, IPCPlayerOrientationChangeable, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ProjectViewModel viewModel;
    private IpcDeviceViewModel ipcDeviceViewModel;
    private HistoryViewModel historyViewModel;
    private DeviceAdapter deviceAdapter;
    private List<Project> projects;

    private HistoryAdapter historyAdapter;
    private CollectionDialog collectionDialog;
    private OptionAdapter optionAdapter;

    /**
     * Created with the fragment, so it posts to that thread's looper; it holds the saveHistory
     * retries, which onDestroy removes.
     */
    private final Handler handler = new Handler();

    /**
     * Read from the fragment arguments and passed through unchanged to every project and device
     * request.
     */
    private boolean allowShared;

    private SpaceFoldPopupWindow spaceFoldPopupWindow;
    private ScreenPopupWindow projectPopupWindow;

    /**
     * Set only from a successful project load or a popup selection, and never cleared; while null,
     * device refreshes and the area popup do nothing.
     */
    private Project currentProject;
    /**
     * Null means "all areas", which device requests send as type 0 and id "0".
     */
    private FilterEntity currentEntity;

    private List<SettingItem> settingItems;

    @Override
    protected void onPrepareData() {
        // Requires arguments to be set; getArguments() returning null would throw here.
        allowShared = getArguments().getBoolean("allowShared");
        super.onPrepareData();
    }

    @Override
    protected void onDataBindingCreated(CnXlinkIpcPlayerFragmentHistoryBinding dataBinding) {
        // Sets up the history player once, before any data source is assigned; each new stream is
        // later set on this same view.
        dataBinding.ipcHistory.player.setVolume(1.0F, 1.0F);
        dataBinding.ipcHistory.player.setBufferTimeMax(2.0F);
        dataBinding.ipcHistory.player.setBufferSize(15);
        dataBinding.ipcHistory.player.setTimeout(5, 30);
        dataBinding.ipcHistory.player.setKeepScreenOn(true);
        dataBinding.ipcHistory.player.setVisibility(View.VISIBLE);
        dataBinding.ipcHistory.player.setComeBackFromShare(true);
        dataBinding.ipcHistory.player.setVideoScalingMode(1);
        // Runs after prepareAsync finishes for each new stream, so the loading state ends and the
        // seek bar restarts from 0 for every played item.
        dataBinding.ipcHistory.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                showLoading(false);
                ((Animatable) getDataBinding().ipcHistory.progressBar.getDrawable()).stop();
                getDataBinding().progressHorizontal.setProgress(0);
                getDataBinding().ipcHistory.player.setVideoScalingMode(1);
                //回放进度监听，进度条和时间的改变处理
                getDataBinding().ipcHistory.getPlayer().setProgressListen(new PlayerModel.PlayBackProgressListen() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress is in seconds from the PlayerModel start date; showCurrentTime
                        // turns it into an elapsed hours:minutes label.
                        showCurrentTime(getDataBinding().ipcHistory.getPlayer().getmStartDate(), progress);
                    }

                    @Override
                    public void onChangeProgressFinish() {
                        // Ends the loading state that onStopTrackingTouch starts when the user
                        // seeks.
                        showLoading(false);
                    }
                });
                // Starts the 3-second retry loop that records this device in browse history with a
                // screenshot.
                saveHistory(getDataBinding().ipcHistory);
            }
        });
        dataBinding.ipcHistory.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//切换控制栏显示
                // Tapping the video area shows or hides the playback control bar.
                dataBinding.setShowControl(!dataBinding.getShowControl());
            }
        });
        dataBinding.swDevice.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//刷新设备列表
                ipcDeviceViewModel.getDevice(currentProject.getId(), currentEntity == null ? 0 : currentEntity.getType(), currentEntity == null ? "0" : currentEntity.getId(), allowShared);
            }
        });
        dataBinding.tvProject.setOnClickListener(new View.OnClickListener() {//选择项目
            @Override
            public void onClick(View v) {
                getDataBinding().tvProject.setSelected(true);
                // A null project means no project load has succeeded yet, so it asks again; the
                // popup exists whenever a project is set, because both are assigned in the same
                // success path.
                if (currentProject == null)
                    viewModel.getProjects(allowShared);
                else
                    projectPopupWindow.showAsDropDown(getDataBinding().clDeviceSelectTitle);
            }
        });
        dataBinding.tvArea.setOnClickListener(new View.OnClickListener() {//选择区域
            @Override
            public void onClick(View v) {
                if (currentProject != null) {
                    if (spaceFoldPopupWindow == null) {
                        // The popup is built once, for the project current at that time; later
                        // project changes reload it through getRootSpaceByProjectId instead of
                        // rebuilding it. Its height is the control panel height less the title bar
                        // height.
                        spaceFoldPopupWindow = new SpaceFoldPopupWindow(requireActivity(), currentProject.getId(), getDataBinding().clControl.getHeight() - getDataBinding().clDeviceSelectTitle.getHeight(), new FoldPopupWindow.OnFoldViewClickListener() {
                            @Override
                            public void onFoldViewClick(int position, FilterEntity addDeviceFormEntity) {
                                // A null entity is ignored, so the area and device list stay as
                                // they were.
                                if (addDeviceFormEntity == null) return;
                                getDataBinding().tvArea.setText(addDeviceFormEntity.getName());
                                currentEntity = addDeviceFormEntity;
                                ipcDeviceViewModel.getDevice(currentProject.getId(), addDeviceFormEntity.getType(), addDeviceFormEntity.getId(), allowShared);
                            }
                        });
                        spaceFoldPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                getDataBinding().tvArea.setSelected(false);
                            }
                        });
                    }
                    spaceFoldPopupWindow.showAsDropDown(dataBinding.tvArea);
                }
                getDataBinding().tvArea.setSelected(true);
            }
        });
        deviceAdapter = new DeviceAdapter();
        dataBinding.ipcHistory.player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Only info code 3 is acted on; it marks the item as playing, and returning false
                // leaves the event unhandled.
                if (i == 3) {
                    getDataBinding().ipcHistory.setPlaying(true);
                }
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        dataBinding.rvIpcDevice.setLayoutManager(linearLayoutManager);
        dataBinding.rvIpcDevice.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(this);
        // All three lists report taps to this fragment's onItemClick, which tells them apart by
        // adapter type.
        dataBinding.rvIpcDevice.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.cn_aldevia_ipc_size_30)));

        dataBinding.llChange.setOnClickListener(this);
        dataBinding.progressHorizontal.setOnSeekBarChangeListener(this);

        // Holds a single entry with id 0; onItemClick maps that id to addDevice, which opens the
        // device list.
        settingItems = new ArrayList<>();
        settingItems.add(new SettingItem(0, R.drawable.icon_layer_cn_aldevia_ipc_player_video_list, getString(R.string.cn_aldevia_ipc_device_list)));

        optionAdapter = new OptionAdapter();
        // Setting a refresh listener replaces the one set above, so this one is the one that runs
        // on a pull. Without a project it only stops the spinner; otherwise it reloads devices for
        // the current area, or for all areas when none is chosen.
        dataBinding.swDevice.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (currentProject == null) {
                    getDataBinding().swDevice.setRefreshing(false);
                    return;
                }
                ipcDeviceViewModel.getDevice(currentProject.getId(), currentEntity == null ? 0 : currentEntity.getType(), currentEntity == null ? "0" : currentEntity.getId(), allowShared);
            }
        });
        dataBinding.ivLandscape.setOnClickListener(this);
        dataBinding.ivFavorite.setOnClickListener(this);
        dataBinding.tvSelectTime.setOnClickListener(this);
        dataBinding.tvSelectTimeEnd.setOnClickListener(this);
        dataBinding.ivPlayPause.setOnClickListener(this);
        dataBinding.ivSpeedDown.setOnClickListener(this);
        dataBinding.ivSpeedUp.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        dataBinding.rvOption.setLayoutManager(manager);
        dataBinding.rvOption.setAdapter(optionAdapter);
        optionAdapter.replace(settingItems);
        optionAdapter.setOnItemClickListener(this);
        historyAdapter = new HistoryAdapter();
        historyAdapter.setOnItemClickListener(this);
        dataBinding.rvBrowseRecently.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        dataBinding.rvBrowseRecently.addItemDecoration(new SpaceItemHorizontalDecoration(getResources().getDimensionPixelSize(R.dimen.cn_aldevia_ipc_size_18), getResources().getDimensionPixelSize(R.dimen.cn_aldevia_ipc_size_16)));
        dataBinding.rvBrowseRecently.setAdapter(historyAdapter);
        // The pattern matches the one pickStartDate uses, so both labels look the same before and
        // after a pick. It reads historyViewModel, so onCreateViewModel must have run first.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        getDataBinding().tvSelectTime.setText(simpleDateFormat.format(historyViewModel.getSelectTime()));
        getDataBinding().tvSelectTimeEnd.setText(simpleDateFormat.format(historyViewModel.getSelectEndTime()));

        // The state that onBack returns is ignored here.
        dataBinding.ivDeviceSelectBack.setOnClickListener(v -> {
            onBack();
        });
    }

    /**
     * Retries every 3000 ms until the PlayerModel has a device and the player can return a
     * screenshot, then stores the screenshot path and the current time on the device and adds it
     * to browse history. Each call queues at most one task.
     */
    private void saveHistory(CnXlinkIpcPlayerItemBinding binding) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {//截图并保存浏览记录，未就绪则稍后重试
                PlayerModel playerModel = binding.getPlayer();
                if (playerModel.getDevice() != null && getDataBinding().ipcHistory.player.getScreenShot() != null) {
                    CollectDevice device = playerModel.getDevice();
                    device.setCapturePhoto(getHistoryPhoto(binding.player, playerModel.getDevice().getDeviceId()));
                    device.setPlaytime(System.currentTimeMillis());
                    ipcDeviceViewModel.addBrowseHistory(device);
                } else {
                    // Queues the next attempt; the loop ends only on success or when onDestroy
                    // clears the handler.
                    saveHistory(getDataBinding().ipcHistory);
                }
            }
        }, 3000);
    }

    @Override
    protected void onCreateViewModel() {
        super.onCreateViewModel();
        // Activity scope lets these view models be shared with other fragments of the same
        // activity and survive this fragment's recreation.
        viewModel = ViewModelProviders.of(getActivity()).get(ProjectViewModel.class);
        ipcDeviceViewModel = ViewModelProviders.of(getActivity()).get(IpcDeviceViewModel.class);
        historyViewModel = ViewModelProviders.of(getActivity()).get(HistoryViewModel.class);
        viewModel.getProjectsResult().observe(this, new Observer<ApiResponse<List<Project>>>() {
            @Override
            public void onChanged(ApiResponse<List<Project>> listApiResponse) {
                switch (listApiResponse.state) {
                    case LOADING:
                        showLoading();
                        break;
                    case SUCCESS:
                        dismissLoading();
                        projects = listApiResponse.data;
                        // Each successful load selects the first project, replacing any earlier
                        // choice; an empty or null list keeps the previous project.
                        if (projects != null && projects.size() > 0) {
                            currentProject = projects.get(0);
                            getDataBinding().setProjectName(currentProject.getName());
                        }
                        // Stops here when no project has ever been selected, so no popup is built
                        // and no devices are loaded.
                        if (currentProject == null || projects == null)
                            break;
                        if (projectPopupWindow == null) {
                            // Built on the first successful load with a copy of the list. Later
                            // loads only reset its data and highlight the current project.
                            projectPopupWindow = new ScreenPopupWindow(getContext(), 1, new ArrayList<>(projects), new OnScreenSelectListener<IScreenViewData>() {
                                @Override
                                public void onFirstColumnSelect(ScreenPopupWindow screenPopupWindow, IScreenViewData iScreenViewData, int position, boolean isFinished) {
                                    currentProject = (Project) iScreenViewData;
                                    getDataBinding().setProjectName(currentProject.getName());
                                    // Switching projects drops the area filter and loads all
                                    // devices of the new project, with type 0 and id "0" as on
                                    // first load.
                                    currentEntity = null;
                                    getDataBinding().tvArea.setText("全部区域");
                                    ipcDeviceViewModel.getDevice(currentProject.getId(), 0, "0", allowShared);
                                    if (spaceFoldPopupWindow != null)
                                        spaceFoldPopupWindow.getRootSpaceByProjectId(currentProject.getId());
                                }

                                @Override
                                public void onSecondColumnSelect(ScreenPopupWindow screenPopupWindow, IScreenViewData iScreenViewData, int mainPosition, int position, boolean isFinished) {

                                }

                                @Override
                                public void onThirdColumnSelect(ScreenPopupWindow screenPopupWindow, IScreenViewData iScreenViewData, int mainPosition, int position, int nextPosition) {

                                }
                            });
                            projectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    getDataBinding().tvProject.setSelected(false);
                                }
                            });
                        } else {
                            projectPopupWindow.resetData(new ArrayList<>(projects));
                            projectPopupWindow.setFirstCurrentSelectItem(currentProject);
                        }
                        // Both the first build and a rebuild end by loading all areas of the
                        // selected project.
                        currentEntity = null;
                        getDataBinding().tvArea.setText("全部区域");
                        ipcDeviceViewModel.getDevice(currentProject.getId(), 0, "0", allowShared);
                        break;
                    case FAILED:
                        dismissLoading();
                        break;
                }
            }
        });
        // Starts the first project load right after the observer is registered, so the result is
        // delivered to it.
        viewModel.getProjects(allowShared);
        ipcDeviceViewModel.getIpcDeviceResult().observe(this, new Observer<ApiResponse<E3Query.Response<IpcDeviceModel>>>() {
            @Override
            public void onChanged(ApiResponse<E3Query.Response<IpcDeviceModel>> e3Response) {
                switch (e3Response.state) {
                    case LOADING:
                        getDataBinding().swDevice.setRefreshing(true);
                        break;
                    case SUCCESS:
                        getDataBinding().swDevice.setRefreshing(false);
                        // The device list is replaced wholesale with the query's list and is not
                        // appended to.
                        deviceAdapter.replace(e3Response.data.list);
                        break;
                    case FAILED:
                        getDataBinding().swDevice.setRefreshing(false);
                        break;
                }
            }
        });
        ipcDeviceViewModel.getHistoryResult().observe(this, new Observer<List<CollectDevice>>() {
            @Override
            public void onChanged(List<CollectDevice> collectDevices) {
                // Browse history is also replaced wholesale; it is filled by the request at the
                // end of this method and updated after addBrowseHistory.
                historyAdapter.replace(collectDevices);
            }
        });
        historyViewModel.getHistory().observe(this, new Observer<ApiResponse<PlayerModel>>() {
            @Override
            public void onChanged(ApiResponse<PlayerModel> playerModelApiResponse) {
                switch (playerModelApiResponse.state) {
                    case LOADING:
                        ((Animatable) getDataBinding().ipcHistory.progressBar.getDrawable()).start();//设置进度条动效
                        showLoading(true);
                        break;
                    case SUCCESS:
                        // The new PlayerModel is bound before the player is reset, so the progress
                        // listener and saveHistory in onPrepared read this model.
                        getDataBinding().ipcHistory.setPlayer(playerModelApiResponse.data);
                        KSYTextureView ksyTextureView = getDataBinding().ipcHistory.player;
                        // Stops and resets the same texture view so it can take a new data source;
                        // setDataSource on a view that already holds one would not switch streams.
                        if (ksyTextureView.isPlaying()) {
                            ksyTextureView.stop();
                        }
                        ksyTextureView.reset();
                        try {
                            ksyTextureView.setDataSource(playerModelApiResponse.data.getPlayUrl());
                            ksyTextureView.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            showLoading(false);
                        }
                        break;
                    case FAILED:
                        showLoading(false);
                        break;
                }
            }
        });
        // Loads browse history for the current corp id into the recent list.
        ipcDeviceViewModel.getHistory(XLinkDataRepo.getInstance().getCorpId());
    }

    /**
     * Toggles both the binding's loading flag and the spinner animation, so the two stay in step.
     */
    private void showLoading(boolean show) {
        if (show) {
            getDataBinding().ipcHistory.setIsLoading(true);
            ((Animatable) getDataBinding().ipcHistory.progressBar.getDrawable()).start();
        } else {//关闭进度条动效
            getDataBinding().ipcHistory.setIsLoading(false);
            ((Animatable) getDataBinding().ipcHistory.progressBar.getDrawable()).stop();
        }
    }

    /**
     * The start date is added and then subtracted again, so the label shows only the elapsed time
     * from progress. For example, 3725 seconds gives 1 hour and 2 minutes and prints "1:2",
     * without zero padding; whole days are dropped.
     */
    private void showCurrentTime(Date mStartDate, int progress) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mStartDate.getTime() + progress * 1000);
        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long msTime = date.getTime() - mStartDate.getTime();
        long days = msTime / (24 * 60 * 60 * 1000);
        msTime -= days * (24 * 60 * 60 * 1000);
        long hours = msTime / (60 * 60 * 1000);
        msTime -= hours * (60 * 60 * 1000);
        long minutes = msTime / (60 * 1000);
        getDataBinding().tvProgress.setText(hours + ":" + minutes);
    }

    @Override
    public void onItemClick(DataBoundListAdapter adapter, int position) {
        if (adapter instanceof OptionAdapter) {
            if (((OptionAdapter) adapter).getItem(position).getId() == 0) {
                addDevice();
            }
        } else if (adapter instanceof DeviceAdapter) {
            // Moves currentIndex from its initial -1 up to 0 and never lowers it.
            currentIndex = Math.max(currentIndex, 0);
            IpcDeviceModel deviceModel = (IpcDeviceModel) adapter.getItem(position);
            // Copies the fields playback needs from the device model; the device id becomes a
            // string and the corp id comes from the repository.
            CollectDevice collectDevice = new CollectDevice();
            collectDevice.setDeviceId(String.valueOf(deviceModel.getDeviceId()));
            collectDevice.setProjectId(deviceModel.getProjectId());
            collectDevice.setCropId(XLinkDataRepo.getInstance().getCorpId());
            collectDevice.setName(deviceModel.getName());
            collectDevice.setPtzControl(deviceModel.isPtzControl());
            collectDevice.setFavorite(deviceModel.isFavorite());
            historyViewModel.playback(collectDevice);
        } else {
            CollectDevice deviceModel = (CollectDevice) adapter.getItem(position);
            historyViewModel.playback(deviceModel);
        }
    }

    /**
     * Takes a screenshot only when the bound model has a non-empty play URL. The file is named
     * from the device id and the current milliseconds, so every capture gets a distinct name.
     */
    public void capturePhoto() {
        CnXlinkIpcPlayerItemBinding cnXlinkIpcPlayerItemBinding = getDataBinding().ipcHistory;
        if (cnXlinkIpcPlayerItemBinding.getPlayer().getPlayUrl() != null && !cnXlinkIpcPlayerItemBinding.getPlayer().getPlayUrl().isEmpty()) {//拍照
            PlayerModel playerModel = cnXlinkIpcPlayerItemBinding.getPlayer();
            Bitmap bitmap = cnXlinkIpcPlayerItemBinding.player.getScreenShot();
            BitmapUtils.saveBitmap(getContext(), bitmap, playerModel.getDevice().getDeviceId() + "-" + System.currentTimeMillis() + ".jpg");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Dispatches by view id; only the ids registered in onDataBindingCreated and any bound in
        // the layout reach here.
        if (i == R.id.ll_capture) {
            capturePhoto();
        } else if (i == R.id.ll_yun) {

        } else if (i == R.id.ll_event) {
            ToastUtil.getInstance().shortToast(R.string.cn_aldevia_ipc_function_development);
        } else if (i == R.id.iv_back) {
            onBack();
        } else if (i == R.id.iv_landscape) {
            rotate();
        } else if (i == R.id.iv_favorite) {
            PlayerModel playerModel = getDataBinding().ipcHistory.getPlayer();
            if (playerModel == null) return;
            // Toggles the flag on the local device first, so the star icon changes at once, then
            // sends the favorite request with an empty last argument.
            playerModel.getDevice().setFavorite(!playerModel.getDevice().isFavorite());
            getDataBinding().setIsFavorite(playerModel.getDevice().isFavorite());
            ipcDeviceViewModel.addFavorite(playerModel.getDevice().getDeviceId(), playerModel.getDevice().getProjectId(), XLinkDataRepo.getInstance().getCorpId(), playerModel.getDevice().getName(), "");
        } else if (i == R.id.tv_select_time) {//选择开始时间
            pickStartDate(true);
        } else if (i == R.id.tv_select_time_end) {//选择结束时间
            pickStartDate(false);
        } else if (i == R.id.iv_speed_down) {//减速回放
            // Each tap changes speed by 0.5 in one direction; PlayerModel.changeSpeed applies the
            // step.
            if (getDataBinding().ipcHistory.getPlayer() != null)
                getDataBinding().ipcHistory.getPlayer().changeSpeed(-0.5f);
        } else if (i == R.id.iv_speed_up) {//加速回放
            if (getDataBinding().ipcHistory.getPlayer() != null)
                getDataBinding().ipcHistory.getPlayer().changeSpeed(0.5f);
        } else if (i == R.id.iv_play_pause) {//暂停播放
            // The player's own isPlaying decides the toggle, and the icon shows the action a tap
            // will do next: play while paused, pause while playing.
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
     * Opens one picker for the start time (start true) or the end time (start false), preset to
     * the value stored in HistoryViewModel.
     */
    private void pickStartDate(boolean start) {
        // Stays null when no time is stored for that end, and the picker then opens without a
        // preset date.
        Calendar calendar = null;
        if (start && historyViewModel.getSelectTime() != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(historyViewModel.getSelectTime());
        } else if (!start && historyViewModel.getSelectEndTime() != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(historyViewModel.getSelectEndTime());
        }
        // The chosen date updates both the label and HistoryViewModel, so later playback requests
        // use it.
        TimePickerBuilder builder = new TimePickerBuilder(getContext(), (date, v) -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            if (start) {
                getDataBinding().tvSelectTime.setText(simpleDateFormat.format(date));
                historyViewModel.setSelectTime(date);
            } else {
                getDataBinding().tvSelectTimeEnd.setText(simpleDateFormat.format(date));
                historyViewModel.setSelectEndTime(date);
            }
        });
        // The flags show year, month, day, hour and minute and hide seconds, matching the
        // minute-level label format.
        TimePickerView pickerView = builder.setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(false)
                .setTitleText("请选择时间").isCyclic(false).setDate(calendar)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false).isDialog(false)
                .build();
        pickerView.show();
    }

    /**
     * Saves the current frame under one fixed name per device id, and returns the value from
     * BitmapUtils.saveBitmap that becomes the device's capture photo in browse history.
     */
    public String getHistoryPhoto(KSYTextureView ksyTextureView, String deviceId) {
        return BitmapUtils.saveBitmap(getContext(), ksyTextureView.getScreenShot(), deviceId + "_history.jpg");
    }

    //添加监控点
    public void addDevice() {
        // State 1 shows the device list panel.
        this.getDataBinding().setState(1);
    }


    //返回按钮事件处理：返回前一个页面
    public int onBack() {
        // Returns the state before the reset so a caller can tell whether the device list was open
        // (1) or the player was already showing (0).
        CnXlinkIpcPlayerFragmentHistoryBinding bindding = this.getDataBinding();
        int oldState = bindding.getState();
        bindding.setState(0);
        return oldState;
    }

    private void rotate() {
        ((IPCControlActivity) getActivity()).landSpacePage();
    }

    private void showCollection() {
        if (collectionDialog == null)
            collectionDialog = new CollectionDialog(getActivity(), ipcDeviceViewModel);
        collectionDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending saveHistory retry, so none of them runs after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with runInForeground in onResume, so the player is switched between background
        // and foreground with the fragment's visibility.
        this.getDataBinding().ipcHistory.player.runInBackground(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getDataBinding().ipcHistory.player.runInForeground();
    }

    /**
     * Only drags by the user (the boolean is true) update the time label; progress set by code is
     * ignored here.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (b && getDataBinding().ipcHistory.getPlayer() != null) {
            Date date = this.getDataBinding().ipcHistory.getPlayer().getmStartDate();
            showCurrentTime(date, i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {//拖动进度条结束
        // Seeks to the seek bar position through PlayerModel and shows loading until
        // onChangeProgressFinish reports the seek is done.
        if (getDataBinding().ipcHistory.getPlayer() != null) {
            showLoading(true);
            getDataBinding().ipcHistory.getPlayer().changeIpcProgress(seekBar.getProgress());
        }
    }

    /**
     * Starts at -1; onItemClick only raises it to 0.
     */
    int currentIndex = -1;

    @Override
    public void onIPCPlayerOrientationChange(int orientation) {
        // Acts only while the fragment is hidden: 2 pauses the player, 1 starts it, and any other
        // value does nothing.
        if (isHidden()) {
            if (orientation == 2) {
                this.getDataBinding().ipcHistory.player.pause();

            } else if (orientation == 1) {
                this.getDataBinding().ipcHistory.player.start();
            }
        }
    }
}
