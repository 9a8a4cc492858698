/*
 * Concrete binding that keeps the player views in step with six state values through a bitmask of
 * pending changes. Each setter stores its value, ORs one bit (0x1 showCurrentTime, 0x2 playback,
 * 0x4 showLoading, 0x8 speed, 0x10 ptzControlEnabled, 0x20 showFloatingControl) into mDirtyFlags
 * and requests a rebind, while invalidateAll sets 0x40, which is included in every group mask.
 * executeBindings takes and clears the flags under a lock, derives visibilities from combinations
 * of the values and updates only the view groups whose mask meets a dirty bit. The rules it keeps:
 * date fields show in playback, PTZ controls only in live view, speed controls only in playback
 * with the floating control shown, the current time only in playback when requested, and the
 * loading state hides the spinner and disables the query button.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.aldevia.ipc.player.second.BR;
import cn.aldevia.ipc.player.second.R;

public class CnXlinkIpcPlayerActivityPlayerBindingImpl extends CnXlinkIpcPlayerActivityPlayerBinding {

    /**
     * This layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expressions to slots 20 to 24 of the bindings
     * array; the casts in the private constructor must use the same slot numbers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 20);
        sViewsWithIds.put(R.id.tv_title, 21);
        sViewsWithIds.put(R.id.iv_close, 22);
        sViewsWithIds.put(R.id.tab_layout, 23);
        sViewsWithIds.put(R.id.layout_video, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Unnamed view in slot 2 that is shown and hidden together with the landscape and play/pause
     * buttons.
     */
    @NonNull
    private final android.view.View mboundView2;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; the
     * constructor's invalidateAll then replaces this with 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CnXlinkIpcPlayerActivityPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the views of the layout into a 25-slot array, indexed by binding tag or by the
        // id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcPlayerActivityPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array slot feeds one constructor parameter in order, so a slot number here has to
        // match the view the layout puts in that slot.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.Button) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.SeekBar) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[11]
            );
        // Clears the tags on the bound views once they are mapped; the five id-only views are not
        // tagged for binding and are left alone.
        this.bgProgress.setTag(null);
        this.btnQuery.setTag(null);
        this.ivCapture.setTag(null);
        this.ivDown.setTag(null);
        this.ivLandscape.setTag(null);
        this.ivLeft.setTag(null);
        this.ivPlayPause.setTag(null);
        this.ivRight.setTag(null);
        this.ivSpeedDown.setTag(null);
        this.ivSpeedUp.setTag(null);
        this.ivUp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.progressBar.setTag(null);
        this.progressHorizontal.setTag(null);
        this.tvCurrentTime.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvSpeed.setTag(null);
        this.tvStartDate.setTag(null);
        this.vControlPanel.setTag(null);
        // Links this binding to the root view so a later lookup on that view finds this instance.
        setRootTag(root);
        // Marks everything dirty so the first binding pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, which drops any bits already set; this is harmless because 0x40
        // alone selects every group in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showCurrentTime == variableId) {
            setShowCurrentTime((boolean) variable);
        }
        else if (BR.playback == variableId) {
            setPlayback((boolean) variable);
        }
        else if (BR.showLoading == variableId) {
            setShowLoading((boolean) variable);
        }
        else if (BR.speed == variableId) {
            setSpeed((float) variable);
        }
        else if (BR.ptzControlEnabled == variableId) {
            setPtzControlEnabled((boolean) variable);
        }
        else if (BR.showFloatingControl == variableId) {
            setShowFloatingControl((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowCurrentTime(boolean ShowCurrentTime) {
        this.mShowCurrentTime = ShowCurrentTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showCurrentTime);
        super.requestRebind();
    }
    @Override
    public void setPlayback(boolean Playback) {
        this.mPlayback = Playback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playback);
        super.requestRebind();
    }
    @Override
    public void setShowLoading(boolean ShowLoading) {
        this.mShowLoading = ShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showLoading);
        super.requestRebind();
    }
    @Override
    public void setSpeed(float Speed) {
        this.mSpeed = Speed;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.speed);
        super.requestRebind();
    }
    @Override
    public void setPtzControlEnabled(boolean PtzControlEnabled) {
        this.mPtzControlEnabled = PtzControlEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.ptzControlEnabled);
        super.requestRebind();
    }
    @Override
    public void setShowFloatingControl(boolean ShowFloatingControl) {
        this.mShowFloatingControl = ShowFloatingControl;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showFloatingControl);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showCurrentTime = mShowCurrentTime;
        boolean playback = mPlayback;
        boolean showLoading = mShowLoading;
        float speed = mSpeed;
        boolean ptzControlEnabled = mPtzControlEnabled;
        boolean showFloatingControl = mShowFloatingControl;

        int playbackDateVisibility = 0;
        boolean notPlayback = false;
        int loadingVisibility = 0;
        boolean notLoading = false;
        boolean speedPositive = false;
        int floatingControlVisibility = 0;
        java.lang.String speedText = null;
        boolean showCurrentTimeAndPlayback = false;
        int currentTimeVisibility = 0;
        int ptzControlVisibility = 0;
        int playbackControlVisibility = 0;

        if ((dirtyFlags & 0x43L) != 0) {
                if(showCurrentTime) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }
        if ((dirtyFlags & 0x52L) != 0) {
            if((dirtyFlags & 0x42L) != 0) {
                if(playback) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                if((dirtyFlags & 0x42L) != 0) {
                        // Example: playback true gives VISIBLE for the start date, end date and
                        // query button; false gives GONE.
                        playbackDateVisibility = ((playback) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                notPlayback = !playback;
            if((dirtyFlags & 0x52L) != 0) {
                if(notPlayback) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {
            if((dirtyFlags & 0x44L) != 0) {
                if(showLoading) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                loadingVisibility = ((showLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                notLoading = !showLoading;
        }
        if ((dirtyFlags & 0x48L) != 0) {
                    // A speed of 0 or below counts as not positive and falls back to 1.0 when
                    // formatted.
                    speedPositive = (speed) > (0f);
            if((dirtyFlags & 0x48L) != 0) {
                if(speedPositive) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
        }
            if ((dirtyFlags & 0x62L) != 0) {
                    if((dirtyFlags & 0x60L) != 0) {
                            if(showFloatingControl) {
                                    dirtyFlags |= 0x400000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000L;
                            }
                    }
                    if((dirtyFlags & 0x62L) != 0) {
                            if(showFloatingControl) {
                                    dirtyFlags |= 0x4000000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000000L;
                            }
                    }
                    if((dirtyFlags & 0x60L) != 0) {
                            floatingControlVisibility = ((showFloatingControl) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
            }
        if ((dirtyFlags & 0x4001000L) != 0) {
                if((dirtyFlags & 0x42L) != 0) {
                        if(playback) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                }
        }
        if ((dirtyFlags & 0x48L) != 0) {
                            // non-positive speeds are shown as 1.0
                            speedText = java.lang.String.format("%.1f", java.lang.Float.valueOf((speedPositive) ? (speed) : (1.0f)));
            }
        if ((dirtyFlags & 0x43L) != 0) {
                        // True only when both values are true; showCurrentTime true with playback
                        // false gives false, so the time stays hidden.
                        showCurrentTimeAndPlayback = ((showCurrentTime) ? (playback) : (false));
                    if((dirtyFlags & 0x43L) != 0) {
                        if(showCurrentTimeAndPlayback) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                        currentTimeVisibility = ((showCurrentTimeAndPlayback) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x52L) != 0) {
                    // PTZ controls are only available during live view
                    if(!notPlayback) {
                            // Changes only the local copy: ptzControlEnabled true with playback
                            // true gives GONE, while the field and getter still report true.
                            ptzControlEnabled = false;
                    }
                    if((dirtyFlags & 0x52L) != 0) {
                        if(ptzControlEnabled) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }

            ptzControlVisibility = ((ptzControlEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x62L) != 0) {
                    if(!showFloatingControl) {
                            // Overwrites the local playback only after the date, current time and
                            // PTZ results have already used it; moving this earlier would hide
                            // those views whenever the floating control is off.
                            playback = false;
                    }
                    if((dirtyFlags & 0x62L) != 0) {
                        if(playback) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

            // Example: playback true with showFloatingControl false gives GONE; both true gives
            // VISIBLE.
            playbackControlVisibility = ((playback) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x62L) != 0) {

            // The progress background, seek bar, speed buttons and speed text all share one
            // visibility.
            this.bgProgress.setVisibility(playbackControlVisibility);
            this.ivSpeedDown.setVisibility(playbackControlVisibility);
            this.ivSpeedUp.setVisibility(playbackControlVisibility);
            this.progressHorizontal.setVisibility(playbackControlVisibility);
            this.tvSpeed.setVisibility(playbackControlVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // The query button is disabled while loading and enabled otherwise; its visibility is
            // set separately by the playback group below.
            this.btnQuery.setEnabled(notLoading);
            this.progressBar.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // The query button and the two date fields appear only in playback.
            this.btnQuery.setVisibility(playbackDateVisibility);
            this.tvEndDate.setVisibility(playbackDateVisibility);
            this.tvStartDate.setVisibility(playbackDateVisibility);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // The directional buttons, the capture button and their panel share the PTZ visibility
            // computed above.
            this.ivCapture.setVisibility(ptzControlVisibility);
            this.ivDown.setVisibility(ptzControlVisibility);
            this.ivLeft.setVisibility(ptzControlVisibility);
            this.ivRight.setVisibility(ptzControlVisibility);
            this.ivUp.setVisibility(ptzControlVisibility);
            this.vControlPanel.setVisibility(ptzControlVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Depends only on showFloatingControl or a full invalidation, not on playback.
            this.ivLandscape.setVisibility(floatingControlVisibility);
            this.ivPlayPause.setVisibility(floatingControlVisibility);
            this.mboundView2.setVisibility(floatingControlVisibility);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // Updated when showCurrentTime or playback changes, because the result depends on
            // both.
            this.tvCurrentTime.setVisibility(currentTimeVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // Runs only when speed changed or on a full invalidation; the text is written even
            // while the speed view is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpeed, speedText);
        }
    }
}
