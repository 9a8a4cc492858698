/*
 * Mirrors a text and a selected flag onto one text view. Each setter stores its value, sets its
 * own dirty bit and requests a rebind. executeBindings swaps the bits out under the lock, then
 * writes the text when a bit in 0x5 is set and the selected state when a bit in 0x6 is set.
 * invalidateAll, called at the end of the constructor, sets a bit shared by both masks, so the
 * first pass writes both.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.aldevia.ipc.player.second.BR;

/**
 * Binds one second-column entry. Bit 0x1 marks text, 0x2 isSelect and 0x4 forces a full pass.
 */
public class CnXlinkIpcItemScreenSecondColumnBindingImpl extends CnXlinkIpcItemScreenSecondColumnBinding  {

    /**
     * No included layouts and no id lookups, so both views are located by tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public CnXlinkIpcItemScreenSecondColumnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are filled: the root at 0 and the text view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcItemScreenSecondColumnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since the text and flag are plain values, not observables.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a later bind on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 discards other pending bits; 0x4 falls in both masks, so a full
                // pass follows.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false, telling the caller that this layout has no such variable.
        boolean variableSet = true;
        if (BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else if (BR.isSelect == variableId) {
            // The unboxing cast throws NullPointerException on null and ClassCastException on a
            // non-Boolean.
            setIsSelect((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.String Text) {
        // The value is written before the bit, so the scheduled pass reads it.
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Override
    public void setIsSelect(boolean IsSelect) {
        this.mIsSelect = IsSelect;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelect);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the bits are cleared under the lock, a set during the pass sets its bit
            // again and leads to another pass.
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        boolean isSelect = mIsSelect;
        // Example: after setText only, 0x1 & 0x5 is 1, so the text is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text);
        }
        // Example: after setIsSelect only, 0x2 & 0x6 is 2 while 0x2 & 0x5 is 0, so only the
        // selection changes.
        if ((dirtyFlags & 0x6L) != 0) {

            // the selected entry is drawn in its selected state
            this.mboundView1.setSelected(isSelect);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): isSelect
        flag 2 (0x4L): null
    flag mapping end*/
}
