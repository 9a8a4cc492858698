/*
 * Binds the landscape realtime layout, which holds four included item bindings in a content
 * container next to four image views. It pushes no values of its own: the name setters only store
 * their argument, and executeBindings clears the dirty bits and then runs the four item bindings
 * in turn. Invalidation, pending-binding checks and lifecycle owner changes are all passed on to
 * the four items, and a whole-object change reported by an item sets that item's own dirty bit.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.aldevia.ipc.player.second.BR;
import cn.aldevia.ipc.player.second.R;

public class CnXlinkIpcPlayerFragmentLandRealtimeBindingImpl extends CnXlinkIpcPlayerFragmentLandRealtimeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots; the four item layouts are included inside the content container in slot 1 and
        // take slots 2 to 5 in the order ipc1 to ipc4.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"cn_aldevia_ipc_player_item", "cn_aldevia_ipc_player_item", "cn_aldevia_ipc_player_item", "cn_aldevia_ipc_player_item"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.cn_aldevia_ipc_player_item, R.layout.cn_aldevia_ipc_player_item, R.layout.cn_aldevia_ipc_player_item, R.layout.cn_aldevia_ipc_player_item});
        // The four image views are found by id and placed in slots 6 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_play_pause, 6);
        sViewsWithIds.put(R.id.iv_favorite, 7);
        sViewsWithIds.put(R.id.iv_landscape, 8);
        sViewsWithIds.put(R.id.iv_close, 9);
    }

    public CnXlinkIpcPlayerFragmentLandRealtimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcPlayerFragmentLandRealtimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, one per item. The image arguments follow the superclass
        // parameter order, not slot order: slot 9 comes first as ivClose, then slots 7, 8 and 6.
        super(bindingComponent, root, 4
            , (ConstraintLayout) bindings[1]
            , (CnXlinkIpcPlayerItemBinding) bindings[2]
            , (CnXlinkIpcPlayerItemBinding) bindings[3]
            , (CnXlinkIpcPlayerItemBinding) bindings[4]
            , (CnXlinkIpcPlayerItemBinding) bindings[5]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            );
        // Only the two containers have their mapping tags cleared; the image views were found by
        // id rather than by tag.
        this.clPlayContent.setTag(null);
        this.mainView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 6 and then invalidates each item, so the next pass rebinds all
                // four.
                mDirtyFlags = 0x40L;
        }
        ipc1.invalidateAll();
        ipc2.invalidateAll();
        ipc3.invalidateAll();
        ipc4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Items are checked in order ipc1 to ipc4, and the first with pending work ends the
        // search.
        if (ipc1.hasPendingBindings()) {
            return true;
        }
        if (ipc2.hasPendingBindings()) {
            return true;
        }
        if (ipc3.hasPendingBindings()) {
            return true;
        }
        if (ipc4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than the two names; a value that is not a String throws
        // ClassCastException.
        if (BR.areaName == variableId) {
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
    public void setAreaName(java.lang.String AreaName) {
        // Like setProjectName below, stores the name without a dirty bit or a rebind request;
        // executeBindings here never reads it.
        this.mAreaName = AreaName;
    }
    @Override
    public void setProjectName(java.lang.String ProjectName) {
        this.mProjectName = ProjectName;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Every item gets the same owner, so their lifecycle-aware bindings follow this one.
        ipc1.setLifecycleOwner(lifecycleOwner);
        ipc2.setLifecycleOwner(lifecycleOwner);
        ipc3.setLifecycleOwner(lifecycleOwner);
        ipc4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field ids are not in item order: 0 is ipc4, 1 is ipc1, 2 is ipc3 and 3 is
            // ipc2, and each sets the dirty bit of the same number.
            case 0 :
                return onChangeIpc4((CnXlinkIpcPlayerItemBinding) object, fieldId);
            case 1 :
                return onChangeIpc1((CnXlinkIpcPlayerItemBinding) object, fieldId);
            case 2 :
                return onChangeIpc3((CnXlinkIpcPlayerItemBinding) object, fieldId);
            case 3 :
                return onChangeIpc2((CnXlinkIpcPlayerItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIpc4(CnXlinkIpcPlayerItemBinding ipc4, int fieldId) {
        // Only a whole-object change sets the item's bit; any other field id returns false, and
        // the three handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIpc1(CnXlinkIpcPlayerItemBinding ipc1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIpc3(CnXlinkIpcPlayerItemBinding ipc3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIpc2(CnXlinkIpcPlayerItemBinding ipc2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock; the copied bits are not tested, since every pass runs
        // all four items anyway.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each item binding applies only its own pending changes.
        executeBindingsOn(ipc1);
        executeBindingsOn(ipc2);
        executeBindingsOn(ipc3);
        executeBindingsOn(ipc4);
    }
    // dirty flag
    // bit 0: ipc4, bit 1: ipc1, bit 2: ipc3, bit 3: ipc2, bit 6: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
