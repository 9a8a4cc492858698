/*
 * Binds the landscape history playback layout: it maps the inflated view tree into numbered slots,
 * holds one included item binding, and pushes the favorite and show-control values into the views.
 * Setters store a value, set a dirty bit under the object lock and request a rebind.
 * executeBindings later takes and clears those bits in one locked step and updates only the views
 * whose bits are set, then runs the included item binding. The constructor ends with
 * invalidateAll, whose full-rebind bit gives every view its first value.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.aldevia.ipc.player.second.BR;
import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.binding.ViewBindingAdapter;

public class CnXlinkIpcPlayerFragmentLandHistoryBindingLandImpl extends CnXlinkIpcPlayerFragmentLandHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots in all; the single included item layout takes slot 3 and is nested
        // inside the root view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"cn_aldevia_ipc_player_item"},
            new int[] {3},
            new int[] {R.layout.cn_aldevia_ipc_player_item});
        // Views that have an id but no binding expression are found by id and placed in slots 4 to
        // 9, which the constructor hands to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_speed_down, 4);
        sViewsWithIds.put(R.id.iv_play_pause, 5);
        sViewsWithIds.put(R.id.iv_speed_up, 6);
        sViewsWithIds.put(R.id.progress_horizontal, 7);
        sViewsWithIds.put(R.id.tv_progress, 8);
        sViewsWithIds.put(R.id.iv_landscape, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    public CnXlinkIpcPlayerFragmentLandHistoryBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a ten-element array indexed by the slot
        // numbers set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcPlayerFragmentLandHistoryBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the included item binding is local field 0,
        // which onFieldChange routes to onChangeIpcHistory.
        super(bindingComponent, root, 1
            , (CnXlinkIpcPlayerItemBinding) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[9]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (SeekBar) bindings[7]
            , (TextView) bindings[8]
            );
        // Clears the tag that marked this view for mapping, now that the view sits in its slot.
        this.ivFavorite.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag links the root view back to this binding; invalidateAll then queues the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits collapse into bit 6; 0x40 matches
                // every mask executeBindings tests, so all views are refreshed.
                mDirtyFlags = 0x40L;
        }
        ipcHistory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits are checked first under the lock; the included binding is asked only
            // when none are set.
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
        // Unknown ids return false so the caller knows the variable was not taken. A null value
        // for isFavorite, showControl or state throws NullPointerException when unboxed, and a
        // value of the wrong type throws ClassCastException.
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
        // Bit 1 makes the next executeBindings pick a new favorite drawable; notifyPropertyChanged
        // informs any listeners on this binding.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFavorite);
        super.requestRebind();
    }
    @Override
    public void setShowControl(boolean ShowControl) {
        this.mShowControl = ShowControl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showControl);
        super.requestRebind();
    }
    @Override
    public void setState(int State) {
        // This setter and the two below only store the value: no dirty bit is set and no rebind is
        // requested, so no view changes from the call alone.
        this.mState = State;
    }
    @Override
    public void setAreaName(java.lang.String AreaName) {
        this.mAreaName = AreaName;
    }
    @Override
    public void setProjectName(java.lang.String ProjectName) {
        this.mProjectName = ProjectName;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so its lifecycle-aware bindings follow this
        // one.
        ipcHistory.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIpcHistory((CnXlinkIpcPlayerItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIpcHistory(CnXlinkIpcPlayerItemBinding ipcHistory, int fieldId) {
        // Only a whole-object change (the _all id) sets bit 0; any other field id returns false
        // and leaves the flags untouched.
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
        // Copy and reset in one locked step: a setter running during this pass sets fresh bits
        // that lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFavorite = mIsFavorite;
        boolean showControl = mShowControl;
        Drawable androidxDatabindingViewDataBindingSafeUnboxIvFavoriteGetResourcesGetDrawableCnXlinkIpcPlayerIpcFavoriteSelectCnXlinkIpcPlayerIpcFavoriteUnselectIsFavorite = null;

        // Mask 0x42 is bit 6 or bit 1. For example, after setIsFavorite(true) the flags are 0x2,
        // 0x2 & 0x42 is nonzero, and the select drawable is loaded through ivFavorite's resources.
        if ((dirtyFlags & 0x42L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxIvFavoriteGetResourcesGetDrawableCnXlinkIpcPlayerIpcFavoriteSelectCnXlinkIpcPlayerIpcFavoriteUnselectIsFavorite = getDrawableFromResource(ivFavorite, isFavorite ? R.drawable.cn_aldevia_ipc_favorite_select : R.drawable.cn_aldevia_ipc_favorite_unselect);
        }
        // Only a full rebind resets the included item's selection to false; later favorite or
        // control changes leave it as it is.
        if ((dirtyFlags & 0x40L) != 0) {
            this.ipcHistory.setIsSelect(false);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivFavorite, androidxDatabindingViewDataBindingSafeUnboxIvFavoriteGetResourcesGetDrawableCnXlinkIpcPlayerIpcFavoriteSelectCnXlinkIpcPlayerIpcFavoriteUnselectIsFavorite);
        }
        // Mask 0x44 is bit 6 or bit 2; the adapter gets the showControl value for the container in
        // slot 1.
        if ((dirtyFlags & 0x44L) != 0) {
            ViewBindingAdapter.setVisibleInvisible(this.mboundView1, showControl);
        }
        // Runs last whatever the bits are, so pending changes inside the included item are applied
        // in the same pass.
        executeBindingsOn(ipcHistory);
    }
    // dirty flag
    // bit 0: ipcHistory, bit 1: isFavorite, bit 2: showControl, bit 6: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
