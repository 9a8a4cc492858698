/*
 * Builds a vertical layout with two RecyclerViews: a horizontal title row of entered levels and a
 * content list below it that takes the remaining height. The title adapter is created here, while
 * the content adapter and its view controller can be set in either order and are joined once both
 * exist. The first pushSubDepartments, or rootContentEntity, creates a TitleContentController.
 * Each later push, whether from outside or from a title-item click, updates that stack, and then
 * showLevel refreshes the selection flags, the title list and the content list.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.aldevia.ipc.player.second.widgets.foldview.adapter.CustomContactViewAdapter;
import cn.aldevia.ipc.player.second.widgets.foldview.controller.contentController.impl.TitleContentController;
import cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController.ContactViewController;
import cn.aldevia.ipc.player.second.widgets.foldview.entity.BaseContactEntity;
import cn.aldevia.ipc.player.second.widgets.foldview.entity.OnItemChildViewClickListener;

/**
 * 无限层级的折叠列表：上面一行是已进入的层级（点击可退回该层），下面是当前层级的下级列表。
 */
public class InfiniteFoldingView extends LinearLayout {

    /**
     * 内容项上被点击的位置。
     */
    public enum CLICK_POS {
        CONTENT,
        LEFT_CHECK
    }

    private final RecyclerView mRvTitle;
    private final RecyclerView mRvContent;
    private final CustomContactViewAdapter<BaseContactEntity> mTitleAdapter;
    private CustomContactViewAdapter mContentAdapter;
    private ContactViewController mContentViewController;
    private TitleContentController mTitleController;

    public InfiniteFoldingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRvTitle = new RecyclerView(context);
        mRvTitle.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(mRvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRvContent = new RecyclerView(context);
        mRvContent.setLayoutManager(new LinearLayoutManager(context));
        // Height 0 with weight 1 lets the content list fill whatever height the wrap-content title
        // row leaves.
        addView(mRvContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mTitleAdapter = new CustomContactViewAdapter<>(context);
        mTitleAdapter.setOnItemChildViewClickListener(new OnItemChildViewClickListener() {
            @Override
            public void onItemChildViewClick(View rootView, int position, String clickViewIdentify, Object subEntity) {
                // Clicking a title item re-enters that entity's level through the same push path
                // used for content.
                pushSubDepartments((BaseContactEntity) subEntity);
            }
        });
        mRvTitle.setAdapter(mTitleAdapter);
    }

    public InfiniteFoldingView titleViewController(ContactViewController controller) {
        mTitleAdapter.setViewController(controller);
        return this;
    }

    public InfiniteFoldingView contentViewController(ContactViewController controller) {
        mContentViewController = controller;
        // The null check lets the controller be set before setAdapter, which then applies the
        // stored controller.
        if (mContentAdapter != null) {
            mContentAdapter.setViewController(controller);
        }
        return this;
    }

    public InfiniteFoldingView setAdapter(CustomContactViewAdapter adapter) {
        mContentAdapter = adapter;
        if (mContentViewController != null) {
            mContentAdapter.setViewController(mContentViewController);
        }
        mRvContent.setAdapter(adapter);
        return this;
    }

    public InfiniteFoldingView onItemChildViewClickListener(OnItemChildViewClickListener listener) {
        // setAdapter must have run first, because the listener goes straight to mContentAdapter.
        mContentAdapter.setOnItemChildViewClickListener(listener);
        return this;
    }

    /**
     * 设置根节点：标题栏只剩根，内容为根的下级。
     */
    public void rootContentEntity(BaseContactEntity root) {
        // Flags the root as the first title-bar entry before a new title stack is built around it.
        root.isFirst = true;
        mTitleController = new TitleContentController(root);
        showLevel(root);
    }

    /**
     * 进入某一级：已在标题栏里的退回到该级，否则加到最后；内容换成它的下级。
     */
    public void pushSubDepartments(BaseContactEntity entity) {
        if (mTitleController == null) {
            // With no stack yet, the entity becomes the root instead of being pushed.
            rootContentEntity(entity);
            return;
        }
        mTitleController.clicked(entity);
        showLevel(entity);
    }

    @SuppressWarnings("unchecked")
    private void showLevel(BaseContactEntity current) {
        // Only the entity being shown is marked selected and every other title is cleared; the
        // match uses reference identity, not equals.
        for (BaseContactEntity title : mTitleController.getTitleList()) {
            title.isSelected = title == current;
        }
        mTitleAdapter.setData(mTitleController.getTitleList());
        // Scrolls the title row to its last entry so the deepest level stays visible; with three
        // levels it scrolls to position 2.
        mRvTitle.scrollToPosition(mTitleController.getTitleList().size() - 1);
        // Content is refreshed only if setAdapter has run; otherwise only the title row changes.
        if (mContentAdapter != null) {
            mContentAdapter.setData(current.subDepartment);
        }
    }
}
