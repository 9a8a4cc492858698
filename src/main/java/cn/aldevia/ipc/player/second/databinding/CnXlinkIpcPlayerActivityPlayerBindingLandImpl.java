/*
 * Binds the landscape player layout's views to six bindable values: the loading flag, the playback
 * speed, the current-time flag, the PTZ flag, the playback flag and the floating-control flag.
 * Each setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the lock, recomputes only the expressions whose bits are
 * set, and pushes visibility and the speed text onto the views. The constructor pulls views out of
 * the inflated tree by slot index, hands them to the parent binding, and calls invalidateAll so
 * the first pass sets every view. Bit 0x40 means a full refresh and is part of every mask tested.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.aldevia.ipc.player.second.BR;

public class CnXlinkIpcPlayerActivityPlayerBindingLandImpl extends CnXlinkIpcPlayerActivityPlayerBinding {

    /**
     * Null because this layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array; ids fill slots 11 to 20, and
        // mapBindings fills slots 0 to 10 from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_back, 11);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.tab_layout, 12);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.layout_video, 13);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_landscape, 14);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.v_control_panel, 15);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_up, 16);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_left, 17);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_capture, 18);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_down, 19);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_right, 20);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 3 has no field in the parent binding, so it is kept here; its visibility follows
     * showFloatingControl.
     */
    @NonNull
    private final android.view.View mboundView3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CnXlinkIpcPlayerActivityPlayerBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns a 21-slot array, slots 0 to 20, which
        // the private constructor indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcPlayerActivityPlayerBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which matches onFieldChange never reacting. The null
        // arguments leave those parent fields null for this layout variant, so shared code must
        // not assume they are present.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , null
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.SeekBar) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , null
            , (android.widget.TextView) bindings[9]
            , null
            , null
            , (android.view.View) bindings[15]
            );
        // Clears the binding tags that mapBindings used to find these views, once each view is
        // captured.
        this.bgProgress.setTag(null);
        this.ivClose.setTag(null);
        this.ivPlayPause.setTag(null);
        this.ivSpeedDown.setTag(null);
        this.ivSpeedUp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBar.setTag(null);
        this.progressHorizontal.setTag(null);
        this.tvCurrentTime.setTag(null);
        this.tvSpeed.setTag(null);
        // Links root to this binding, so a later lookup of the binding from the root view finds
        // this instance.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first executeBindings pass takes every
        // branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones starting value; 0x40
                // is in every mask executeBindings tests, so the next pass refreshes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one for a single changed value, counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false. The casts unbox, so passing null for any of these ids throws
        // NullPointerException.
        boolean variableSet = true;
        if (BR.showLoading == variableId) {
            setShowLoading((boolean) variable);
        }
        else if (BR.speed == variableId) {
            setSpeed((float) variable);
        }
        else if (BR.showCurrentTime == variableId) {
            setShowCurrentTime((boolean) variable);
        }
        else if (BR.ptzControlEnabled == variableId) {
            setPtzControlEnabled((boolean) variable);
        }
        else if (BR.playback == variableId) {
            setPlayback((boolean) variable);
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
    public void setShowLoading(boolean ShowLoading) {
        // Each setter follows the same order: store the field, set its dirty bit under the lock,
        // notify property observers, then schedule a rebind. Bit 0x1 drives progressBar's
        // visibility.
        this.mShowLoading = ShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showLoading);
        super.requestRebind();
    }
    @Override
    public void setSpeed(float Speed) {
        // Bit 0x2 drives only the tvSpeed text.
        this.mSpeed = Speed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.speed);
        super.requestRebind();
    }
    @Override
    public void setShowCurrentTime(boolean ShowCurrentTime) {
        // Bit 0x4 feeds the tvCurrentTime visibility, together with playback.
        this.mShowCurrentTime = ShowCurrentTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showCurrentTime);
        super.requestRebind();
    }
    @Override
    public void setPtzControlEnabled(boolean PtzControlEnabled) {
        this.mPtzControlEnabled = PtzControlEnabled;
    }
    @Override
    public void setPlayback(boolean Playback) {
        // Bit 0x10 feeds two outputs: the tvCurrentTime visibility and the playback-only controls.
        this.mPlayback = Playback;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.playback);
        super.requestRebind();
    }
    @Override
    public void setShowFloatingControl(boolean ShowFloatingControl) {
        // Bit 0x20 drives the three floating-control views and also gates the playback-only
        // controls.
        this.mShowFloatingControl = ShowFloatingControl;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showFloatingControl);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (count 0), so no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the bits in one locked step. A setter that runs during this pass then
        // marks a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read once into locals, so the whole pass works from one snapshot.
        boolean showLoading = mShowLoading;
        float speed = mSpeed;
        boolean showCurrentTime = mShowCurrentTime;
        boolean playback = mPlayback;
        boolean showFloatingControl = mShowFloatingControl;
        boolean speedStartsWithDigitSpeed0 = false;
        boolean showCurrentTimePlayback = false;
        int androidxDatabindingViewDataBindingSafeUnboxShowLoadingViewVISIBLEViewGONE = 0;
        java.lang.String stringSprintfSpeedFspeed = null;
        int androidxDatabindingViewDataBindingSafeUnboxShowCurrentTimeViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxPlaybackViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxShowFloatingControlViewVISIBLEViewGONE = 0;

        // 0x41 covers showLoading or a full refresh. The high bits ORed into the local dirtyFlags
        // record which branch was chosen; the view masks below test only the low bits.
        if ((dirtyFlags & 0x41L) != 0) {

            if ((dirtyFlags & 0x41L) != 0) {
                if(showLoading) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                // read showLoading ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxShowLoadingViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showLoading)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x42L) != 0) {



            // read speed > 0.0f
            speedStartsWithDigitSpeed0 = (speed) > (0.0f);
            // The result of speed > 0 is reused when the speed text is built below.
            if ((dirtyFlags & 0x42L) != 0) {
                if(speedStartsWithDigitSpeed0) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // 0x54 covers showCurrentTime, playback or a full refresh. For example, showCurrentTime
        // true and playback false gives false, so tvCurrentTime is GONE.
        if ((dirtyFlags & 0x54L) != 0) {


            if((dirtyFlags & 0x54L) != 0) {
                if(showCurrentTime) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }

            // read showCurrentTime ? playback : false
            showCurrentTimePlayback = ((showCurrentTime) ? (playback) : (false));
            if((dirtyFlags & 0x54L) != 0) {
                if(showCurrentTimePlayback) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }


                // read (showCurrentTime ? playback : false) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxShowCurrentTimeViewVISIBLEViewGONE = ((showCurrentTimePlayback) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x70 covers playback, showFloatingControl or a full refresh. For example, playback true
        // with showFloatingControl false hides the playback-only controls.
        if ((dirtyFlags & 0x70L) != 0) {


            if((dirtyFlags & 0x60L) != 0) {
                if(showFloatingControl) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x70L) != 0) {
                if(showFloatingControl) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }




                // read showFloatingControl ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxShowFloatingControlViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(showFloatingControl)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // This overwrites the local playback with playback && showFloatingControl. It must
            // come after the current-time expression above, which needs the original playback
            // value.
            if((dirtyFlags & 0x70L) != 0) {
                // read showFloatingControl ? playback : false
                playback = playback ? showFloatingControl : false;
                if(playback) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }

                    // read playback ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxPlaybackViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(playback)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Speeds at or below zero show as 1.0. For example, speed 0 gives "1.0" and speed 0.5
        // gives "0.5", with one decimal formatted in the default locale.
        if ((dirtyFlags & 0x42L) != 0) {
                // read (speedStartsWithDigitSpeed0) ? speed : 1.0F
                speed = ((speedStartsWithDigitSpeed0) ? (speed) : (1.0F));
            // read String.format("%.1f",(speedStartsWithDigitSpeed0) ? speed : 1.0F)
            stringSprintfSpeedFspeed = java.lang.String.format("%.1f", speed);
        }
        // These five views show only when both playback and showFloatingControl are true.
        if ((dirtyFlags & 0x70L) != 0) {
            this.bgProgress.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlaybackViewVISIBLEViewGONE);
            this.ivSpeedDown.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlaybackViewVISIBLEViewGONE);
            this.ivSpeedUp.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlaybackViewVISIBLEViewGONE);
            this.progressHorizontal.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlaybackViewVISIBLEViewGONE);
            this.tvSpeed.setVisibility(androidxDatabindingViewDataBindingSafeUnboxPlaybackViewVISIBLEViewGONE);
        }
        // These three views follow showFloatingControl alone.
        if ((dirtyFlags & 0x60L) != 0) {
            this.ivClose.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowFloatingControlViewVISIBLEViewGONE);
            this.ivPlayPause.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowFloatingControlViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowFloatingControlViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            this.tvCurrentTime.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowCurrentTimeViewVISIBLEViewGONE);
        }
        // tvSpeed's text is written only when speed changed or on a full refresh, so other passes
        // leave it untouched.
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpeed, stringSprintfSpeedFspeed);
        }
    }
}
