/*
 * Lists public monitor streams and plays at most one at a time through a single shared LivePlayer.
 * A caller picks a row with playLive, which records mCurrentPosition and rebinds that row. When
 * that row's play state is 0, the bind hands the row's surface and path to the player and calls
 * prepare, and the prepared callback then starts playback. Every player state change is stored on
 * the current item and the row is rebound, so its loading icon and placeholder image follow the
 * state. onDestory ends the player's use with release.
 */
package com.jalnedex.smart.modules.monitor.adapter;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.jalnedex.smart.common.bean.PublicMonitorBean;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.utils.LogUtils;

import java.util.List;

public class PublicMonitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PublicMonitorAdapter";


    /**
     * Gets play, fullscreen and toast requests, and every use checks it for null, so it may be
     * left unset.
     */
    private OnItemViewClickListener mOnItemListener;
    /**
     * One player serves all rows; it is created in the constructor and released in onDestory.
     */
    private LivePlayer mPlayer;
    private List<PublicMonitorBean> mItems;
    /**
     * A single rotate animation is reused for every loading icon, so cancel() acts on that one
     * shared instance.
     */
    private Animation mAnimation;
    /**
     * The index of the row chosen for playback, or -1 when none is chosen. Player state changes
     * are applied to an item only while this is not -1.
     */
    private int mCurrentPosition = -1;
    private int mRetryCount = 0;
    /**
     * The surface last given to the player, kept so the first rendered frame can resume it.
     */
    private GLSurfaceView mSufaceView;
    /**
     * Whether playback is wanted; it decides if states 1 and 2 show the spinner or the
     * placeholder.
     */
    private boolean isPlaying = false;

    public PublicMonitorAdapter(List<PublicMonitorBean> items, Context context) {
        this.mItems = items;
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        mPlayer = new LivePlayer();
        // On an error the player is stopped and reset and the message goes to the listener as a
        // toast; the item's stored state is left unchanged here.
        mPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException error) {
                mPlayer.stop();
                mPlayer.reset();
                if (mOnItemListener != null) {
                    mOnItemListener.showToast(error.getLocalizedMessage());
                }
            }
        });
        mPlayer.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int state) {
                LogUtils.e(TAG, "play state= " + state);
                // For example, with row 2 current, a state of 3 is saved on item 2 and row 2 is
                // rebound to show it. With no current row the state is only logged.
                if (mCurrentPosition != -1) {
                    mRetryCount = 0;
                    PublicMonitorBean item = mItems.get(mCurrentPosition);
                    item.setPlayState(state);
                    notifyItemChanged(mCurrentPosition);
                }
            }
        });
        mPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // prepare() in onBindViewHolder leads here, so playback begins once the source is
                // ready.
                mPlayer.start();
            }
        });

        mPlayer.setOnRenderedFirstFrameListener(new OnRenderedFirstFrameListener() {
            @Override
            public void onRenderedFirstFrame() {
                // Stays null until some row has been bound in state 0.
                if (mSufaceView != null) {
                    mSufaceView.onResume();
                }
            }
        });
    }

    /**
     * Only marks the row and rebinds it, and the player is set up during that bind. index must lie
     * within the list, since later state changes call mItems.get on it.
     */
    public void playLive(int index) {
        mCurrentPosition = index;
        notifyItemChanged(mCurrentPosition);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
        mOnItemListener = itemClickListener;
    }

    public void update(List<PublicMonitorBean> controller) {
        // mCurrentPosition is kept while it fits the new list, so it then indexes into it.
        mItems = controller;
        // For example, with row 4 current and a new list of 3 items, 4 >= 3 so the position falls
        // back to -1. A null list also clears it, and getItemCount then reports 0.
        if (controller == null || mCurrentPosition >= controller.size()) {
            mCurrentPosition = -1;
        }
        notifyDataSetChanged();
    }

    public void onDestory() {
        // Clearing the position first means any later state callback skips the item update.
        // Nothing in this adapter recreates the player after release.
        mCurrentPosition = -1;
        mPlayer.stop();
        mPlayer.release();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_public_monitor_item,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The two click handlers below capture position, so they report the position the row had
        // when it was bound.
        final PublicMonitorBean item = mItems.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.bind(item);
        // Fullscreen stops and resets the shared inline player before passing the position to the
        // listener.
        holder.mFullScreenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.stop();
                mPlayer.reset();
                isPlaying = false;
                if (mOnItemListener != null) {
                    mOnItemListener.onFullScreen(position);
                }
            }
        });
        // With no listener set a row click does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    int curState = item.getPlayState();
                    // A row in state 3 or 2 is stopped. Any other state marks playback as wanted
                    // and passes the position to onPlay.
                    if (curState == 3 || curState == 2) {
                        mPlayer.stop();
                        mPlayer.reset();
                        isPlaying = false;
                    } else {
                        isPlaying = true;
                        mOnItemListener.onPlay(position);
                    }
                }
            }
        });
        // Only the chosen row drives the player. A chosen row with no path returns early, leaving
        // the icons as they were.
        if (mCurrentPosition == position) {
            if (item.getPath() == null) {
                return;
            }
            int curState = item.getPlayState();
            switch (curState) {
                // State 0 starts a session: the player gets this row's surface and path, prepare()
                // runs, and the spinner shows over a hidden placeholder until new states arrive.
                case 0:
                    mPlayer.setSurfaceView(holder.mSurfaceView);
                    mSufaceView = holder.mSurfaceView;
                    mPlayer.setDataSource(item.getPath());
                    mPlayer.prepare();
                    holder.mLoadingIv.startAnimation(mAnimation);
                    holder.mLoadingIv.setVisibility(View.VISIBLE);
                    holder.mImageView.setVisibility(View.INVISIBLE);
                    isPlaying = true;
                    break;
                // States 1 and 2 show the spinner while playback is wanted, and the placeholder
                // otherwise.
                case 1:
                    if (isPlaying) {
                        holder.mLoadingIv.startAnimation(mAnimation);
                        holder.mLoadingIv.setVisibility(View.VISIBLE);
                        holder.mImageView.setVisibility(View.INVISIBLE);
                    } else {
                        mAnimation.cancel();
                        holder.mLoadingIv.setVisibility(View.INVISIBLE);
                        holder.mImageView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (isPlaying) {
                        holder.mLoadingIv.startAnimation(mAnimation);
                        holder.mLoadingIv.setVisibility(View.VISIBLE);
                        holder.mImageView.setVisibility(View.INVISIBLE);
                    } else {
                        mAnimation.cancel();
                        holder.mLoadingIv.setVisibility(View.INVISIBLE);
                        holder.mImageView.setVisibility(View.VISIBLE);
                    }
                    break;
                // State 3 hides both the spinner and the placeholder, leaving the surface view
                // uncovered.
                case 3:
                    mAnimation.cancel();
                    holder.mLoadingIv.setVisibility(View.INVISIBLE);
                    holder.mImageView.setVisibility(View.INVISIBLE);
                    break;
                // State 4 also clears isPlaying, then falls into the default look: placeholder
                // shown and spinner hidden.
                case 4:
                    isPlaying = false;
                    // falls through
                default:
                    mAnimation.cancel();
                    holder.mLoadingIv.setVisibility(View.INVISIBLE);
                    holder.mImageView.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Rows other than the current one always show the placeholder; the shared animation is
            // cancelled only if it has started.
            if (mAnimation.hasStarted()) {
                mAnimation.cancel();
            }
            holder.mLoadingIv.setVisibility(View.INVISIBLE);
            holder.mImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * ButterKnife binds the views in the constructor. bind() only sets the device name, and
     * onBindViewHolder handles visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.defaultimage)
        ImageView mImageView;
        @BindView(R.id.iv_fullscreen)
        ImageView mFullScreenIv;
        @BindView(R.id.sufaceview)
        GLSurfaceView mSurfaceView;
        @BindView(R.id.tv_monitor_name)
        TextView mMonitorName;
        @BindView(R.id.frame)
        FrameLayout mFrame;
        @BindView(com.symevel.business.R.id.iv_loading)
        ImageView mLoadingIv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        public void bind(PublicMonitorBean bean) {
            mMonitorName.setText(bean.getLvdeviceName());
        }
    }


    /**
     * Callbacks to the host: onPlay and onFullScreen get the clicked row's bind-time position, and
     * showToast gets the player's error message.
     */
    public interface OnItemViewClickListener {
        void onPlay(int position);

        void retry(int position);

        void onFullScreen(int position);

        void showToast(String text);
    }
}
