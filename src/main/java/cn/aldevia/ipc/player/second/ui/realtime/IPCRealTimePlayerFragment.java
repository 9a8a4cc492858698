/*
 * Drives a four-tile live camera view: it loads the user's projects, lists one project's cameras
 * (optionally narrowed to an area), and plays a tapped camera or history entry in the selected
 * tile. Project and device queries go through ProjectViewModel and IpcDeviceViewModel, whose
 * LiveData results fill the popups and lists. Play requests go to LiveViewModel with a tile index;
 * each tile observes its own LiveData, resets its KSYTextureView and prepares the returned URL.
 * When a tile finishes preparing, it stops its spinner, refreshes the favourite star and, three
 * seconds later, saves a screenshot as a browse-history entry. The fields currentIndex,
 * currentProject and currentEntity are shared by every handler; currentIndex starts at -1 and most
 * readers clamp it to 0, so with no tile chosen, actions go to the first tile.
 */
package cn.aldevia.ipc.player.second.ui.realtime;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.aldevia.ipc.player.second.CollectionDialog;
import cn.aldevia.ipc.player.second.IPCControlActivity;
import cn.aldevia.ipc.player.second.IPCPlayerOrientationChangeable;
import cn.aldevia.ipc.player.second.IPCRestfulEnum;
import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.base.BaseFragment;
import cn.aldevia.ipc.player.second.binding.DataBoundListAdapter;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerFragmentRealtimeBinding;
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
import cn.aldevia.ipc.player.second.utils.PhotoUtils;
import cn.aldevia.ipc.player.second.vm.IpcDeviceViewModel;
import cn.aldevia.ipc.player.second.vm.LiveViewModel;
import cn.aldevia.ipc.player.second.vm.ProjectViewModel;
import cn.aldevia.ipc.player.second.widgets.DoubleClickListener;
import cn.aldevia.ipc.player.second.widgets.MaskableImageView;
import cn.aldevia.ipc.player.second.widgets.ToastUtil;
import cn.aldevia.ipc.player.second.widgets.foldview.FoldPopupWindow;
import cn.aldevia.ipc.player.second.widgets.foldview.SpaceFoldPopupWindow;
import cn.aldevia.ipc.player.second.widgets.foldview.view.SpaceItemDecoration;
import cn.aldevia.ipc.player.second.widgets.foldview.view.SpaceItemHorizontalDecoration;
import cn.aldevia.ipc.player.second.widgets.screen.IScreenViewData;
import cn.aldevia.ipc.player.second.widgets.screen.OnScreenSelectListener;
import cn.aldevia.ipc.player.second.widgets.screen.ScreenPopupWindow;
import cn.aldevia.restful.XLinkDataRepo;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener for all three list adapters, the control buttons and the PTZ
 * sheet's capture button. It also receives orientation changes from the host; onItemClick tells
 * the three adapters apart by type.
 */
public class IPCRealTimePlayerFragment extends BaseFragment<CnXlinkIpcPlayerFragmentRealtimeBinding> implements DataBoundListAdapter.OnItemClickListener, IPCPlayerOrientationChangeable, View.OnClickListener, IMediaPlayer.OnErrorListener {

    /**
     * Null until a project result holds at least one project; the refresh and area handlers check
     * it before querying devices.
     */
    private Project currentProject;
    /**
     * The latest project list from a successful result; it is handed to the project popup as its
     * data.
     */
    private List<Project> projects;
    /**
     * Built on the first successful project result, then reused; later results only reset its data
     * and selection.
     */
    private ScreenPopupWindow projectPopupWindow;
    private ProjectViewModel viewModel;
    private List<SettingItem> settingItems;
    private OptionAdapter optionAdapter;
    /**
     * Created on the first area tap for the project current at that time; a later project switch
     * re-roots it with getRootSpaceByProjectId instead of rebuilding it.
     */
    private SpaceFoldPopupWindow spaceFoldPopupWindow;
    private IpcDeviceViewModel ipcDeviceViewModel;
    /**
     * The chosen area filter. Null means unfiltered, which queries send as type 0 and id "0";
     * every project switch or reload sets it back to null.
     */
    private FilterEntity currentEntity;
    private DeviceAdapter deviceAdapter;
    private HistoryAdapter historyAdapter;
    /**
     * Read from the fragment arguments before data is prepared and passed unchanged to every
     * project and device query.
     */
    private boolean allowShared;

    /**
     * Tile bindings in the fixed order ipc1..ipc4, so list index 0..3 equals currentIndex and the
     * slot number passed to LiveViewModel.playLive.
     */
    private List<CnXlinkIpcPlayerItemBinding> playerViews;
    /**
     * -1 means no tile has been tapped yet. Most readers use Math.max(currentIndex, 0), so -1 acts
     * as tile 0; the list click handlers also write the clamped value back.
     */
    int currentIndex = -1;
    private LiveViewModel liveViewModel;
    /**
     * Uses the looper of the thread that creates the fragment. It only carries the delayed history
     * saves, which onDestroy removes.
     */
    private Handler handler = new Handler();
    private CollectionDialog collectionDialog;

    private BottomSheetDialog yunControlSheetDialog;

    @Override
    protected void onPrepareData() {
        // Needs a non-null arguments Bundle; a missing "allowShared" key reads as false, per
        // Bundle.getBoolean.
        allowShared = getArguments().getBoolean("allowShared");
        super.onPrepareData();

    }


