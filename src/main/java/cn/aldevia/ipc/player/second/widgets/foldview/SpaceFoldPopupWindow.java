/*
 * Works like FoldPopupWindow but loads its own levels from SpaceViewModel for one project id:
 * areas when it is created, then buildings, units, floors or houses as the user clicks the content
 * area of a row. A single observer on getE3SpaceResult shows a progress bar while loading. On
 * success it places the entities under a freshly generated root when currentLevel is 1, and
 * otherwise under mRequestEntity. Button, background and left-check clicks behave as in
 * FoldPopupWindow and report through its listener type. The Activity passed in is cast to
 * LifecycleOwner, so it must implement that interface.
 */
package cn.aldevia.ipc.player.second.widgets.foldview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.model.ApiResponse;
import cn.aldevia.ipc.player.second.model.E3Query;
import cn.aldevia.ipc.player.second.model.FilterEntity;
import cn.aldevia.ipc.player.second.vm.SpaceViewModel;
import cn.aldevia.ipc.player.second.widgets.foldview.adapter.CustomContactViewAdapter;
import cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController.impl.ContentViewController;
import cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController.impl.TitleViewController;
import cn.aldevia.ipc.player.second.widgets.foldview.entity.OnItemChildViewClickListener;
import cn.aldevia.ipc.player.second.widgets.foldview.view.InfiniteFoldingView;

import com.socks.library.KLog;

import java.util.List;

public class SpaceFoldPopupWindow extends PopupWindow {

    /**
     * These have the same values as FoldPopupWindow's codes, so one listener can compare against
     * either class's constants.
     */
    public static final int ACTION_CHOSE = 1;
    public static final int ACTION_PICK = ACTION_CHOSE + 1;
    public static final int ACTION_RESET = ACTION_PICK + 1;
    public static final int ACTION_CONFIRM = ACTION_RESET + 1;

    /**
     * Supplies the Application for the view model factory, the inflater context, and the lifecycle
     * for the observer.
     */
    private Activity mContext;

    private InfiniteFoldingView mFoldingView;

    private boolean mShowButton = true;

    private FilterEntity mRootEntity;

    private FilterEntity mCurrentEntity;

    /**
     * Target for responses below level 1. Only content clicks set it.
     */
    private FilterEntity mRequestEntity;

    private FoldPopupWindow.OnFoldViewClickListener mListener;
    private SpaceViewModel mSpaceViewModel;
    private ProgressBar pb_loading;
    /**
     * -1 means no height was given. The computed height below is then not positive, so the folding
     * view wraps its content.
     */
    private int height = -1;
    private String mProjectId;


    public SpaceFoldPopupWindow(Activity context, String projectId, int height, FoldPopupWindow.OnFoldViewClickListener listener) {
        this.mContext = context;
        this.mProjectId = projectId;
        this.mListener = listener;
        this.height = height;
        initView();
    }

    public SpaceFoldPopupWindow(Activity context, String projectId, FoldPopupWindow.OnFoldViewClickListener listener) {
        this.mContext = context;
        this.mProjectId = projectId;
        this.mListener = listener;
        initView();
    }

    public SpaceFoldPopupWindow(Activity context, String projectId, boolean showButton, FoldPopupWindow.OnFoldViewClickListener listener) {
        this.mContext = context;
        this.mProjectId = projectId;
        this.mShowButton = showButton;
        this.mListener = listener;
        initView();
    }

    private void initView() {
        // factory.create builds a new SpaceViewModel directly instead of going through a
        // ViewModelStore, so each popup gets its own instance, which is not kept across
        // configuration changes.
        mSpaceViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(mContext.getApplication()).create(SpaceViewModel.class);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.cn_aldevia_ipc_player_ly_infinte_view, null);
        mFoldingView = inflate.findViewById(R.id.fold_view);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFoldingView.getLayoutParams();
        // Example: if height is 800 and that dimension resolves to 132 px, the folding view gets
        // 668 px. With the default -1, the difference is negative and WRAP_CONTENT is used
        // instead.
        layoutParams.height = height - inflate.getContext().getResources().getDimensionPixelSize(R.dimen.cn_aldevia_ipc_size_44) > 0 ? height - inflate.getContext().getResources().getDimensionPixelSize(R.dimen.cn_aldevia_ipc_size_44) : ViewGroup.LayoutParams.WRAP_CONTENT;
        inflate.setLayoutParams(layoutParams);
        pb_loading = inflate.findViewById(R.id.pb_loading);

        View llButton = inflate.findViewById(R.id.ll_button);
        llButton.setVisibility(mShowButton ? View.VISIBLE : View.GONE);

