/*
 * Lets the user pick a curtain action for a scene task: fully open, fully closed, or a partial
 * opening set with a slider. The task property arrives through the arguments and is read in
 * initTitle; onViewCreated builds the option rows and, when the property is present, checks the
 * row matching its value. Row taps and slider releases rewrite the property's order and value in
 * place, and the confirm button posts it in a TaskEvent of type CurtainAttribute on the default
 * EventBus before closing the screen.
 */
package com.jalnedex.smart.modules.scene.add;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.TaskEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.model.SceneTaskProperty;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;
import com.jalnedex.smart.widgets.seekbar.KBubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CurtainAttributePickFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The property is stored as Serializable under "param", the key initTitle reads back.
     */
    public static CurtainAttributePickFragment getInstance(SceneTaskProperty sceneTaskProperty) {
        CurtainAttributePickFragment fragment = new CurtainAttributePickFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", sceneTaskProperty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.recycleview)
    RecyclerView itemsRv;
    @BindView(R.id.seekBar)
    KBubbleSeekBar seekBar;
    @BindView(R.id.rl_percent)
    RelativeLayout mPercentLayout;

    private CommonListItemAdapter mAdapter;
    private List<ListItem> mItemList;
    /**
     * The property being edited; the row and slider handlers change it directly, and it is what
     * the confirm button posts.
     */
    private SceneTaskProperty mSceneTaskProperty;

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_curtain_attribute;
    }

    @Override
    protected void onViewCreated() {
        // The row handling below expects at least three entries here, in the order open, closed,
        // partial.
        String[] typeStrings = getResources().getStringArray(R.array.curtainAttribute);
        mItemList = new ArrayList<>();
        for (int i = 0; i < typeStrings.length; i++) {
            ListItem<Integer> item = new ListItem<>(typeStrings[i]);
            item.setType(ListItem.ListType.PickText.getValue());
            mItemList.add(item);
        }
        // The slider row starts hidden and is shown only for a partial value.
        mPercentLayout.setVisibility(View.GONE);
        if (mSceneTaskProperty != null) {
            // Maps a stored value back to a row: 0 checks row 1, 100 checks row 0, and anything
            // else, such as 40, checks row 2, shows the slider and moves it to 40.
            if (mSceneTaskProperty.getValue() == 0) {
                mItemList.get(1).setCheck(true);
            } else if (mSceneTaskProperty.getValue() == 100) {
                mItemList.get(0).setCheck(true);
            } else {
                mItemList.get(2).setCheck(true);
                mPercentLayout.setVisibility(View.VISIBLE);
                seekBar.setProgress(mSceneTaskProperty.getValue());
            }
        }
        mAdapter = new CommonListItemAdapter(mItemList);
        itemsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Dividers use the hint color with a 1dp margin converted to pixels.
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F)).build());
        itemsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        seekBar.setOnProgressChangedListener(new KBubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            // Only the value at release is written, so dragging leaves the property unchanged
            // until the finger lifts, and the order set by the row tap stays as it was.
            @Override
            public void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                mSceneTaskProperty.setValue(progress);
            }

            @Override
            public void getProgressOnFinally(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.actionExecute));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        toolBar.setRightItemText(getString(com.symevel.business.R.string.sure));
        toolBar.setRightItemTextColor(0xFFDC8867);
        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the property as edited by the row and slider handlers above.
                TaskEvent event = new TaskEvent();
                event.setType(TaskEvent.TaskEventType.CurtainAttribute);
                event.setData(mSceneTaskProperty);
                EventBus.getDefault().post(event);
                popBackCurrent();
            }
        });
        // The property is read here rather than in onViewCreated; the pre-selection there runs
        // only if it is already set.
        mSceneTaskProperty = (SceneTaskProperty) getArguments().getSerializable("param");
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row 2 sets the order to open and takes the value the slider currently shows; releasing
        // the slider later updates it again.
        if (position == 2) { //选中第三项的时候展示百分比进度条。
            mPercentLayout.setVisibility(View.VISIBLE);
            mSceneTaskProperty.setOrder("open");
            mSceneTaskProperty.setValue(seekBar.getProgress());
        } else {
            if (position == 0){ //全开对应100 全关对应0
                mSceneTaskProperty.setOrder("open");
                mSceneTaskProperty.setValue(100);
            } else {
                mSceneTaskProperty.setOrder("close");
                mSceneTaskProperty.setValue(0);
            }
            // INVISIBLE here, unlike the GONE used at start, keeps the slider row's space in the
            // layout.
            mPercentLayout.setVisibility(View.INVISIBLE);
        }
        // Unchecks every other row so exactly one stays checked, then hands the list back to the
        // adapter to redraw.
        for (int i=0; i<mItemList.size(); i++) {
            if (i == position)
                mItemList.get(i).setCheck(true);
            else
                mItemList.get(i).setCheck(false);
        }
        mAdapter.setNewData(mItemList);
    }

}
