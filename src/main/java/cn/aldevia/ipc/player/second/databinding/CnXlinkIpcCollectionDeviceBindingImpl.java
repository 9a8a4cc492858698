/*
 * Concrete binding for the collection row: it shows the device name in a text view and its select
 * state in the check box. setDevice stores the device and sets dirty bit 0x1, invalidateAll sets
 * 0x2, and both ask for a rebind; executeBindings then takes and clears the flags under the lock
 * and, if either bit is set, rewrites both views from the current device.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.aldevia.ipc.player.second.BR;

/**
 * Binds one favourite row. Bit 0x1 marks device and 0x2 forces a full pass.
 */
public class CnXlinkIpcCollectionDeviceBindingImpl extends CnXlinkIpcCollectionDeviceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the check box is found by id, at slot 2; slots 0 and 1, the root and the name text
        // view, are found through their binding tags.
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.cb_check, 2);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public CnXlinkIpcCollectionDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcCollectionDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // The binding tags are cleared once the views are mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first full pass so the views are set even when no device has been given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other variable id is reported as not handled by returning false.
        if (BR.device == variableId) {
            setDevice((cn.aldevia.ipc.player.second.ui.realtime.CollectionAdapter.CollectionTempDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable cn.aldevia.ipc.player.second.ui.realtime.CollectionAdapter.CollectionTempDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
            // Updated under the lock because executeBindings reads and clears the flags under the
            // same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.aldevia.ipc.player.second.ui.realtime.CollectionAdapter.CollectionTempDevice device = mDevice;
        java.lang.String deviceName = null;
        boolean deviceSelect = false;

        // Mask 0x3 covers both bits; for example, setDevice after the first pass leaves 0x1, and
        // 0x1 & 0x3 is non-zero, so both views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null device shows no name and an unchecked box.
                if (device != null) {
                    // read device.name
                    deviceName = device.getName();
                    // read device.select
                    deviceSelect = device.isSelect();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, deviceName);
            this.cbCheck.setChecked(deviceSelect);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
    flag mapping end*/
}
