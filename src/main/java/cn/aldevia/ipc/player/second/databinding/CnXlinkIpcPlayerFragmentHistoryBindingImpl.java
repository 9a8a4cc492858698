/*
 * Binds the history layout to five variables and to an included player item binding. Each setter
 * stores its value, ORs a bit into mDirtyFlags under the object lock, and requests a rebind.
 * executeBindings later takes a snapshot of those bits, clears them, and updates only the views
 * whose masks match. Bit 0x40 stands for a full invalidation and is part of every mask, so
 * invalidateAll, which the constructor calls, refreshes every view. The included ipcHistory
 * binding is invalidated, lifecycle-linked and executed together with this one, and its own
 * pending work counts toward hasPendingBindings.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.aldevia.ipc.player.second.BR;
import cn.aldevia.ipc.player.second.R;

public class CnXlinkIpcPlayerFragmentHistoryBindingImpl extends CnXlinkIpcPlayerFragmentHistoryBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirty-two slots in all. The included item takes slot 7 under root slot 0, views with
        // ids take slots 8 to 31, and slots 0 to 6 hold the views whose contents executeBindings
        // sets. These indices must match the casts in the private constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0, 
            new String[] {"cn_aldevia_ipc_player_item"},
            new int[] {7},
            new int[] {R.layout.cn_aldevia_ipc_player_item});
        // Maps each id-bearing view to its slot index in the array that mapBindings returns.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_speed_down, 8);
        sViewsWithIds.put(R.id.iv_play_pause, 9);
        sViewsWithIds.put(R.id.iv_speed_up, 10);
        sViewsWithIds.put(R.id.progress_horizontal, 11);
        sViewsWithIds.put(R.id.tv_progress, 12);
        sViewsWithIds.put(R.id.iv_landscape, 13);
        sViewsWithIds.put(R.id.cl_control, 14);
        sViewsWithIds.put(R.id.cl_select_time_layout, 15);
        sViewsWithIds.put(R.id.tv_select_time, 16);
        sViewsWithIds.put(R.id.space_select_layout, 17);
        sViewsWithIds.put(R.id.tv_select_time_end, 18);
        sViewsWithIds.put(R.id.ll_change, 19);
        sViewsWithIds.put(R.id.ll_capture, 20);
        sViewsWithIds.put(R.id.ll_yun, 21);
        sViewsWithIds.put(R.id.ll_event, 22);
        sViewsWithIds.put(R.id.tv_browse_recently, 23);
        sViewsWithIds.put(R.id.rv_browse_recently, 24);
        sViewsWithIds.put(R.id.rv_option, 25);
        sViewsWithIds.put(R.id.cl_device_select_title_layout, 26);
        sViewsWithIds.put(R.id.iv_device_select_back, 27);
        sViewsWithIds.put(R.id.view_device_select_title_dividing_line, 28);
        sViewsWithIds.put(R.id.cl_device_select_title, 29);
        sViewsWithIds.put(R.id.sw_device, 30);
        sViewsWithIds.put(R.id.rv_ipc_device, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView3;

    public CnXlinkIpcPlayerFragmentHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 32-slot array using sIncludes and
        // sViewsWithIds; the private constructor then casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcPlayerFragmentHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the one observed field is the included ipcHistory
        // binding, handled as id 0 in onFieldChange. The cast order must follow the base
        // constructor's parameter order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) bindings[7]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.SeekBar) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.Space) bindings[17]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[30]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[28]
            );
        // Clears the tags mapBindings used to locate the views that executeBindings writes to.
        this.clDeviceList.setTag(null);
        this.ivFavorite.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.core.widget.NestedScrollView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvArea.setTag(null);
        this.tvProject.setTag(null);
        // Links the root view to this binding, then invalidateAll sets bit 0x40 so the first pass
        // fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any pending bits, including the all-ones start value,
        // collapse to 0x40, which every mask in executeBindings contains.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The included binding is invalidated too, so both refresh in the same pass.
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
        // Pending work in the included binding counts even when no bit of this binding is set.
        if (ipcHistory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter and returns false for ids this layout does not
        // use. The casts unbox, so a null for isFavorite, state or showControl throws a
        // NullPointerException.
        boolean variableSet = true;
        if (BR.isFavorite == variableId) {
            setIsFavorite((boolean) variable);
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
        else if (BR.showControl == variableId) {
            setShowControl((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter keeps the same order: store the value, set its bit under the lock so the next
     * executeBindings sees it, notify property observers, then schedule a rebind. The bits are 0x2
     * isFavorite, 0x4 state, 0x8 areaName, 0x10 projectName and 0x20 showControl.
     */
    @Override
    public void setIsFavorite(boolean IsFavorite) {
        this.mIsFavorite = IsFavorite;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFavorite);
        super.requestRebind();
    }
    @Override
    public void setState(int State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    @Override
    public void setAreaName(@Nullable java.lang.String AreaName) {
        this.mAreaName = AreaName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.areaName);
        super.requestRebind();
    }
    @Override
    public void setProjectName(@Nullable java.lang.String ProjectName) {
        this.mProjectName = ProjectName;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.projectName);
        super.requestRebind();
    }
    @Override
    public void setShowControl(boolean ShowControl) {
        this.mShowControl = ShowControl;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.showControl);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included layout gets the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        ipcHistory.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included ipcHistory binding; any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeIpcHistory((cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIpcHistory(cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding IpcHistory, int fieldId) {
        // Only a whole-binding change (BR._all) marks bit 0x1. Returning true makes the base class
        // schedule a rebind, and that pass ends with executeBindingsOn for the included layout.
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
        // The snapshot and clear happen under the lock, so a setter running during this pass sets
        // a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFavorite = mIsFavorite;
        int state = mState;
        java.lang.String areaName = mAreaName;
        java.lang.String projectName = mProjectName;
        boolean showControl = mShowControl;
        android.graphics.drawable.Drawable divideFavoriteRes0 = null;
        boolean stateEqual1 = false;
        boolean stateEqual0 = false;
        int deviceListVisibility = 0;
        int scrollVisibility = 0;
        boolean areaNameIsEmpty = false;
        java.lang.String areaNameSelectArea = null;
        java.lang.String projectNameIsEmptyProjectOProjectName = null;
        boolean projectNameIsEmpty = false;

        // Mask 0x42 means isFavorite (0x2) changed or a full invalidation (0x40); either one
        // reloads the selected or unselected favorite drawable.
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
        // State picks between two panes. 0 shows the scroll view and hides the device list, and 1
        // does the reverse. Any other value, such as 2, leaves both INVISIBLE, so they still take
        // up layout space.
        if ((dirtyFlags & 0x44L) != 0) {



                // read state == 1
                stateEqual1 = state == 1;
                // read state == 0
                stateEqual0 = state == 0;
                if ((dirtyFlags & 0x44L) != 0) {
                    if(stateEqual1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x44L) != 0) {
                    if(stateEqual0) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read state == 0 ? View.VISIBLE : View.INVISIBLE
                scrollVisibility = stateEqual0 ? View.VISIBLE : View.INVISIBLE;
                // read state == 1 ? View.VISIBLE : View.INVISIBLE
                deviceListVisibility = stateEqual1 ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x48L) != 0) {



                // A null areaName leaves areaNameIsEmpty false, so the TextView is given null;
                // only an empty string switches to the placeholder. Example: "" shows the
                // placeholder, while a non-empty name is shown as is.
                if (areaName != null) {
                    // read areaName.isEmpty()
                    areaNameIsEmpty = areaName.isEmpty();
                }
                if ((dirtyFlags & 0x48L) != 0) {
                    if(areaNameIsEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read areaName.isEmpty() ? "选择区域" : areaName
                areaNameSelectArea = ((areaNameIsEmpty) ? ("选择区域") : (areaName));
        }
        if ((dirtyFlags & 0x50L) != 0) {



                // Same rule as areaName: null passes through and only an empty string gets the
                // placeholder text.
                if (projectName != null) {
                    // read projectName.isEmpty()
                    projectNameIsEmpty = projectName.isEmpty();
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    if(projectNameIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read projectName.isEmpty() ? "选择项目" : projectName
                projectNameIsEmptyProjectOProjectName = ((projectNameIsEmpty) ? ("选择项目") : (projectName));
        }

        if ((dirtyFlags & 0x44L) != 0) {

            this.clDeviceList.setVisibility(deviceListVisibility);
            this.mboundView3.setVisibility(scrollVisibility);
        }
        // Only a full invalidation resets the included item to unselected; later variable changes
        // leave its selection as it is.
        if ((dirtyFlags & 0x40L) != 0) {

                this.ipcHistory.setIsSelect(false);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivFavorite, divideFavoriteRes0);
        }
        // Mask 0x60 means showControl (0x20) or a full invalidation; the visibility of mboundView1
        // is handed to the package's setVisibleGone adapter.
        if ((dirtyFlags & 0x60L) != 0) {

            cn.aldevia.ipc.player.second.binding.ViewBindingAdapter.setVisibleGone(this.mboundView1, showControl);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, areaNameSelectArea);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProject, projectNameIsEmptyProjectOProjectName);
        }
        // The included binding runs its pending bindings last, after this layout's own views are
        // set.
        executeBindingsOn(ipcHistory);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
