/*
 * Binds the realtime player fragment layout to five variables (a favorite flag, an integer state,
 * an area name, a project name and a control-visibility flag). It also forwards invalidation,
 * pending-binding checks and the lifecycle owner to four included item bindings, ipc1 to ipc4.
 * Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the object lock and updates only the views whose inputs
 * changed, then runs the included bindings. Bits 0–3 come from change events of the included
 * bindings, bits 4–8 from the setters, and bit 9 from invalidateAll.
 */
package cn.aldevia.ipc.player.second.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.aldevia.ipc.player.second.BR;

public class CnXlinkIpcPlayerFragmentRealtimeBindingImpl extends CnXlinkIpcPlayerFragmentRealtimeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 29 binding slots; the four item layouts are declared as included inside the
        // view in slot 1, and their bindings land in slots 8 to 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(1, 
            new String[] {"cn_aldevia_ipc_player_item", "cn_aldevia_ipc_player_item", "cn_aldevia_ipc_player_item", "cn_aldevia_ipc_player_item"},
            new int[] {8, 9, 10, 11},
            new int[] {cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_item,
                cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_item,
                cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_item,
                cn.aldevia.ipc.player.second.R.layout.cn_aldevia_ipc_player_item});
        // Views listed here are located by resource id and land in slots 12 to 28; the remaining
        // view slots are filled from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_play_pause, 12);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_landscape, 13);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.cl_control, 14);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.ll_change, 15);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.ll_capture, 16);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.ll_yun, 17);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.ll_event, 18);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.tv_browse_recently, 19);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.rv_browse_recently, 20);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.rv_option, 21);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.cl_device_select_title_layout, 22);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.iv_device_select_back, 23);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.view_device_select_title_dividing_line, 24);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.cl_device_select_title, 25);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.view_device_select_list_dividing_line, 26);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.sw_device, 27);
        sViewsWithIds.put(cn.aldevia.ipc.player.second.R.id.rv_ipc_device, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView4;

    public CnXlinkIpcPlayerFragmentRealtimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 29-element array; the private
        // constructor then picks views out of it by these slot indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private CnXlinkIpcPlayerFragmentRealtimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count: the four included bindings are watched as local fields
        // 0–3, matching the cases in onFieldChange. The cast order must match the parameter order
        // of the base constructor.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) bindings[8]
            , (cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) bindings[9]
            , (cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) bindings[10]
            , (cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) bindings[11]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[27]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[24]
            );
        // Views located through binding tags have those tags cleared after mapping, leaving the
        // tag free on each of them.
        this.clDeviceList.setTag(null);
        this.clPlayContent.setTag(null);
        this.ivFavorite.setTag(null);
        // The views in slots 0, 2 and 4 have no public field: 0 is the root, 2 follows
        // isShowControl and 4 follows state.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.core.widget.NestedScrollView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvArea.setTag(null);
        this.tvProject.setTag(null);
        // Tagging the root lets a later lookup on this view return this binding; invalidateAll
        // then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 9 is set; every expression mask in
                // executeBindings (0x210, 0x220, 0x240, 0x280, 0x300) contains 0x200, so all five
                // expressions are recomputed on the next pass.
                mDirtyFlags = 0x200L;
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
        else if (BR.isShowControl == variableId) {
            setIsShowControl((boolean) variable);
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
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isFavorite);
        super.requestRebind();
    }
    @Override
    public void setState(int State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    @Override
    public void setAreaName(@Nullable java.lang.String AreaName) {
        this.mAreaName = AreaName;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.areaName);
        super.requestRebind();
    }
    @Override
    public void setProjectName(@Nullable java.lang.String ProjectName) {
        this.mProjectName = ProjectName;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.projectName);
        super.requestRebind();
    }
    @Override
    public void setIsShowControl(boolean IsShowControl) {
        this.mIsShowControl = IsShowControl;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.isShowControl);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ipc1.setLifecycleOwner(lifecycleOwner);
        ipc2.setLifecycleOwner(lifecycleOwner);
        ipc3.setLifecycleOwner(lifecycleOwner);
        ipc4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIpc3((cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) object, fieldId);
            case 1 :
                return onChangeIpc2((cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) object, fieldId);
            case 2 :
                return onChangeIpc1((cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) object, fieldId);
            case 3 :
                return onChangeIpc4((cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIpc3(cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding Ipc3, int fieldId) {
        // Only a whole-binding change (BR._all) counts. No expression mask in executeBindings
        // tests bits 0–3, so these bits only make hasPendingBindings report work and lead to a
        // pass that runs the included bindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIpc2(cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding Ipc2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIpc1(cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding Ipc1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIpc4(cn.aldevia.ipc.player.second.databinding.CnXlinkIpcPlayerItemBinding Ipc4, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets a bit for the next pass instead of having it lost. The variables are read after the
        // lock is released.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFavorite = mIsFavorite;
        int state = mState;
        java.lang.String areaName = mAreaName;
        java.lang.String projectName = mProjectName;
        boolean isShowControl = mIsShowControl;
        java.lang.String tvAreaMAreaNameEmpty = null;
        android.graphics.drawable.Drawable ivFavoriteIsFavoriteCnXlinkIpcFavoriteSelectIvFavoriteAndroidDrawableCnXlinkIpcFavoriteUnselect = null;
        int clDeviceListStateMinus1Int0IntegerVISIBLEIntegerGONE = 0;
        boolean areaNameEmpty = false;
        boolean stateInteger1 = false;
        boolean projectNameEmpty = false;
        int mboundView4StateMinus1Int4Integer0VISIBLE = 0;
        java.lang.String tvProjectProjectNameEmptyTvProject = null;
        boolean stateInteger0 = false;

        // Mask 0x210 means isFavorite changed or everything was invalidated; the drawable is
        // loaded from resources only in that case.
        if ((dirtyFlags & 0x210L) != 0) {

                if (isFavorite) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // read isFavorite ? cn_aldevia_ipc_favorite_select : cn_aldevia_ipc_favorite_unselect
                ivFavoriteIsFavoriteCnXlinkIpcFavoriteSelectIvFavoriteAndroidDrawableCnXlinkIpcFavoriteUnselect = ((isFavorite) ? (getDrawableFromResource(ivFavorite, cn.aldevia.ipc.player.second.R.drawable.cn_aldevia_ipc_favorite_select)) : (getDrawableFromResource(ivFavorite, cn.aldevia.ipc.player.second.R.drawable.cn_aldevia_ipc_favorite_unselect)));
        }
        // Example: state 1 gives the device list VISIBLE and the scroll view INVISIBLE. State 0
        // gives the reverse, and state 2 hides both. Despite the variable names, the hidden value
        // is INVISIBLE, which keeps the view's layout space.
        if ((dirtyFlags & 0x220L) != 0) {

                    // read state == 1
                    stateInteger1 = (state) == (1);
                    // read state == 0
                    stateInteger0 = (state) == (0);
            // Same mask as the enclosing block, so the branch bits are always recorded on the
            // local copy here; they only affect this pass.
            if ((dirtyFlags & 0x220L) != 0) {
                if(stateInteger1) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x220L) != 0) {
                if(stateInteger0) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // read state == 1 ? View.VISIBLE : View.INVISIBLE
                clDeviceListStateMinus1Int0IntegerVISIBLEIntegerGONE = ((stateInteger1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read state == 0 ? View.VISIBLE : View.INVISIBLE
                mboundView4StateMinus1Int4Integer0VISIBLE = ((stateInteger0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // A null areaName leaves areaNameEmpty false, so null itself reaches setText. Only an
        // empty string is replaced by the fixed placeholder, while a non-empty name such as "A1"
        // is shown as is.
        if ((dirtyFlags & 0x240L) != 0) {

                    // read areaName.isEmpty()
                    if (areaName != null) {
                        areaNameEmpty = areaName.isEmpty();
                    }
            if ((dirtyFlags & 0x240L) != 0) {
                if(areaNameEmpty) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

                // placeholder text when the area name is empty
                tvAreaMAreaNameEmpty = ((areaNameEmpty) ? ("\u9009\u62e9\u533a\u57df") : (areaName));
        }
        // Same rule as the area name: an empty project name gets its own fixed placeholder, and
        // null passes through unchanged.
        if ((dirtyFlags & 0x280L) != 0) {

                    // read projectName.isEmpty()
                    if (projectName != null) {
                        projectNameEmpty = projectName.isEmpty();
                    }
            if ((dirtyFlags & 0x280L) != 0) {
                if(projectNameEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // placeholder text when the project name is empty
                tvProjectProjectNameEmptyTvProject = ((projectNameEmpty) ? ("\u9009\u62e9\u9879\u76ee") : (projectName));
        }

        // Views are written only after all values are computed, each under the same mask that
        // computed its value. Without that, a view whose input did not change would be overwritten
        // with the local default (0 or null).
        if ((dirtyFlags & 0x220L) != 0) {

            this.clDeviceList.setVisibility(clDeviceListStateMinus1Int0IntegerVISIBLEIntegerGONE);
            this.mboundView4.setVisibility(mboundView4StateMinus1Int4Integer0VISIBLE);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            // Applies the drawable chosen above: the select drawable when isFavorite is true,
            // otherwise the unselect drawable.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivFavorite, ivFavoriteIsFavoriteCnXlinkIpcFavoriteSelectIvFavoriteAndroidDrawableCnXlinkIpcFavoriteUnselect);
        }
        // Mask 0x300 covers isShowControl and invalidateAll; the flag is handed to the project's
        // setVisibleGone adapter for the view in slot 2.
        if ((dirtyFlags & 0x300L) != 0) {

            cn.aldevia.ipc.player.second.binding.ViewBindingAdapter.setVisibleGone(this.mboundView2, isShowControl);
        }
        // Applies the area text, or the placeholder, chosen above.
        if ((dirtyFlags & 0x240L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArea, tvAreaMAreaNameEmpty);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProject, tvProjectProjectNameEmptyTvProject);
        }
        // Each included binding is run at the end of every pass, whatever bits were set here, so
        // item updates follow this binding's own view updates.
        executeBindingsOn(ipc1);
        executeBindingsOn(ipc2);
        executeBindingsOn(ipc3);
        executeBindingsOn(ipc4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ipc3
        flag 1 (0x2L): ipc2
        flag 2 (0x4L): ipc1
        flag 3 (0x8L): ipc4
        flag 4 (0x10L): isFavorite
        flag 5 (0x20L): state
        flag 6 (0x40L): areaName
        flag 7 (0x80L): projectName
        flag 8 (0x100L): isShowControl
        flag 9 (0x200L): null
    flag mapping end*/
}
