/*
 * Shows a full-width popup holding an InfiniteFoldingView, through which the user drills into
 * nested FilterEntity levels, and reports each action to OnFoldViewClickListener with one of the
 * ACTION_ codes. Callers supply data through replaceData: a type 0 entity becomes the root and any
 * other type is pushed as a deeper level. A row click records its entity as current and reports
 * ACTION_CHOSE for the content area or ACTION_PICK for the left check. Reset pushes the root back
 * and reports ACTION_RESET, while confirm reports ACTION_CONFIRM with the current entity; both
 * then close the popup.
 */
package cn.aldevia.ipc.player.second.widgets.foldview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.aldevia.ipc.player.second.R;
import cn.aldevia.ipc.player.second.model.FilterEntity;
import cn.aldevia.ipc.player.second.widgets.foldview.adapter.CustomContactViewAdapter;
import cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController.impl.ContentViewController;
import cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController.impl.TitleViewController;
import cn.aldevia.ipc.player.second.widgets.foldview.entity.OnItemChildViewClickListener;
import cn.aldevia.ipc.player.second.widgets.foldview.view.InfiniteFoldingView;

import java.util.List;

public class FoldPopupWindow extends PopupWindow {

    /**
     * Action codes run from 1 to 4, each one more than the one before.
     */
    public static final int ACTION_CHOSE = 1;
    public static final int ACTION_PICK = ACTION_CHOSE + 1;
    public static final int ACTION_RESET = ACTION_PICK + 1;
    public static final int ACTION_CONFIRM = ACTION_RESET + 1;

    private Context mContext;

    private InfiniteFoldingView mFoldingView;

    /**
     * Read only inside initView, so the second constructor must assign it before calling initView.
     */
    private boolean mShowButton = true;

    private FilterEntity mRootEntity;

    /**
     * Last entity clicked in any row area. It stays null until the first click, which is why
     * confirm checks it.
     */
    private FilterEntity mCurrentEntity;

    /**
     * Must be non-null, because every click handler calls it without a check.
     */
    private OnFoldViewClickListener mListener;


    public FoldPopupWindow(Context context,  OnFoldViewClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        initView();
    }

    public FoldPopupWindow(Context context, boolean showButton, OnFoldViewClickListener listener) {
        this.mContext = context;
        this.mShowButton = showButton;
        this.mListener = listener;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // size is set explicitly at the end of this method.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.cn_aldevia_ipc_player_ly_infinte_view, null);
        mFoldingView = inflate.findViewById(R.id.fold_view);

        View llButton = inflate.findViewById(R.id.ll_button);
        llButton.setVisibility(mShowButton ? View.VISIBLE : View.GONE);

        View btnReset = inflate.findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mRootEntity is set only by replaceData with a type 0 entity, so a reset before
                // that passes null both here and to the listener.
                mFoldingView.pushSubDepartments(mRootEntity);
                mListener.onFoldViewClick(ACTION_RESET, mRootEntity);
                dismiss();
            }
        });

        View btnOk = inflate.findViewById(R.id.btn_confirm);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm with nothing clicked only closes the popup, with no callback.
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
                        mCurrentEntity = (FilterEntity) subEntity;
                        // Identifiers are compared with enum constant names. A click on any other
                        // area still updates mCurrentEntity but reports nothing.
                        if (clickViewIdentify.equals(InfiniteFoldingView.CLICK_POS.CONTENT.name())) {
                            mListener.onFoldViewClick(ACTION_CHOSE, mCurrentEntity);
                        }
                        if (clickViewIdentify.equals(InfiniteFoldingView.CLICK_POS.LEFT_CHECK.name())) {
                            mListener.onFoldViewClick(ACTION_PICK, mCurrentEntity);
                        }
                    }
                });
        setContentView(inflate);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable PopupWindow takes key events, so the back key reaches it.
        setFocusable(true);
        setBackgroundDrawable(null);
    }

    public void replaceData(FilterEntity fEntity, List<FilterEntity> data) {
        // Null or empty data changes nothing: the entity keeps its old children and the view is
        // not refreshed.
        if (data == null || data.isEmpty()) return;
        // Children are replaced in place on the given entity object rather than on a copy.
        fEntity.subDepartment.clear();
        fEntity.subDepartment.addAll(data);
        if (fEntity.getType() == 0) {
            mFoldingView.rootContentEntity(fEntity);
            mRootEntity = fEntity;
        } else {
            // Type 1 entities are flagged isFirst before they are pushed; other types keep the
            // isFirst value they already had.
            if (fEntity.getType() == 1) {
                fEntity.isFirst = true;
            }
            mFoldingView.pushSubDepartments(fEntity);
        }
    }


    public interface OnFoldViewClickListener {
        void onFoldViewClick(int action, FilterEntity entity);
    }
}