    @Override
    protected void onDataBindingCreated(final CnXlinkIpcPlayerFragmentRealtimeBinding dataBinding) {
        // Runs before the tiles are set up, so the host's scale control is shown and the binding
        // state is 1 from the start.
        addDevice();

        // Tiles one to four get the same setup: made visible, share flag set, scaling mode 1, and
        // a prepared listener that ends their loading state.
        dataBinding.ipc1.player.setVisibility(View.VISIBLE);
        dataBinding.ipc1.player.setComeBackFromShare(true);
        dataBinding.ipc1.player.setVideoScalingMode(1);
        // Fires after prepareAsync in the tile's LiveViewModel observer succeeds; this is the
        // point where the stream is ready to show.
        dataBinding.ipc1.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                getDataBinding().ipc1.setIsLoading(false);
                ((Animatable)getDataBinding().ipc1.progressBar.getDrawable()).stop();
                // Mode 1 is applied again after prepare, in the same way as at setup.
                getDataBinding().ipc1.player.setVideoScalingMode(1);
                // Schedules the screenshot-based history entry; the real work runs 3000 ms later
                // in saveHistory.
                saveHistory(getDataBinding().ipc1);
                // checkFavoriteState reads the selected tile, not this one. If tile 3 prepares
                // while tile 1 is selected, the star still shows tile 1's device.
                checkFavoriteState();
            }
        });

        // Same setup as tile one, applied to tile two.
        dataBinding.ipc2.player.setVisibility(View.VISIBLE);
        dataBinding.ipc2.player.setComeBackFromShare(true);
        dataBinding.ipc2.player.setVideoScalingMode(1);
        dataBinding.ipc2.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                getDataBinding().ipc2.setIsLoading(false);
                ((Animatable)getDataBinding().ipc2.progressBar.getDrawable()).stop();
                getDataBinding().ipc2.player.setVideoScalingMode(1);
                saveHistory(getDataBinding().ipc2);
                checkFavoriteState();
            }
        });

        // Same setup as tile one, applied to tile three.
        dataBinding.ipc3.player.setVisibility(View.VISIBLE);
        dataBinding.ipc3.player.setComeBackFromShare(true);
        dataBinding.ipc3.player.setVideoScalingMode(1);
        dataBinding.ipc3.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                getDataBinding().ipc3.setIsLoading(false);
                ((Animatable)getDataBinding().ipc3.progressBar.getDrawable()).stop();
                getDataBinding().ipc3.player.setVideoScalingMode(1);
                saveHistory(getDataBinding().ipc3);
                checkFavoriteState();
            }
        });

        // Same setup as tile one, applied to tile four.
        dataBinding.ipc4.player.setVisibility(View.VISIBLE);
        dataBinding.ipc4.player.setComeBackFromShare(true);
        dataBinding.ipc4.player.setVideoScalingMode(1);
        dataBinding.ipc4.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                getDataBinding().ipc4.setIsLoading(false);
                ((Animatable)getDataBinding().ipc4.progressBar.getDrawable()).stop();
                getDataBinding().ipc4.player.setVideoScalingMode(1);
                saveHistory(getDataBinding().ipc4);
                checkFavoriteState();
            }
        });
        // Info code 3 marks the tile as playing; every other code is ignored, and the flag is
        // cleared only by the pause path in onClick.
        dataBinding.ipc1.player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (i == 3){
                    getDataBinding().ipc1.setPlaying(true);
                }
                return false;
            }
        });

        // Same info handling for tile two.
        dataBinding.ipc2.player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (i == 3){
                    getDataBinding().ipc2.setPlaying(true);
                }
                return false;
            }
        });

        // Same info handling for tile three.
        dataBinding.ipc3.player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (i == 3){
                    getDataBinding().ipc3.setPlaying(true);
                }
                return false;
            }
        });

        // Same info handling for tile four.
        dataBinding.ipc4.player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (i == 3){
                    getDataBinding().ipc4.setPlaying(true);
                }
                return false;
            }
        });

        // The landscape button is dispatched by id in onClick, which calls rotate.
        dataBinding.ivLandscape.setOnClickListener(this);

        // Built here, so any method that indexes playerViews relies on this having run first.
        playerViews = new ArrayList<>();
        playerViews.add(dataBinding.ipc1);
        playerViews.add(dataBinding.ipc2);
        playerViews.add(dataBinding.ipc3);
        playerViews.add(dataBinding.ipc4);

        // One option with id 0; onItemClick maps id 0 to addDevice.
        settingItems = new ArrayList<>();
        settingItems.add(new SettingItem(0, R.drawable.icon_layer_cn_aldevia_ipc_player_video_list, getString(R.string.cn_aldevia_ipc_device_list)));

        optionAdapter = new OptionAdapter();

        // Pull-to-refresh repeats the device query for the current project and area instead of
        // reloading projects.
        dataBinding.swDevice.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the current area filter. With no area chosen it sends 0 and "0",
                // the same pair used when a project is first loaded. With no project yet (an empty
                // project list) there is nothing to reload, so the spinner is only stopped.
                if (currentProject == null) {
                    getDataBinding().swDevice.setRefreshing(false);
                    return;
                }
                ipcDeviceViewModel.getDevice(currentProject.getId(), currentEntity == null ? 0 : currentEntity.getType(), currentEntity == null ? "0" : currentEntity.getId(), allowShared);
            }
        });


        // History clicks reach onItemClick's last branch, which treats each item as a
        // CollectDevice and plays it directly.
        historyAdapter = new HistoryAdapter();
        historyAdapter.setOnItemClickListener(this);
        // Horizontal strip of recently viewed cameras, spaced by the size_18 and size_16
        // dimensions.
        dataBinding.rvBrowseRecently.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dataBinding.rvBrowseRecently.addItemDecoration(
                new SpaceItemHorizontalDecoration(getResources().getDimensionPixelSize(R.dimen.cn_aldevia_ipc_size_18),
                        getResources().getDimensionPixelSize(R.dimen.cn_aldevia_ipc_size_16)));
        dataBinding.rvBrowseRecently.setAdapter(historyAdapter);

        // Single tap selects tile 0; double tap also toggles it between quarter size and full
        // size. The old index is kept so checkSelect can clear its highlight.
        dataBinding.ipc1.getRoot().setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View v) {
                //实现单击操作
                int previousIndex = currentIndex;
                currentIndex = 0;
                checkSelect(currentIndex, previousIndex);
            }

            @Override
            public void doubleClick(View v) {
                //实现双击操作
                int previousIndex = currentIndex;
                currentIndex = 0;
                checkSelect(currentIndex, previousIndex);
                // v is the tapped tile's root, whose ConstraintLayout params changeScale edits.
                changeScale(v, currentIndex);
            }
        }));

        // Same tap handling for tile index 1.
        dataBinding.ipc2.getRoot().setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View v) {
                //实现单击操作
                int previousIndex = currentIndex;
                currentIndex = 1;
                checkSelect(currentIndex, previousIndex);
            }

            @Override
            public void doubleClick(View v) {
                //实现双击操作
                int previousIndex = currentIndex;
                currentIndex = 1;
                checkSelect(currentIndex, previousIndex);
                changeScale(v, currentIndex);
            }
        }));

        // Same tap handling for tile index 2.
        dataBinding.ipc3.getRoot().setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View v) {
                //实现单击操作
                int previousIndex = currentIndex;
                currentIndex = 2;
                checkSelect(currentIndex, previousIndex);
            }

            @Override
            public void doubleClick(View v) {
                //实现双击操作
                int previousIndex = currentIndex;
                currentIndex = 2;
                checkSelect(currentIndex, previousIndex);
                changeScale(v, currentIndex);
            }
        }));

        // Same tap handling for tile index 3.
        dataBinding.ipc4.getRoot().setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View v) {
                //实现单击操作
                int previousIndex = currentIndex;
                currentIndex = 3;
                checkSelect(currentIndex, previousIndex);
            }

            @Override
            public void doubleClick(View v) {
                //实现双击操作
                int previousIndex = currentIndex;
                currentIndex = 3;
                checkSelect(currentIndex, previousIndex);
                changeScale(v, currentIndex);
            }
        }));

        // Returns false, so touches on tile one are not consumed and still reach its
        // DoubleClickListener.
        dataBinding.ipc1.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


        // With no project yet, the tap asks for the list again, and the result observer builds the
        // popup; otherwise the existing popup drops down under the selection title bar.
        dataBinding.tvProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBinding.tvProject.setSelected(true);
                if (currentProject == null) {
                    viewModel.getProjects(allowShared);

                } else {
                    projectPopupWindow.showAsDropDown(dataBinding.clDeviceSelectTitle);
                }
            }

        });
        dataBinding.tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentProject != null) {
                    if (spaceFoldPopupWindow == null) {
                        // The height is measured on the first tap as the control area minus the
                        // title bar; for example, 900 − 120 gives a 780 px popup. It is not
                        // measured again on later taps.
                        spaceFoldPopupWindow = new SpaceFoldPopupWindow(requireActivity(), currentProject.getId(), dataBinding.clControl.getHeight() - dataBinding.clDeviceSelectTitle.getHeight(), new FoldPopupWindow.OnFoldViewClickListener() {
                            @Override
                            public void onFoldViewClick(int index, FilterEntity filterEntity) {
                                // A null entity is ignored. Otherwise the label, the filter and
                                // the device query are all updated to the chosen area.
                                if (filterEntity == null) return;
                                getDataBinding().tvArea.setText(filterEntity.getName());
                                currentEntity = filterEntity;
                                ipcDeviceViewModel.getDevice(currentProject.getId(), filterEntity.getType(), filterEntity.getId(), allowShared);

                            }
                        });
                        // Clears the area label's selected look when the popup closes, by any
                        // route.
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
        // Vertical camera list. Its clicks reach onItemClick's DeviceAdapter branch, which plays
        // the camera in the selected tile.
        deviceAdapter = new DeviceAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dataBinding.rvIpcDevice.setLayoutManager(layoutManager);
        dataBinding.rvIpcDevice.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(this);
        dataBinding.rvIpcDevice.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.cn_aldevia_ipc_size_30)));
        // Each of these views is told apart by id in onClick.
        dataBinding.llChange.setOnClickListener(this);
        dataBinding.llCapture.setOnClickListener(this);
        dataBinding.llYun.setOnClickListener(this);
        dataBinding.ivFavorite.setOnClickListener(this);

        // The option list is filled at once from settingItems and shares onItemClick with the
        // other lists.
        dataBinding.rvOption.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dataBinding.rvOption.setAdapter(optionAdapter);
        optionAdapter.replace(settingItems);
        optionAdapter.setOnItemClickListener(this);

        // Play/pause toggles the selected tile; checkPlayIcon keeps its icon in step after
        // selection and size changes.
        dataBinding.ivPlayPause.setOnClickListener(this);

    }

    /**
     * Toggles one tile between a quarter of the grid and the whole grid, using its
     * ConstraintLayout width and height percentages.
     */
    private void changeScale(View v, int select) {
        // A select of -1 from changeSelectScale counts as tile 0 when deciding which tile stays
        // visible.
        int index = Math.max(select, 0);
        CnXlinkIpcPlayerFragmentRealtimeBinding dataBinding = getDataBinding();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();
        Log.d("CurrentScaleIndex", "select:" + index);
        // Exactly 0.5 means quarter size, so it grows to 1.0 and only the chosen tile stays
        // visible. For example, select 2 leaves ipc3 visible and hides the other three.
        if (layoutParams.matchConstraintPercentWidth == 0.5f) {
            layoutParams.matchConstraintPercentHeight = 1F;
            layoutParams.matchConstraintPercentWidth = 1F;
            dataBinding.ipc1.getRoot().setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            dataBinding.ipc2.getRoot().setVisibility(index == 1 ? View.VISIBLE : View.GONE);
            dataBinding.ipc3.getRoot().setVisibility(index == 2 ? View.VISIBLE : View.GONE);
            dataBinding.ipc4.getRoot().setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        } else {
            layoutParams.matchConstraintPercentHeight = 0.5F;
            layoutParams.matchConstraintPercentWidth = 0.5F;
            dataBinding.ipc1.getRoot().setVisibility(View.VISIBLE);
            dataBinding.ipc2.getRoot().setVisibility(View.VISIBLE);
            dataBinding.ipc3.getRoot().setVisibility(View.VISIBLE);
            dataBinding.ipc4.getRoot().setVisibility(View.VISIBLE);
        }
        // The edited params must be set back on the view for the new percentages to trigger a
        // layout pass.
        v.setLayoutParams(layoutParams);
        // Hiding or showing tiles does not change which tile is selected, but the icon is synced
        // from that tile's player state.
        checkPlayIcon();

    }

    @Override
    protected void onCreateViewModel() {
        super.onCreateViewModel();
        // The models are scoped to the activity, so they are shared with other fragments of the
        // same activity and outlive this fragment's view.
        viewModel = ViewModelProviders.of(getActivity()).get(ProjectViewModel.class);
        ipcDeviceViewModel = ViewModelProviders.of(getActivity()).get(IpcDeviceViewModel.class);
        liveViewModel = ViewModelProviders.of(getActivity()).get(LiveViewModel.class);
        // Observed with this fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed.
        viewModel.getProjectsResult().observe(IPCRealTimePlayerFragment.this, new Observer<ApiResponse<List<Project>>>() {
            @Override
            public void onChanged(ApiResponse<List<Project>> listApiResponse) {
                switch (listApiResponse.state) {
                    case LOADING:
                        IPCRealTimePlayerFragment.this.showLoading();
                        break;
                    case SUCCESS:
                        IPCRealTimePlayerFragment.this.dismissLoading();

                        // Each success picks the first project again and replaces any earlier
                        // choice. An empty list leaves currentProject as it was.
                        projects = listApiResponse.data;
                        if (projects != null && projects.size() > 0) {
                            currentProject = projects.get(0);
                            getDataBinding().setProjectName(currentProject.getName());
                        }
                        // The popup is created once. Later results replace its data and mark
                        // currentProject as selected.
                        if (projectPopupWindow == null) {
                            projectPopupWindow = new ScreenPopupWindow(getContext(), 1, new ArrayList<IScreenViewData>(projects), new OnScreenSelectListener<IScreenViewData>() {
                                @Override
                                public void onFirstColumnSelect(ScreenPopupWindow screenPopupWindow, IScreenViewData data, int firstSelectIndex, boolean isCheckStyleCheck) {
                                    // Picking a project clears the area filter and label, queries
                                    // unfiltered devices, and re-roots the area popup if one has
                                    // been built.
                                    currentProject = (Project) data;
                                    getDataBinding().setProjectName(currentProject.getName());
                                    currentEntity = null;
                                    getDataBinding().tvArea.setText("全部区域");
                                    ipcDeviceViewModel.getDevice(currentProject.getId(), 0, "0", allowShared);
                                    if (spaceFoldPopupWindow != null) {
                                        spaceFoldPopupWindow.getRootSpaceByProjectId(currentProject.getId());
                                    }

                                }

                                @Override
                                public void onSecondColumnSelect(ScreenPopupWindow screenPopupWindow, IScreenViewData data, int firstSelectIndex, int secondSelectIndex, boolean isCheckStyleCheck) {
                                }

                                @Override
                                public void onThirdColumnSelect(ScreenPopupWindow screenPopupWindow, IScreenViewData data, int firstSelectIndex, int secondSelectIndex, int thirdSelectedId) {

                                }
                            });
                            projectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    IPCRealTimePlayerFragment.this.getDataBinding().tvProject.setSelected(false);
                                }
                            });
                        } else {
                            projectPopupWindow.resetData(new ArrayList<IScreenViewData>(projects));
                            projectPopupWindow.setFirstCurrentSelectItem(currentProject);

                        }
                        // A reload returns to the unfiltered view, even if an area had been chosen
                        // before.
                        currentEntity = null;
                        getDataBinding().tvArea.setText("全部区域");
                        // Sends the same unfiltered query as the project popup, matching the label
                        // set just above. With no project yet there is nothing to query.
                        if (currentProject != null) {
                            ipcDeviceViewModel.getDevice(currentProject.getId(), 0, "0", allowShared);
                        }
                        break;
                    // A failure only hides the loading view; the previous project, popup and
                    // device list stay as they were.
                    case FAILED:
                        IPCRealTimePlayerFragment.this.dismissLoading();
                        break;
                }
            }
        });
        // Requested only after the observer is attached, so the first result is delivered to it.
        viewModel.getProjects(allowShared);
        // Device results drive the refresh spinner. Only SUCCESS replaces the list, so after a
        // failure the old list stays on screen.
        ipcDeviceViewModel.getIpcDeviceResult().observe(IPCRealTimePlayerFragment.this, new Observer<ApiResponse<E3Query.Response<IpcDeviceModel>>>() {
            @Override
            public void onChanged(ApiResponse<E3Query.Response<IpcDeviceModel>> response) {
                switch (response.state) {
                    case LOADING:
                        getDataBinding().swDevice.setRefreshing(true);
                        break;
                    case SUCCESS:
                        getDataBinding().swDevice.setRefreshing(false);
                        // The list comes from response.data.list, so a successful response must
                        // carry a body.
                        deviceAdapter.replace(response.data.list);
                        break;
                    case FAILED:
                        getDataBinding().swDevice.setRefreshing(false);
                        break;
                    default:
                        break;
                }
            }
        });
        // Each tile has its own LiveData: one to four for ipc1 to ipc4, matching the slot index
        // passed to playLive.
        liveViewModel.getPlayOne().observe(this, new Observer<ApiResponse<PlayerModel>>() {
            @Override
            public void onChanged(ApiResponse<PlayerModel> playerModelApiResponse) {
                switch (playerModelApiResponse.state) {
                    case LOADING:
                        ((Animatable)getDataBinding().ipc1.progressBar.getDrawable()).start();
                        getDataBinding().ipc1.setIsLoading(true);
                        break;
                    // The model is stored on the binding first, so the favourite, capture and PTZ
                    // handlers can read the device from it.
                    case SUCCESS:
                        getDataBinding().ipc1.setPlayer(playerModelApiResponse.data);
                        KSYTextureView player = getDataBinding().ipc1.player;
                        // A tile that is already playing is stopped before reset, so switching
                        // camera tears down the old stream.
                        if (player.isPlaying()){
                            player.stop();
                        }
                        // Reset puts the player back in a state where setDataSource is accepted,
                        // whatever it held before.
                        player.reset();
                        try {
                            player.setDataSource(playerModelApiResponse.data.getPlayUrl());
                            // Returns at once; the tile's prepared listener finishes the loading
                            // state.
                            player.prepareAsync();
                        } catch (IOException e) {
                            // If the URL cannot be set, the spinner and loading flag are cleared
                            // here, because the prepared listener will not fire.
                            e.printStackTrace();
                            ((Animatable) getDataBinding().ipc1.progressBar.getDrawable()).stop();
                            getDataBinding().ipc1.setIsLoading(false);
                        }
                        break;
                    // A failed play request only ends the loading display; any stream the tile was
                    // showing is left as it was.
                    case FAILED:
                        ((Animatable)getDataBinding().ipc1.progressBar.getDrawable()).stop();
                        getDataBinding().ipc1.setIsLoading(false);
                        break;
                    default:
                        break;
                }
            }
        });
        // Same play handling for tile two.
        liveViewModel.getPlaySecond().observe(this, new Observer<ApiResponse<PlayerModel>>() {
            @Override
            public void onChanged(ApiResponse<PlayerModel> playerModelApiResponse) {
                switch (playerModelApiResponse.state){
                    case LOADING:
                        ((Animatable)getDataBinding().ipc2.progressBar.getDrawable()).start();
                        getDataBinding().ipc2.setIsLoading(true);
                        break;
                    case SUCCESS:
                        getDataBinding().ipc2.setPlayer(playerModelApiResponse.data);
                        KSYTextureView player = getDataBinding().ipc2.player;
                        if (player.isPlaying()){
                            player.stop();
                        }
                        player.reset();

                        try {
                            player.setDataSource(playerModelApiResponse.data.getPlayUrl());
                            player.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ((Animatable) getDataBinding().ipc2.progressBar.getDrawable()).stop();
                            getDataBinding().ipc2.setIsLoading(false);
                        }
                        break;
                    case FAILED:
                        ((Animatable)getDataBinding().ipc2.progressBar.getDrawable()).stop();
                        getDataBinding().ipc2.setIsLoading(false);
                        break;
                    default:
                        break;
                }
            }
        });
        // Same play handling for tile three.
        liveViewModel.getPlayThree().observe(this, new Observer<ApiResponse<PlayerModel>>() {
            @Override
            public void onChanged(ApiResponse<PlayerModel> playerModelApiResponse) {
                switch (playerModelApiResponse.state){
                    case LOADING:
                        ((Animatable)getDataBinding().ipc3.progressBar.getDrawable()).start();
                        getDataBinding().ipc3.setIsLoading(true);
                        break;
                    case SUCCESS:
                        getDataBinding().ipc3.setPlayer(playerModelApiResponse.data);
                        KSYTextureView player = getDataBinding().ipc3.player;
                        if (player.isPlaying()){
                            player.stop();
                        }
                        player.reset();
                        try {
                            player.setDataSource(playerModelApiResponse.data.getPlayUrl());
                            player.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ((Animatable) getDataBinding().ipc3.progressBar.getDrawable()).stop();
                            getDataBinding().ipc3.setIsLoading(false);
                        }
                        break;
                    case FAILED:
                        ((Animatable)getDataBinding().ipc3.progressBar.getDrawable()).stop();
                        getDataBinding().ipc3.setIsLoading(false);
                        break;
                    default:
                        break;
                }
            }
        });
        // Same play handling for tile four.
        liveViewModel.getPlayFour().observe(this, new Observer<ApiResponse<PlayerModel>>() {
            @Override
            public void onChanged(ApiResponse<PlayerModel> playerModelApiResponse) {
                switch (playerModelApiResponse.state){
                    case LOADING:
                        ((Animatable)getDataBinding().ipc4.progressBar.getDrawable()).start();
                        getDataBinding().ipc4.setIsLoading(true);
                        break;
                    case SUCCESS:
                        getDataBinding().ipc4.setPlayer(playerModelApiResponse.data);
                        KSYTextureView player = getDataBinding().ipc4.player;
                        if (player.isPlaying()){
                            player.stop();
                        }
                        player.reset();

                        try {
                            player.setDataSource(playerModelApiResponse.data.getPlayUrl());
                            player.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ((Animatable) getDataBinding().ipc4.progressBar.getDrawable()).stop();
                            getDataBinding().ipc4.setIsLoading(false);
                        }
                        break;
                    case FAILED:
                        ((Animatable)getDataBinding().ipc4.progressBar.getDrawable()).stop();
                        getDataBinding().ipc4.setIsLoading(false);
                        break;
                    default:
                        break;
                }
            }
        });
        // History results fill the strip and are handed to LiveViewModel to restore the last live
        // play.
        ipcDeviceViewModel.getHistoryResult().observe(this, new Observer<List<CollectDevice>>() {
            @Override
            public void onChanged(List<CollectDevice> collectDevices) {
                IPCRealTimePlayerFragment.this.historyAdapter.replace(collectDevices);
                liveViewModel.restoreLastLivePlay(collectDevices);
            }
        });
        // History is fetched by the corp id held in the XLinkDataRepo singleton.
        ipcDeviceViewModel.getHistory(XLinkDataRepo.getInstance().getCorpId());
    }

    /**
     * Resolves the selected tile's root view (with -1 counted as 0) and toggles its size.
     */
    public void changeSelectScale(){
        int index =  Math.max(currentIndex,0);
        View v = playerViews.get(index).getRoot();
        changeScale(v, currentIndex);
    }

    /**
     * Shows the control panel, moves the highlight from previousIndex to select, and sets the star
     * from the newly selected tile. Both indices must be within 0..3; previousIndex -1 skips the
     * un-highlight.
     */
    public void checkSelect(int select, int previousIndex) {
        if (!getDataBinding().getIsShowControl()){
            getDataBinding().setIsShowControl(true);
        }
        if (previousIndex > -1){
            playerViews.get(previousIndex).setIsSelect(false);
        }
        CnXlinkIpcPlayerItemBinding binding = playerViews.get(select);
        binding.setIsSelect(true);
        // A tile that holds no model, or a model with no device, counts as empty: the star goes
        // off and addDevice runs.
        if (binding.getPlayer()!= null && binding.getPlayer().isHaveDevice()) {
            getDataBinding().setIsFavorite(binding.getPlayer().getDevice().isFavorite());
        } else {
            getDataBinding().setIsFavorite(false);
            addDevice();
        }
        checkPlayIcon();
    }

    /**
     * Needs the selected tile to hold a model. The snapshot is named deviceId-millis.jpg, for
     * example "42-1700000000000.jpg".
     */
    public void capturePhoto() {
        int index =  Math.max(currentIndex,0);
        if (playerViews.get(index).getPlayer().getPlayUrl()!=null&&!playerViews.get(index).getPlayer().getPlayUrl().isEmpty()) {
            PlayerModel model = playerViews.get(index).getPlayer();
            Bitmap bitmap= playerViews.get(index).player.getScreenShot();
            BitmapUtils.saveBitmap(getContext(), bitmap, model.getDevice().getDeviceId() + "-" + System.currentTimeMillis() + ".jpg");
        }
    }

    /**
     * Writes the screenshot as id_history.jpg and returns what BitmapUtils.saveBitmap returns;
     * saveHistory stores that as the entry's photo.
     */
    public String getHistoryPhoto(KSYTextureView tetureView, String id){
        Bitmap bitmap= tetureView.getScreenShot();
        return BitmapUtils.saveBitmap(getContext(),bitmap,id+"_history.jpg");
    }

    /**
     * The host activity is told to show its scale control only when it is an IPCControlActivity;
     * in any case the binding state becomes 1.
     */
    public void addDevice() {
        if (getActivity()!= null && getActivity() instanceof IPCControlActivity){
           ((IPCControlActivity) getActivity()).showChangeSelectScale(true);
        }
        getDataBinding().setState(1);

    }

    /**
     * The cast requires the host to be an IPCControlActivity.
     */
    private void rotate() {
        ((IPCControlActivity) getActivity()).landSpacePage();
    }

    /**
     * Saves to the gallery only when the selected tile holds a model with a non-empty URL and its
     * player is playing; in every other case the user sees the warning toast.
     */
    private void captureSaveGallery() {
        PlayerModel player = playerViews.get(Math.max(0, currentIndex)).getPlayer();
        KSYTextureView playerView = playerViews.get(Math.max(0, currentIndex)).player;
        if ( player != null && player.getPlayUrl() != null && !player.getPlayUrl().isEmpty() && playerView.isPlaying()){
            // The gallery name is deviceId_millis, for example "42_1700000000000".
            if (PhotoUtils.saveBitmap2Gallery(getActivity(), playerView.getScreenShot(), player.getDevice().getDeviceId()+"_"+System.currentTimeMillis())){
                ToastUtil.getInstance().showSuccess(R.string.cn_aldevia_ipc_save_gallery_success);
            }else {
                ToastUtil.getInstance().longToast(R.string.cn_aldevia_ipc_save_gallery_warn);
            }

        }else {
            ToastUtil.getInstance().longToast(R.string.cn_aldevia_ipc_save_gallery_warn);
        }
    }

    /**
     * Every button wired in this class, plus the PTZ sheet's capture button, is told apart by view
     * id here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_change) {
            changeSelectScale();
        } else if (id == R.id.ll_capture) {
            captureSaveGallery();
        } else if (id == R.id.ll_yun) {
            showYunControl();
        } else if (id == R.id.ll_event) {
            ToastUtil.getInstance().shortToast(R.string.cn_aldevia_ipc_function_development);
        } else if (id == R.id.iv_landscape) {
            rotate();
        } else if (id == R.id.iv_favorite) {
            // Flips the flag on the local model first, so the star updates before the request
            // returns. A tile that has not played a camera yet holds no model and has nothing to
            // star.
            PlayerModel model = playerViews.get(Math.max(currentIndex, 0)).getPlayer();
            if (model == null) return;
            model.getDevice().setFavorite(!model.getDevice().isFavorite());
            getDataBinding().setIsFavorite(model.getDevice().isFavorite());
            ipcDeviceViewModel.addFavorite(model.getDevice().getDeviceId(), model.getDevice().getProjectId(), XLinkDataRepo.getInstance().getCorpId(), model.getDevice().getName(), "");
        } else if (id == R.id.iv_capture) {
            // The capture button inside the PTZ sheet saves to the gallery in the same way as
            // ll_capture.
            captureSaveGallery();
        } else if (id == R.id.iv_play_pause) {
            // Toggles by asking the player whether it is playing, not by the binding's flag, so
            // the two stay in step after this click.
            CnXlinkIpcPlayerItemBinding binding = playerViews.get(Math.max(0, currentIndex));
            if (playerViews.get(Math.max(0, currentIndex)).player.isPlaying()){
                binding.setPlaying(false);
                binding.player.pause();
                getDataBinding().ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_play);
            }else {
                binding.player.start();
                binding.setPlaying(true);
                getDataBinding().ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_pause);
            }
        }
    }

    /**
     * Shows the pause icon while the selected tile plays and the play icon otherwise, so the icon
     * always names the action a tap will take.
     */
    public void checkPlayIcon(){
        if (playerViews.get(Math.max(0, currentIndex)).player.isPlaying()){
            getDataBinding().ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_pause);
        }else {
            getDataBinding().ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_play);
        }
    }

    /**
     * Starts a pan/tilt move on the selected tile's camera through its PlayerModel; an empty tile
     * only gets a toast.
     */
    private void yunControl(IPCRestfulEnum.PTZCommand command) {
        PlayerModel model = playerViews.get(Math.max(currentIndex, 0)).getPlayer();
        if (model != null) {
            model.yunControl(command);
        } else {
            ToastUtil.getInstance().longToast(R.string.cn_aldevia_ipc_control_no_play_device);
        }
    }

    /**
     * Stops the move started by yunControl; called on every tap-up in the PTZ sheet.
     */
    private void cancelControl() {
        PlayerModel model = playerViews.get(Math.max(currentIndex, 0)).getPlayer();
        if (model != null) {
            model.cancelYunControl();
        } else {
            ToastUtil.getInstance().longToast(R.string.cn_aldevia_ipc_control_no_play_device);
        }
    }

    /**
     * Passes false to runInBackground on every tile's player when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        for (int i = 0; i < playerViews.size(); i++) {
            if (playerViews.get(i) != null) {
                playerViews.get(i).player.runInBackground(false);
            }
        }
    }

    /**
     * Brings every tile's player back to the foreground when the fragment resumes, undoing
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < playerViews.size(); i++) {
            if (playerViews.get(i) != null) {
                playerViews.get(i).player.runInForeground();
            }
        }

    }

    /**
     * Waits 3000 ms after prepare so that frames are on screen for the screenshot. The model is
     * read when the task runs, so it reflects what the tile holds at that moment.
     */
    private void saveHistory(CnXlinkIpcPlayerItemBinding binding) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayerModel model= binding.getPlayer();
                // A model without a device, or a tile no longer playing (no screenshot: the list
                // shows each entry's photo), gets no history entry.
                if (model.getDevice() != null && binding.player.getScreenShot() != null){
                    CollectDevice device = model.getDevice();
                    device.setCapturePhoto(getHistoryPhoto(binding.player, model.getDevice().getDeviceId()));
                    // The play time is the time the entry is saved, 3 s after prepare, not the
                    // time playback started.
                    device.setPlaytime(System.currentTimeMillis());
                    ipcDeviceViewModel.addBrowseHistory(device);
                }
            }
        }, 3000);


    }

    /**
     * Shared by the option, device and history lists; the adapter's type decides which branch
     * runs.
     */
    @Override
    public void onItemClick(DataBoundListAdapter adapter, int pos) {
        if (adapter instanceof OptionAdapter) {
            SettingItem item = ((OptionAdapter) adapter).getItem(pos);
            // Option id 0 is the only id handled; other ids do nothing.
            if (item.getId() == 0) {
                addDevice();
            }
        } else if (adapter instanceof DeviceAdapter) {
            // The clamped index is written back, so after a first play with no tile tapped, index
            // 0 is targeted from then on. No highlight is set, because checkSelect is not called
            // here.
            currentIndex = Math.max(currentIndex, 0);
            IpcDeviceModel item = (IpcDeviceModel) adapter.getItem(pos);
            CollectDevice device = new CollectDevice();
            // The device list gives a numeric id; history records hold it as a String, so it is
            // converted here.
            device.setDeviceId(String.valueOf(item.getDeviceId()));
            device.setProjectId(item.getProjectId());
            device.setCropId(XLinkDataRepo.getInstance().getCorpId());
            device.setName(item.getName());
            device.setPtzControl(item.isPtzControl());
            device.setFavorite(item.isFavorite());
            // The play request goes out for the selected slot; the slot's LiveData observer in
            // onCreateViewModel does the playback.
            liveViewModel.playLive(currentIndex, device);
        } else {
            // History and any other adapters end up here; their items must be CollectDevice
            // instances.
            currentIndex = Math.max(currentIndex, 0);
            CollectDevice item = (CollectDevice) adapter.getItem(pos);
            liveViewModel.playLive(currentIndex, item);
        }

    }

    /**
     * Creates the collection dialog once and reuses it; a reviewed device is played in the
     * selected tile.
     */
    private void showCollection() {
        if (collectionDialog == null) {
            collectionDialog = new CollectionDialog(getActivity(), ipcDeviceViewModel);
            collectionDialog.setListen(new CollectionDialog.OnReViewListen() {
                @Override
                public void onReview(CollectDevice device) {
                    currentIndex = Math.max(currentIndex, 0);
                    liveViewModel.playLive(currentIndex, device);
                }
            });
        }
        collectionDialog.show();

    }

    /**
     * Lights the star only when the selected tile holds a model whose device is marked favourite.
     */
    private void checkFavoriteState() {
        PlayerModel model = playerViews.get(Math.max(currentIndex, 0)).getPlayer();
        if (model != null && model.getDevice().isFavorite()) {
            getDataBinding().setIsFavorite(true);
        } else {
            getDataBinding().setIsFavorite(false);
        }
    }

    /**
     * The sheet is built on first use and then reused. Each arrow sends its direction on tap-down,
     * and any tap-up cancels the move.
     */
    private void showYunControl() {
        if (yunControlSheetDialog == null) {
            yunControlSheetDialog = new BottomSheetDialog(getContext());
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.cn_aldevia_ipc_yun_control_dialog, null);

            yunControlSheetDialog.setContentView(contentView);

            MaskableImageView.OnTapListener tapListener = new MaskableImageView.OnTapListener() {
                @Override
                public void onTapDown(View v) {
                    int id = v.getId();
                    // Only the four arrow ids send commands; a tap-down on any other view does
                    // nothing.
                    if (id == R.id.iv_yun_up) {
                        yunControl(IPCRestfulEnum.PTZCommand.UP);
                    } else if (id == R.id.iv_yun_down) {
                        yunControl(IPCRestfulEnum.PTZCommand.DOWN);
                    } else if (id == R.id.iv_yun_left) {
                        yunControl(IPCRestfulEnum.PTZCommand.LEFT);
                    } else if (id == R.id.iv_yun_right) {
                        yunControl(IPCRestfulEnum.PTZCommand.RIGHT);
                    }
                }

                @Override
                public void onTapUp(View v) {
                    cancelControl();
                }
            };

            ((MaskableImageView) contentView.findViewById(R.id.iv_yun_up)).setOnTapListener(tapListener);
            ((MaskableImageView) contentView.findViewById(R.id.iv_yun_down)).setOnTapListener(tapListener);
            ((MaskableImageView) contentView.findViewById(R.id.iv_yun_left)).setOnTapListener(tapListener);
            ((MaskableImageView) contentView.findViewById(R.id.iv_yun_right)).setOnTapListener(tapListener);
            // The sheet's capture button shares this fragment's onClick, where iv_capture saves
            // the selected tile to the gallery.
            contentView.findViewById(R.id.iv_capture).setOnClickListener(this);
        }
        yunControlSheetDialog.show();

    }

    /**
     * The host reports rotation here. Playback is paused or restarted only while this fragment is
     * hidden.
     */
    @Override
    public void onIPCPlayerOrientationChange(int orientation) {
        // Orientation values other than 1 and 2 are ignored.
        if (isHidden()){
            // 2: landscape, 1: portrait
            if (orientation == 2){
                for (CnXlinkIpcPlayerItemBinding b: playerViews) {
                    if (b != null){
                        b.player.pause();
                    }
                }
            }else if (orientation == 1){
                for (CnXlinkIpcPlayerItemBinding b: playerViews) {
                    if (b != null){
                        b.player.start();
                    }
                }
            }
        }

    }


    /**
     * Pending history saves are removed, so none runs against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns false for every error code and takes no action of its own.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }
}
