/*
 * Implements the item binding. Four setters each set one of bits 0–3, and invalidateAll sets bit
 * 4. executeBindings turns the variables into the visibility of four views: select follows
 * isSelect and the progress bar follows isLoading. ivAdd is hidden when the player has a device,
 * and a null player counts as having none. The play button shows only with a device, while neither
 * loading nor playing.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.aldevia.ipc.player.second.BR;

public class CnXlinkIpcPlayerItemBindingImpl extends CnXlinkIpcPlayerItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only layout_video and player are located by id (slots 5
        // and 6); slots 0 to 4 come from binding tags, which the constructor clears.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.layout_video, 5);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.player, 6);
    }

    public CnXlinkIpcPlayerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcPlayerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this binding observes no objects, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (com.ksyun.media.player.KSYTextureView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.clPlayContent.setTag(null);
        this.ivAdd.setTag(null);
        this.ivPlayPause.setTag(null);
        this.progressBar.setTag(null);
        this.select.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 is part of every expression mask (0x11, 0x14, 0x18, 0x1e), so setting only
                // it recomputes every view on the next pass.
                mDirtyFlags = 0x10L;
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
        if (BR.isSelect == variableId) {
            setIsSelect((boolean) variable);
        }
        else if (BR.playing == variableId) {
            setPlaying((boolean) variable);
        }
        else if (BR.player == variableId) {
            setPlayer((cn.aldevia.ipc.player.second.model.PlayerModel) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelect(boolean IsSelect) {
        this.mIsSelect = IsSelect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelect);
        super.requestRebind();
    }
    @Override
    public void setPlaying(boolean Playing) {
        this.mPlaying = Playing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playing);
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable cn.aldevia.ipc.player.second.model.PlayerModel Player) {
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.player);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSelect = mIsSelect;
        boolean playing = mPlaying;
        cn.aldevia.ipc.player.second.model.PlayerModel player = mPlayer;
        boolean isLoading = mIsLoading;
        boolean playerIsHaveDevice = false;
        boolean playerIsHaveDeviceNotIsLoading = false;
        boolean notIsLoading = false;
        boolean notPlaying = false;
        boolean ivPlayPauseVISIBLEIVPlayPauseGONE = false;
        int progressBarVISIBLEProgressBarGONE = 0;
        int ivAddVISIBLEIvAddGONE = 0;

        int selectVISIBLESelectGONE = 0;

        // Mask 0x11 covers isSelect and invalidateAll; select becomes GONE, not INVISIBLE, when
        // isSelect is false.
        if ((dirtyFlags & 0x11L) != 0) {

                if(isSelect) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }

                // read isSelect ? View.VISIBLE : View.GONE
                selectVISIBLESelectGONE = ((isSelect) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x1e covers player, playing, isLoading and invalidateAll. A null player leaves
        // playerIsHaveDevice false, so ivAdd becomes VISIBLE and the play button stays hidden.
        if ((dirtyFlags & 0x1eL) != 0) {

                if (player != null) {
                    // read player.haveDevice
                    playerIsHaveDevice = player.isHaveDevice();
                }
                if((dirtyFlags & 0x1eL) != 0) {
                    if(playerIsHaveDevice) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // ivAdd depends only on player (mask 0x14), so a change to playing or isLoading
                // alone leaves ivAdd untouched.
                if((dirtyFlags & 0x14L) != 0) {
                    if(playerIsHaveDevice) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read player.haveDevice ? View.GONE : View.VISIBLE
                if ((dirtyFlags & 0x14L) != 0) {
                    ivAddVISIBLEIvAddGONE = (playerIsHaveDevice) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

                if(isLoading) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }

                // read isLoading ? View.VISIBLE : View.GONE
                progressBarVISIBLEProgressBarGONE = ((isLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x40 was set on the local copy above only when the player has a device, so this
        // block must stay after that one. Example: device present and isLoading false gives
        // notIsLoading true.
        if ((dirtyFlags & 0x40L) != 0) {

                if((dirtyFlags & 0x18L) != 0) {
                    if(isLoading) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read !isLoading
                notIsLoading = !(isLoading);
        }
        // The 0x100 bit recorded here, when the device is present and nothing is loading, is what
        // lets the next block compute notPlaying.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read player.haveDevice ? !isLoading : false
                playerIsHaveDeviceNotIsLoading = ((playerIsHaveDevice) ? (notIsLoading) : (false));
                if((dirtyFlags & 0x1eL) != 0) {
                    if(playerIsHaveDeviceNotIsLoading) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        // notPlaying is computed only in the device-present, not-loading case; otherwise it keeps
        // false. Example: device present, not loading and playing false gives true, while playing
        // true gives false.
        if ((dirtyFlags & 0x100L) != 0) {

                // read !playing
                notPlaying = !(playing);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

                // shown only with a device, while neither loading nor playing
                ivPlayPauseVISIBLEIVPlayPauseGONE = ((playerIsHaveDeviceNotIsLoading) ? (notPlaying) : (false));
        }
        // Each view is written under the same mask that computed its value, so unchanged inputs
        // leave the view alone.
        if ((dirtyFlags & 0x14L) != 0) {

            this.ivAdd.setVisibility(ivAddVISIBLEIvAddGONE);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // The combined flag goes to the project's setVisibleGone adapter instead of a direct
            // setVisibility call.
            cn.aldevia.ipc.player.second.binding.ViewBindingAdapter.setVisibleGone(this.ivPlayPause, ivPlayPauseVISIBLEIVPlayPauseGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.progressBar.setVisibility(progressBarVISIBLEProgressBarGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.select.setVisibility(selectVISIBLESelectGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelect
        flag 1 (0x2L): playing
        flag 2 (0x4L): player
        flag 3 (0x8L): isLoading
        flag 4 (0x10L): null
    flag mapping end*/
}
