/*
 * Shows or hides the llChange view from one boolean. setIsShowChangeSelectScale stores the value,
 * sets its dirty bit and asks for a rebind. executeBindings then takes and clears the bits and
 * hands llChange and the flag to ViewBindingAdapter.setVisibleGone. The other four views are only
 * looked up and passed to the base class; nothing here writes to them. The constructor's
 * invalidateAll makes the first pass apply the flag, which is false by default.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.aldevia.ipc.player.second.BR;

/**
 * Binds the control activity. Bit 0x1 marks is_show_change_select_scale and 0x2 forces a full
 * pass.
 */
public class CnXlinkIpcPlayerActivityControlBindingImpl extends CnXlinkIpcPlayerActivityControlBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root is slot 0; the five views are found by id at slots 1 to 5.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index the constructor casts: 1 ImageView, 2 TabLayout, 3
        // LinearLayout, 4 and 5 FrameLayout; a changed number would hand a field the wrong view.
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_back, 1);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.tab_layout, 2);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.ll_change, 3);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.fl_content, 4);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.fl_land, 5);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public CnXlinkIpcPlayerActivityControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, one more than the highest index in sViewsWithIds, so the array holds the root
        // and all five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcPlayerActivityControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by slot in the order the base constructor declares: flContent 4, flLand
        // 5, ivBack 1, llChange 3, tabLayout 2.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        // Of the id views, only llChange takes a value from a binding, and only its tag is
        // cleared, together with the root's.
        this.llChange.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending bits, and 0x2 alone passes the 0x3 test below.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a value changed since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a null variable fails to unbox with NullPointerException.
        if (BR.is_show_change_select_scale == variableId) {
            setIsShowChangeSelectScale((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsShowChangeSelectScale(boolean Is_show_change_select_scale) {
        // The flag is stored before the bit is set, so the scheduled pass reads the new value.
        this.mIsShowChangeSelectScale = Is_show_change_select_scale;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.is_show_change_select_scale);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the bits are cleared under the lock, a setter call during the pass sets its
            // bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isShowChangeSelectScale = mIsShowChangeSelectScale;

        // Example: setIsShowChangeSelectScale(true) leaves 0x1, and 0x1 & 0x3 is 1, so
        // setVisibleGone receives llChange and true.
        if ((dirtyFlags & 0x3L) != 0) {

            cn.aldevia.ipc.player.second.binding.ViewBindingAdapter.setVisibleGone(this.llChange, isShowChangeSelectScale);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): is_show_change_select_scale
        flag 1 (0x2L): null
    flag mapping end*/
}