        View btnReset = inflate.findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike FoldPopupWindow, reset skips the push while no root has loaded, but it
                // still reports ACTION_RESET, with null in that case.
                if (mRootEntity != null) {
                    mFoldingView.pushSubDepartments(mRootEntity);
                }
                mListener.onFoldViewClick(ACTION_RESET, mRootEntity);
                dismiss();
            }
        });

        View btnOk = inflate.findViewById(R.id.btn_confirm);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm before any row click closes the popup without a callback.
                if (mCurrentEntity != null) {
                    mListener.onFoldViewClick(ACTION_CONFIRM, mCurrentEntity);
                }
                dismiss();
            }
        });

        View vBackground = inflate.findViewById(R.id.view_background);
        vBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mFoldingView.titleViewController(new TitleViewController())
                .contentViewController(new ContentViewController())
                .setAdapter(new CustomContactViewAdapter<>(mContext))
                .onItemChildViewClickListener(new OnItemChildViewClickListener() {
                    @Override
                    public void onItemChildViewClick(View rootView, int position, String clickViewIdentify, Object subEntity) {
                        // CONTENT clicks only start a request here. The response is attached to
                        // the entity of the latest CONTENT click. Types outside 1 to 4 load
                        // nothing.
                        mCurrentEntity = (FilterEntity) subEntity;
                        if (clickViewIdentify.equals(InfiniteFoldingView.CLICK_POS.CONTENT.name())) {
                            // load the next level below the clicked entity
                            mRequestEntity = mCurrentEntity;
                            // Floors need the parent id and houses need the root id alongside the
                            // clicked id; buildings and units need only the clicked id.
                            switch (mCurrentEntity.getType()) {
                                case 1:
                                    mSpaceViewModel.getBuildings(mProjectId, mCurrentEntity.getId());
                                    break;
                                case 2:
                                    mSpaceViewModel.getUnits(mProjectId, mCurrentEntity.getId());
                                    break;
                                case 3:
                                    mSpaceViewModel.getFloors(mProjectId, mCurrentEntity.getParentId(), mCurrentEntity.getId());
                                    break;
                                case 4:
                                    mSpaceViewModel.getHouses(mProjectId, mCurrentEntity.getRootId(), mCurrentEntity.getId());
                                    break;
                            }
                        }
                        // A left-check click reports ACTION_PICK and loads nothing, so
                        // mRequestEntity keeps its earlier value.
                        if (clickViewIdentify.equals(InfiniteFoldingView.CLICK_POS.LEFT_CHECK.name())) {
                            mListener.onFoldViewClick(ACTION_PICK, mCurrentEntity);
                        }
                    }
                });
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(null);
        // The area request starts before the observer is registered. As a LiveData observer, it
        // still receives the latest value once the owner is active.
        mSpaceViewModel.getAreas(mProjectId);
        // Bound to the Activity's lifecycle, so updates continue after the popup is dismissed and
        // stop only when the Activity is destroyed.
        mSpaceViewModel.getE3SpaceResult().observe((LifecycleOwner) mContext, new Observer<ApiResponse<E3Query.E3SpaceFilterEntityResponse>>() {
            @Override
            public void onChanged(ApiResponse<E3Query.E3SpaceFilterEntityResponse> apiResponse) {
                switch (apiResponse.state) {
                    case LOADING:
                        pb_loading.setVisibility(View.VISIBLE);
                        break;
                    case SUCCESS:
                        pb_loading.setVisibility(View.GONE);
                        // A success with no data only hides the progress bar.
                        if (apiResponse.data == null) return;
                        // Each level 1 response builds a new root entity from generateRootEntity
                        // rather than reusing mRootEntity.
                        if(apiResponse.data.currentLevel == 1) {
                            replaceData(mSpaceViewModel.generateRootEntity(), apiResponse.data.entities);
                        }else {
                            replaceData(mRequestEntity, apiResponse.data.entities);
                        }
                        break;
                    case FAILED:
                        pb_loading.setVisibility(View.GONE);
                        // Failures are only logged, and the folding view keeps its previous
                        // content.
                        KLog.d("获取空间列表错误" + apiResponse.message);
                        break;

                }
            }
        });
    }

    /**
     * Follows the same rules as FoldPopupWindow.replaceData: empty data is ignored, a type 0
     * entity becomes the root, and other types are pushed as a level, with type 1 marked isFirst.
     */
    private void replaceData(FilterEntity fEntity, List<FilterEntity> data) {
        if (data == null || data.isEmpty()) return;
        fEntity.subDepartment.clear();
        fEntity.subDepartment.addAll(data);
        if (fEntity.getType() == 0) {
            mFoldingView.rootContentEntity(fEntity);
            mRootEntity = fEntity;
        } else {
            if (fEntity.getType() == 1) {
                fEntity.isFirst = true;
            }
            mFoldingView.pushSubDepartments(fEntity);
        }
    }

    /**
     * Switches to this project id, which the area request and deeper levels then use.
     */
    public void getRootSpaceByProjectId(String projectId) {
        // The current root and the levels on screen are not cleared here. They change only when
        // the new area response succeeds with data.
        this.mProjectId = projectId;
        mSpaceViewModel.getAreas(projectId);
    }
}
