/*
 * Binds the landscape history layout to its variables and to the included player item binding.
 * Only isFavorite and showControl reach views: their setters set dirty bits 0x2 and 0x4 and
 * request a rebind, while the state, area and project setters only store the value.
 * executeBindings takes a snapshot of the bits, clears them under the lock, and updates the
 * favorite icon, the visibility of mboundView1 and the included item. Bit 0x40, set by
 * invalidateAll, is part of every mask.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.aldevia.ipc.player.second.BR;
import cn.aldevia.ipc.player.second.R;

public class CnXlinkIpcPlayerFragmentLandHistoryBindingImpl extends CnXlinkIpcPlayerFragmentLandHistoryBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots. The included item sits at slot 3 under root slot 0, ids take slots 4 to 9,
        // and slots 0 to 2 are views the constructor reads directly. The constructor casts must
        // match these indices.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"cn_aldevia_ipc_player_item"},
            new int[] {3},
            new int[] {R.layout.cn_aldevia_ipc_player_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_speed_down, 4);
        sViewsWithIds.put(R.id.iv_play_pause, 5);
        sViewsWithIds.put(R.id.iv_speed_up, 6);
        sViewsWithIds.put(R.id.progress_horizontal, 7);
        sViewsWithIds.put(R.id.tv_progress, 8);
        sViewsWithIds.put(R.id.iv_landscape, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public CnXlinkIpcPlayerFragmentLandHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 10-slot array from the inflated tree before the private
        // constructor casts it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcPlayerFragmentLandHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included ipcHistory binding, observed as id 0.
        super(bindingComponent, root, 1
            , (cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.SeekBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.ivFavorite.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass refreshes every view through the 0x40 bit set here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops the all-ones start value and any pending bits in favour of
                // 0x40.
                mDirtyFlags = 0x40L;
        }
        ipcHistory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ipcHistory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false; a null for isFavorite, showControl or state throws on
        // unboxing.
        boolean variableSet = true;
        if (BR.isFavorite == variableId) {
            setIsFavorite((boolean) variable);
        }
        else if (BR.showControl == variableId) {
            setShowControl((boolean) variable);
        }
        else if (BR.state == variableId) {
            setState((int) variable);
        }
        else if (BR.areaName == variableId) {
            setAreaName((java.lang.String) variable);
        }
        else if (BR.projectName == variableId) {
            setProjectName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFavorite(boolean IsFavorite) {
        this.mIsFavorite = IsFavorite;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFavorite);
        super.requestRebind();
    }
    /**
     * showControl uses bit 0x4 here, not 0x20 as in CnXlinkIpcPlayerFragmentHistoryBindingImpl;
     * the masks in executeBindings depend on this value.
     */
    @Override
    public void setShowControl(boolean ShowControl) {
        this.mShowControl = ShowControl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showControl);
        super.requestRebind();
    }
    /**
     * Only stores the value, with no dirty bit, notification or rebind; executeBindings here reads
     * no state, area or project value, and the getter still returns what was stored.
     */
    @Override
    public void setState(int State) {
        this.mState = State;
    }
    @Override
    public void setAreaName(@Nullable java.lang.String AreaName) {
        this.mAreaName = AreaName;
    }
    @Override
    public void setProjectName(@Nullable java.lang.String ProjectName) {
        this.mProjectName = ProjectName;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ipcHistory.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIpcHistory((cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIpcHistory(cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding IpcHistory, int fieldId) {
        // Only a whole-binding change of the included item marks 0x1, which leaves this binding
        // pending so executeBindingsOn runs for it; returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock; bits set by a setter during the pass
        // remain for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFavorite = mIsFavorite;
        boolean showControl = mShowControl;
        android.graphics.drawable.Drawable divideFavoriteRes0 = null;

        // Mask 0x42 means the favorite flag changed or a full invalidation; it picks the selected
        // or unselected favorite drawable.
        if ((dirtyFlags & 0x42L) != 0) {



                if ((dirtyFlags & 0x42L) != 0) {
                    if(isFavorite) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read isFavorite ? @drawable/cn_aldevia_ipc_favorite_select : @drawable/cn_aldevia_ipc_favorite_unselect
                divideFavoriteRes0 = getDrawableFromResource(ivFavorite, isFavorite ? R.drawable.cn_aldevia_ipc_favorite_select : R.drawable.cn_aldevia_ipc_favorite_unselect);
        }
        // Only a full invalidation resets the included item to unselected.
        if ((dirtyFlags & 0x40L) != 0) {

                this.ipcHistory.setIsSelect(false);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivFavorite, divideFavoriteRes0);
        }
        // Mask 0x44 means showControl changed or a full invalidation. Unlike the other history
        // binding, mboundView1 goes through setVisibleInvisible.
        if ((dirtyFlags & 0x44L) != 0) {

            cn.aldevia.ipc.player.second.binding.ViewBindingAdapter.setVisibleInvisible(this.mboundView1, showControl);
        }
        // The included item binds last, after this layout's own views.
        executeBindingsOn(ipcHistory);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
