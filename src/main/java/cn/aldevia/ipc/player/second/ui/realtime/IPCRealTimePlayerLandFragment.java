/*
 * Runs a landscape live view of four camera streams in four slots (ipc1 to ipc4), each fed by its
 * own LiveData in a LiveViewModel taken from the host activity. For each slot, LOADING starts a
 * spinner, SUCCESS hands the play URL to the slot's KSYTextureView and prepares it asynchronously,
 * the prepared listener ends the loading state, and the first rendered frame marks the slot as
 * playing. A single tap selects a slot through currentIndex and syncs the one shared play/pause
 * icon with it, and a double tap toggles that slot between the 2x2 grid and full size. Closing
 * pauses all four players and hands control back to the activity.
 */
package cn.aldevia.ipc.player.second.ui.realtime;

import android.graphics.drawable.Animatable;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.aldevia.ipc.player.second.IPCControlActivity;
import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.base.BaseFragment;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerFragmentLandRealtimeBinding;
import cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding;
import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.PlayerModel;
import cn.aldevia.ipc.player.second.vm.LiveViewModel;
import cn.aldevia.ipc.player.second.widgets.DoubleClickListener;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IPCRealTimePlayerLandFragment extends BaseFragment<CnXlinkIpcPlayerFragmentLandRealtimeBinding> implements View.OnClickListener {

    private List<PlayerModel> playerModels = new ArrayList<>(4);

    /**
     * Scoped to the host activity through ViewModelProviders.of(getActivity()), so the four stream
     * LiveData objects are shared with anything else in that activity using LiveViewModel.
     */
    private LiveViewModel liveViewModel;
    /**
     * Filled in onDataBindingCreated and read by checkSelect, checkPlayIcon and onClick, so those
     * must not run before the binding is created.
     */
    private List<CnXlinkIpcPlayerItemBinding> playerViews;

    @Override
    protected void onPrepareData() {
        super.onPrepareData();
    }

    @Override
    protected void onDataBindingCreated(CnXlinkIpcPlayerFragmentLandRealtimeBinding binding) {
        // Each of the four slots gets the same setup: the player is made visible, scaling mode 1
        // is set, and a prepared listener ends the loading state.
        binding.ipc1.player.setVisibility(View.VISIBLE);
        binding.ipc1.player.setComeBackFromShare(true);
        binding.ipc1.player.setVideoScalingMode(1);
        binding.ipc1.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // Fires when prepareAsync from the SUCCESS branch in onCreateViewModel completes:
                // the spinner started in LOADING stops, and scaling mode 1 is applied again to the
                // now-prepared stream.
                getDataBinding().ipc1.setIsLoading(false);
                ((Animatable) getDataBinding().ipc1.progressBar.getDrawable()).stop();
                getDataBinding().ipc1.player.setVideoScalingMode(1);
            }
        });
        binding.ipc2.player.setVisibility(View.VISIBLE);
        binding.ipc2.player.setComeBackFromShare(true);
        binding.ipc2.player.setVideoScalingMode(1);
        binding.ipc2.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                getDataBinding().ipc2.setIsLoading(false);
                ((Animatable) getDataBinding().ipc2.progressBar.getDrawable()).stop();
                getDataBinding().ipc2.player.setVideoScalingMode(1);
            }
        });
        binding.ipc3.player.setVisibility(View.VISIBLE);
        binding.ipc3.player.setComeBackFromShare(true);
        binding.ipc3.player.setVideoScalingMode(1);
        binding.ipc3.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                getDataBinding().ipc3.setIsLoading(false);
                ((Animatable) getDataBinding().ipc3.progressBar.getDrawable()).stop();
                getDataBinding().ipc3.player.setVideoScalingMode(1);
            }
        });
        binding.ipc4.player.setVisibility(View.VISIBLE);
        binding.ipc4.player.setComeBackFromShare(true);
        binding.ipc4.player.setVideoScalingMode(1);
        binding.ipc4.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                getDataBinding().ipc4.setIsLoading(false);
                ((Animatable) getDataBinding().ipc4.progressBar.getDrawable()).stop();
                getDataBinding().ipc4.player.setVideoScalingMode(1);
            }
        });
        // A slot is flagged as playing only when its first video frame renders, not when it is
        // prepared, so a slot can be out of loading yet not yet flagged as playing.
        binding.ipc1.player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {

                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        getDataBinding().ipc1.setPlaying(true);
                        break;
                }
                return false;
            }
        });
        binding.ipc2.player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        getDataBinding().ipc2.setPlaying(true);
                        break;
                }
                return false;
            }
        });
        binding.ipc3.player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        getDataBinding().ipc3.setPlaying(true);
                        break;
                }
                return false;
            }
        });
        binding.ipc4.player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        getDataBinding().ipc4.setPlaying(true);
                        break;
                }
                return false;
            }
        });
        // Both the close and the landscape icon end in closeRotate through onClick.
        binding.ivClose.setOnClickListener(this);
        binding.ivLandscape.setOnClickListener(this);
        // Adding ipc1 to ipc4 in this order makes each list index equal the slot index 0 to 3 used
        // by currentIndex, checkSelect and changeScale.
        playerViews = new ArrayList<>();
        playerViews.add(binding.ipc1);
        playerViews.add(binding.ipc2);
        playerViews.add(binding.ipc3);
        playerViews.add(binding.ipc4);
        // A single tap stores the old selection before changing currentIndex, so checkSelect can
        // clear it, and a double tap toggles this slot's size. The next three listeners repeat
        // this with indexes 1 to 3.
        binding.ipc1.getRoot().setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View v) {
                int tempIndex = currentIndex;
                currentIndex = 0;
                checkSelect(currentIndex, tempIndex);
            }

            @Override
            public void doubleClick(View v) {
                changeScale(v, 0);
            }
        }));
        binding.ipc2.getRoot().setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View v) {
                int tempIndex = currentIndex;
                currentIndex = 1;
                checkSelect(currentIndex, tempIndex);
            }

            @Override
            public void doubleClick(View v) {
                changeScale(v, 1);
            }
        }));
        binding.ipc3.getRoot().setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View v) {
                int tempIndex = currentIndex;
                currentIndex = 2;
                checkSelect(currentIndex, tempIndex);
            }

            @Override
            public void doubleClick(View v) {
                changeScale(v, 2);
            }
        }));
        binding.ipc4.getRoot().setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View v) {
                int tempIndex = currentIndex;
                currentIndex = 3;
                checkSelect(currentIndex, tempIndex);
            }

            @Override
            public void doubleClick(View v) {
                changeScale(v, 3);
            }
        }));
        // Returning false leaves the touch unconsumed, so the click listener above still gets taps
        // on ipc1.
        binding.ipc1.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    // Toggles between the 2x2 grid and showing only the player at the given index full size.
    private void changeScale(View view, int index) {
        // A negative index falls back to slot 0.
        if (index < 0) {
            index = 0;
        }
        CnXlinkIpcPlayerFragmentLandRealtimeBinding dataBinding = getDataBinding();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // Only the tapped view's width percent picks the direction, and 0.5 means it is in the
        // grid. Example: double-tapping ipc3 (index 2) in the grid sets its width and height to 1
        // and hides ipc1, ipc2 and ipc4; a second double-tap finds width 1, restores 0.5 and shows
        // all four.
        if (layoutParams.matchConstraintPercentWidth == 0.5f) {
            layoutParams.matchConstraintPercentHeight = 1;
            layoutParams.matchConstraintPercentWidth = 1;
            dataBinding.ipc1.getRoot().setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            dataBinding.ipc2.getRoot().setVisibility(index == 1 ? View.VISIBLE : View.GONE);
            dataBinding.ipc3.getRoot().setVisibility(index == 2 ? View.VISIBLE : View.GONE);
            dataBinding.ipc4.getRoot().setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        } else {
            layoutParams.matchConstraintPercentHeight = 0.5f;
            layoutParams.matchConstraintPercentWidth = 0.5f;
            dataBinding.ipc1.getRoot().setVisibility(View.VISIBLE);
            dataBinding.ipc2.getRoot().setVisibility(View.VISIBLE);
            dataBinding.ipc3.getRoot().setVisibility(View.VISIBLE);
            dataBinding.ipc4.getRoot().setVisibility(View.VISIBLE);
        }
        // Setting the params again makes the view request a new layout, so the changed percents
        // take effect.
        view.setLayoutParams(layoutParams);
    }


    @Override
    protected void onCreateViewModel() {
        super.onCreateViewModel();
        liveViewModel = ViewModelProviders.of(getActivity()).get(LiveViewModel.class);
        // Each LiveData stream drives one slot: LOADING starts the spinner and sets the loading
        // flag, SUCCESS binds the model and loads its URL, and other states change nothing.
        liveViewModel.getPlayLandOne().observe(this, new Observer<ApiResponse<PlayerModel>>() {
            @Override
            public void onChanged(ApiResponse<PlayerModel> apiResponse) {
                switch (apiResponse.state) {
                    case LOADING:
                        ((Animatable) getDataBinding().ipc1.progressBar.getDrawable()).start();
                        getDataBinding().ipc1.setIsLoading(true);
                        break;
                    case SUCCESS:
                        // The model is bound to the item view before playback starts, so its data
                        // shows even if setDataSource fails.
                        getDataBinding().ipc1.setPlayer(apiResponse.data);
                        KSYTextureView player = getDataBinding().ipc1.player;
                        // A player already playing is stopped and reset first so it can take a new
                        // data source.
                        if (player.isPlaying()) {
                            player.stop();
                            player.reset();
                        }
                        // If setDataSource throws, prepareAsync is skipped and onPrepared never
                        // fires, so the loading flag set for this slot is cleared here.
                        try {
                            player.setDataSource(apiResponse.data.getPlayUrl());
                            // Preparation is asynchronous, and the slot leaves the loading state
                            // in the onPrepared listener set in onDataBindingCreated.
                            player.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ((Animatable) getDataBinding().ipc1.progressBar.getDrawable()).stop();
                            getDataBinding().ipc1.setIsLoading(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The second, third and fourth streams repeat these steps for ipc2, ipc3 and ipc4.
        liveViewModel.getPlayLandSecond().observe(this, new Observer<ApiResponse<PlayerModel>>() {
            @Override
            public void onChanged(ApiResponse<PlayerModel> apiResponse) {
                switch (apiResponse.state) {
                    case LOADING:
                        ((Animatable) getDataBinding().ipc2.progressBar.getDrawable()).start();
                        getDataBinding().ipc2.setIsLoading(true);
                        break;
                    case SUCCESS:
                        getDataBinding().ipc2.setPlayer(apiResponse.data);
                        KSYTextureView player = getDataBinding().ipc2.player;
                        if (player.isPlaying()) {
                            player.stop();
                            player.reset();
                        }
                        try {
                            player.setDataSource(apiResponse.data.getPlayUrl());
                            player.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ((Animatable) getDataBinding().ipc2.progressBar.getDrawable()).stop();
                            getDataBinding().ipc2.setIsLoading(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        liveViewModel.getPlayLandThree().observe(this, new Observer<ApiResponse<PlayerModel>>() {
            @Override
            public void onChanged(ApiResponse<PlayerModel> apiResponse) {
                switch (apiResponse.state) {
                    case LOADING:
                        ((Animatable) getDataBinding().ipc3.progressBar.getDrawable()).start();
                        getDataBinding().ipc3.setIsLoading(true);
                        break;
                    case SUCCESS:
                        getDataBinding().ipc3.setPlayer(apiResponse.data);
                        KSYTextureView player = getDataBinding().ipc3.player;
                        if (player.isPlaying()) {
                            player.stop();
                            player.reset();
                        }
                        try {
                            player.setDataSource(apiResponse.data.getPlayUrl());
                            player.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ((Animatable) getDataBinding().ipc3.progressBar.getDrawable()).stop();
                            getDataBinding().ipc3.setIsLoading(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        liveViewModel.getPlayLandFour().observe(this, new Observer<ApiResponse<PlayerModel>>() {
            @Override
            public void onChanged(ApiResponse<PlayerModel> apiResponse) {
                switch (apiResponse.state) {
                    case LOADING:
                        ((Animatable) getDataBinding().ipc4.progressBar.getDrawable()).start();
                        getDataBinding().ipc4.setIsLoading(true);
                        break;
                    case SUCCESS:
                        getDataBinding().ipc4.setPlayer(apiResponse.data);

                        KSYTextureView player = getDataBinding().ipc4.player;
                        if (player.isPlaying()) {
                            player.stop();
                            player.reset();
                        }
                        try {
                            player.setDataSource(apiResponse.data.getPlayUrl());
                            player.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ((Animatable) getDataBinding().ipc4.progressBar.getDrawable()).stop();
                            getDataBinding().ipc4.setIsLoading(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * -1 means no slot has been selected yet, and single taps set it to 0 to 3. Readers clamp it
     * with Math.max(0, currentIndex), so with no selection they act on ipc1.
     */
    int currentIndex = -1;

    /**
     * tempIndex is the previous selection, and at -1 nothing is deselected. Tapping the already
     * selected slot passes the same index twice, which clears and then sets its flag, so it stays
     * selected. The play/pause icon is then synced with the newly selected player.
     */
    public void checkSelect(int index, int tempIndex) {
        if (tempIndex > -1) {
            playerViews.get(tempIndex).setIsSelect(false);
        }
        playerViews.get(index).setIsSelect(true);
        checkPlayIcon();
    }

    public void checkPlayIcon() {
        // Example: with currentIndex still -1 this reads playerViews.get(0), so the icon follows
        // ipc1 until a slot is tapped.
        if (playerViews.get(Math.max(0, currentIndex)).player.isPlaying()) {
            getDataBinding().ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_pause);
        } else {
            getDataBinding().ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_play);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.iv_landscape) {
            closeRotate();
        } else if (id == R.id.iv_play_pause) {
            // Acts on the selected slot, or on ipc1 when none is selected, and updates the playing
            // flag and the icon along with the player so all three stay in step.
            CnXlinkIpcPlayerItemBinding cnXlinkIpcPlayerItemBinding = playerViews.get(Math.max(0, currentIndex));
            if (playerViews.get(Math.max(0, currentIndex)).player.isPlaying()) {
                cnXlinkIpcPlayerItemBinding.setPlaying(false);
                cnXlinkIpcPlayerItemBinding.player.pause();
                getDataBinding().ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_play);
            } else {
                cnXlinkIpcPlayerItemBinding.player.start();
                cnXlinkIpcPlayerItemBinding.setPlaying(true);
                getDataBinding().ivPlayPause.setImageResource(R.drawable.cn_aldevia_ipc_player_ic_pause);
            }
        }
    }

    private void closeRotate() {
        // All four streams are paused, not stopped, before the host activity takes over, and the
        // cast requires the host to be an IPCControlActivity.
        getDataBinding().ipc1.player.pause();
        getDataBinding().ipc2.player.pause();
        getDataBinding().ipc3.player.pause();
        getDataBinding().ipc4.player.pause();
        ((IPCControlActivity) getActivity()).closeRotate();
    }
}
