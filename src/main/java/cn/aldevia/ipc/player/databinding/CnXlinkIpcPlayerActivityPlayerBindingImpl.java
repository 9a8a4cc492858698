/*
 * Concrete binding for the layout/ variant of the player screen: it finds the layout's 25 views
 * once, then turns the six bindable values into visibility, enabled state and speed text. Each
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind; executeBindings
 * later takes and clears those bits under the lock and updates only views whose inputs changed.
 * Bit 0x1 is showCurrentTime, 0x2 playback, 0x4 showLoading, 0x8 speed, 0x10 ptzControlEnabled,
 * 0x20 showFloatingControl, and 0x40 stands for everything and is set by invalidateAll.
 */
package cn.aldevia.ipc.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.aldevia.ipc.player.BR;
import cn.aldevia.ipc.player.R;

public class CnXlinkIpcPlayerActivityPlayerBindingImpl extends CnXlinkIpcPlayerActivityPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These five views are found by id and land in slots 20 to 24; they are the only fields
        // whose tags the constructor does not clear.
        sViewsWithIds = new SparseIntArray();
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
     * Slot 2 has no public field; its visibility follows showFloatingControl together with
     * ivLandscape and ivPlayPause.
     */
    @NonNull
    private final android.view.View mboundView2;

    public CnXlinkIpcPlayerActivityPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the slot count: slots 0 to 19 for the tagged views plus the five id-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcPlayerActivityPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clearing the tags of the located views and then setting the root tag ties this binding
        // to the root; invalidateAll then schedules the first full pass.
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
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x40, so assigning it is enough to make
                // the next pass write all views; it also replaces the all-ones value the field
                // starts with.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means a setter or invalidateAll has run since the last executeBindings cleared
        // the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id to the typed setters and returns false for any other id. The casts
     * unbox, so a null or wrongly typed value throws instead of being ignored.
     */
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

    /**
     * Each setter writes its field, ORs its own bit under the lock, notifies property listeners
     * and asks for a rebind; setting the same value again still marks it dirty.
     */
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
    /**
     * Bit 0x8 is read only by the speed text of tvSpeed.
     */
    @Override
    public void setSpeed(float Speed) {
        this.mSpeed = Speed;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.speed);
        super.requestRebind();
    }
    /**
     * Bit 0x10 affects only ivUp, ivDown, ivLeft, ivRight, ivCapture and vControlPanel, which also
     * depend on playback.
     */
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

    /**
     * With a local field count of 0 no object is observed, so there is never a field change to
     * handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one synchronized block means a setter that runs while
        // views update leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read after the flags, outside the lock; a setter racing this read still sets
        // its bit afterwards and triggers another pass.
        boolean showCurrentTime = mShowCurrentTime;
        boolean playback = mPlayback;
        boolean showLoading = mShowLoading;
        float speed = mSpeed;
        boolean ptzControlEnabled = mPtzControlEnabled;
        boolean showFloatingControl = mShowFloatingControl;
        int playbackViewVISIBLEViewGONE = 0;
        boolean playbackNot = false;
        int showLoadingViewVISIBLEViewGONE = 0;
        boolean showLoadingNot = false;
        boolean speedGreaterThanFloat00 = false;
        int showFloatingControlViewVISIBLEViewGONE = 0;
        java.lang.String speedjavaLangStringFloat1Float = null;
        boolean showCurrentTimeAndPlayback = false;
        int showCurrentTimeAndPlaybackViewVISIBLEViewGONE = 0;
        boolean playbackNotAndPtzControlEnabled = false;
        int playbackNotAndPtzControlEnabledViewVISIBLEViewGONE = 0;
        boolean showFloatingControlAndPlayback = false;
        int showFloatingControlAndPlaybackViewVISIBLEViewGONE = 0;

        // Bits from 0x80 upwards only record which branch a value took; they exist in this local
        // copy and are never written back to mDirtyFlags.
        if ((dirtyFlags & 0x43L) != 0) {
                if (showCurrentTime) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
        }
        if ((dirtyFlags & 0x52L) != 0) {

                if (((dirtyFlags & 0x42L) != 0)) {
                        if (playback) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                }
                if (((dirtyFlags & 0x42L) != 0)) {
                        playbackViewVISIBLEViewGONE = playback ? View.VISIBLE : View.GONE;
                }

                playbackNot = !playback;
                if (((dirtyFlags & 0x52L) != 0)) {
                        if (playbackNot) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                }
        }
        if ((dirtyFlags & 0x44L) != 0) {
                if (showLoading) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                showLoadingViewVISIBLEViewGONE = showLoading ? View.VISIBLE : View.GONE;
                showLoadingNot = !showLoading;
        }
        if ((dirtyFlags & 0x48L) != 0) {
                // This comparison picks the real speed or the fallback 1.0 for the text below; NaN
                // compares false and also shows 1.0.
                speedGreaterThanFloat00 = speed > 0.0F;
                if (speedGreaterThanFloat00) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {
                if (((dirtyFlags & 0x60L) != 0)) {
                        if (showFloatingControl) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                }
                if (((dirtyFlags & 0x62L) != 0)) {
                        if (showFloatingControl) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                }
                if (((dirtyFlags & 0x60L) != 0)) {
                        showFloatingControlViewVISIBLEViewGONE = showFloatingControl ? View.VISIBLE : View.GONE;
                }
        }
        // the combined expressions below read playback as well
        if ((dirtyFlags & 0x4001000L) != 0) {
                if (((dirtyFlags & 0x42L) != 0)) {
                        if (playback) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                }
        }

        // For example speed 1.5 gives "1.5", 2 gives "2.0", and the initial 0 gives "1.0"; the
        // default locale is used, so some locales print a comma instead of a point.
        if ((dirtyFlags & 0x48L) != 0) {
                speedjavaLangStringFloat1Float =
                    java.lang.String.format(
                        "%.1f",
                    java.lang.Float.valueOf(speedGreaterThanFloat00 ? speed : 1.0F)
                    );
        }
        if ((dirtyFlags & 0x43L) != 0) {
                // The current-time label needs both flags: showCurrentTime true with playback
                // false still gives GONE.
                showCurrentTimeAndPlayback = showCurrentTime ? playback : false;
                if (showCurrentTimeAndPlayback) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                showCurrentTimeAndPlaybackViewVISIBLEViewGONE = showCurrentTimeAndPlayback ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x52L) != 0) {
                // These controls show only when playback is false and ptzControlEnabled is true;
                // every other pair gives GONE.
                playbackNotAndPtzControlEnabled = playbackNot ? ptzControlEnabled : false;
                if (playbackNotAndPtzControlEnabled) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
                playbackNotAndPtzControlEnabledViewVISIBLEViewGONE = playbackNotAndPtzControlEnabled ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x62L) != 0) {
                // The speed and progress views need floating controls shown during playback;
                // either flag false hides all five.
                showFloatingControlAndPlayback = showFloatingControl ? playback : false;
                if (showFloatingControlAndPlayback) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                showFloatingControlAndPlaybackViewVISIBLEViewGONE = showFloatingControlAndPlayback ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x62L) != 0) {
                // Views are written only when one of their inputs or 0x40 is dirty, so a view
                // changed by other code keeps that change until its inputs change again.
                this.bgProgress.setVisibility(showFloatingControlAndPlaybackViewVISIBLEViewGONE);
                this.ivSpeedDown.setVisibility(showFloatingControlAndPlaybackViewVISIBLEViewGONE);
                this.ivSpeedUp.setVisibility(showFloatingControlAndPlaybackViewVISIBLEViewGONE);
                this.progressHorizontal.setVisibility(showFloatingControlAndPlaybackViewVISIBLEViewGONE);
                this.tvSpeed.setVisibility(showFloatingControlAndPlaybackViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x44L) != 0) {
                // While loading, progressBar is visible and the query button is disabled;
                // showLoading false reverses both.
                this.btnQuery.setEnabled(showLoadingNot);
                this.progressBar.setVisibility(showLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x42L) != 0) {
                // playback true shows the query button and both date labels; false hides them with
                // GONE, which also frees their layout space.
                this.btnQuery.setVisibility(playbackViewVISIBLEViewGONE);
                this.tvEndDate.setVisibility(playbackViewVISIBLEViewGONE);
                this.tvStartDate.setVisibility(playbackViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x52L) != 0) {
                this.ivCapture.setVisibility(playbackNotAndPtzControlEnabledViewVISIBLEViewGONE);
                this.ivDown.setVisibility(playbackNotAndPtzControlEnabledViewVISIBLEViewGONE);
                this.ivLeft.setVisibility(playbackNotAndPtzControlEnabledViewVISIBLEViewGONE);
                this.ivRight.setVisibility(playbackNotAndPtzControlEnabledViewVISIBLEViewGONE);
                this.ivUp.setVisibility(playbackNotAndPtzControlEnabledViewVISIBLEViewGONE);
                this.vControlPanel.setVisibility(playbackNotAndPtzControlEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                // These three follow showFloatingControl alone, unlike the speed views, which also
                // need playback.
                this.ivLandscape.setVisibility(showFloatingControlViewVISIBLEViewGONE);
                this.ivPlayPause.setVisibility(showFloatingControlViewVISIBLEViewGONE);
                this.mboundView2.setVisibility(showFloatingControlViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x43L) != 0) {
                this.tvCurrentTime.setVisibility(showCurrentTimeAndPlaybackViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Runs only on a speed change or a full pass, so tvSpeed's text is not rewritten when
            // other values change.
            TextViewBindingAdapter.setText(this.tvSpeed, speedjavaLangStringFloat1Float);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
