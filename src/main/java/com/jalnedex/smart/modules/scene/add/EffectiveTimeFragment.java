/*
 * Lets the user edit the effective-time condition of a linkage, which is made of a start time, an
 * end time and a set of repeat weekdays. onViewCreated takes the shared condition bean from
 * LinkageHelper and fills the two time labels and a seven-column weekday grid from its conditions,
 * or from defaults when it has none. It keeps the repeat, start and end conditions in conditionMap
 * so that the time picker callbacks and the confirm button change those same objects. Tapping a
 * day toggles its entry in mIntegers. Confirm encodes the days, rebuilds the bean's list, stores
 * the bean back, posts a ConditionEvent and leaves the screen.
 */
package com.jalnedex.smart.modules.scene.add;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.symevel.business.utils.DateUtil;
import com.symevel.business.utils.TimerUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.ConditionEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.scene.adapter.WeekPickAdapter;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;
import com.jalnedex.smart.widgets.CustomerToolBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EffectiveTimeFragment extends BaseSingleFragment {

    /**
     * Keys into conditionMap; each key holds at most one condition, and the last one read wins.
     */
    private static final String START ="start";
    private static final String END ="end";
    private static final String REPEAT ="repeat";


    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_weeks)
    RecyclerView mItemsRv;
    @BindView(R.id.tv_time_repeat)
    TextView timeRepeatTv;
    @BindView(R.id.tv_start_time)
    TextView mStartTimeTv;
    @BindView(R.id.tv_end_time)
    TextView mEndTimeTv;

    /**
     * Same instance as the entry in LinkageHelper's condition map; it is edited in place and put
     * back on confirm.
     */
    private LinkageConditionBean mLinkageConditionBean;
    /**
     * Empty until onViewCreated; a key stays absent when the bean had no matching condition, and
     * later code checks for null before using it.
     */
    private Map<String, LinkageCondition> conditionMap;
    // 重复条件
    private List<Integer> mIntegers = new ArrayList<>();
    /**
     * Its item check flags are toggled directly in the click listener, then refreshed one position
     * at a time.
     */
    private WeekPickAdapter mAdapter;
    /**
     * One item per entry of the week_number array, in the same order as mIntegers; item i is
     * checked when mIntegers.get(i) is nonzero.
     */
    private List<ListItem> mItemList;

    public EffectiveTimeFragment() {
    }

    public static EffectiveTimeFragment getInstance() {
        return new EffectiveTimeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_effective_time;
    }

    @Override
    protected void onViewCreated() {
        mItemList = new ArrayList<>();
        conditionMap = new HashMap<>();

        // getConditionList is called on the result without a null check, so the helper map must
        // already hold an entry under the EffectiveTime key.
        mLinkageConditionBean = LinkageHelper.getInstance().getConditionBeanMap().get(LinkageConditionBean.ConditionKeyId.EffectiveTime.toString());
        List<LinkageCondition> conditionList = mLinkageConditionBean.getConditionList();

        // 预填充数据
        if(conditionList == null || conditionList.size()==0){
            // With no stored conditions, both labels show midnight and conditionMap stays empty,
            // so picked times change only the labels.
            mStartTimeTv.setText("00:00");
            mEndTimeTv.setText("00:00");

            // Seven zeros mean no day is selected, and they give the later get(i) and
            // set(position) calls a valid index.
            for (int i = 0; i < 7; i++) {
                mIntegers.add(0);
            }

            String weekText = TimerUtils.getWeekText(getActivity(), mIntegers);
            timeRepeatTv.setText(weekText);
        }else {
            // Linkage type 2 is the repeat set, and type 1 with condition 3 or 4 is the start or
            // end time; any other type or condition is skipped.
            Iterator<LinkageCondition> iterator = conditionList.iterator();
            while (iterator.hasNext()){
                LinkageCondition next = iterator.next();
                switch (next.getLinkageType()){
                    case 2:
                        conditionMap.put(REPEAT,next);
                        // Replaces mIntegers with the list decoded from the stored value minus
                        // 0x80; the confirm button adds 0x80 back when any day is set.
                        mIntegers = TimerUtils.getWeekRepeat(getContext(),next.getValue() - 0x80);
                        break;
                    case 1:
                        if(next.getCondition() == 3){//开始时间
                            // An empty string from getEffectiveTimeByValue falls back to midnight
                            // rather than leaving the label blank.
                            if(!TextUtils.isEmpty(TimerUtils.getEffectiveTimeByValue(next.getValue()))){
                                mStartTimeTv.setText(TimerUtils.getEffectiveTimeByValue(next.getValue()));
                            }else {
                                mStartTimeTv.setText("00:00");
                            }
                            conditionMap.put(START,next);
                        }else if(next.getCondition() == 4){//结束时间
                            if(!TextUtils.isEmpty(TimerUtils.getEffectiveTimeByValue(next.getValue()))){
                                mEndTimeTv.setText(TimerUtils.getEffectiveTimeByValue(next.getValue()));
                            }else {
                                mEndTimeTv.setText("00:00");
                            }
                            conditionMap.put(END,next);
                        }
                        break;
                }
            }
        }

        // Item i takes its checked state from mIntegers.get(i), so mIntegers needs at least as
        // many entries as this array.
        String[] stringArray = getActivity().getResources().getStringArray(R.array.week_number);
        for (int i = 0; i < stringArray.length; i++) {
            ListItem<String> itemi=new ListItem<>(stringArray[i]);
            if (mIntegers.get(i) == 0) {
                itemi.setCheck(false);
            } else {
                itemi.setCheck(true);
            }
            mItemList.add(itemi);
        }


        mAdapter = new WeekPickAdapter(mItemList);
        // Seven columns put the whole week on one row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 7);
        mItemsRv.setLayoutManager(manager);
        mItemsRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position doubles as the index into mItemList and mIntegers.
                ListItem item = mItemList.get(position);
                if (item.isCheck()) {
                    item.setCheck(false);
                    mIntegers.set(position, 0);
                } else {
                    item.setCheck(true);
                    // A checked day stores its position plus one and an unchecked day stores 0;
                    // for example, selecting position 2 stores 3.
                    mIntegers.set(position, position + 1);
                }
                mAdapter.setData(position, item);
                // The repeat label is recomputed from the whole list after every tap.
                String weekText = TimerUtils.getWeekText(getActivity(),mIntegers);
                timeRepeatTv.setText(weekText);
            }
        });

    }

    /**
     * Both labels share this handler; the view id picks which condition and label the chosen time
     * goes to.
     */
    @OnClick({R.id.tv_start_time,R.id.tv_end_time})
    public void onClick(View view) {
        if(view.getId() == R.id.tv_start_time){
            selectTime(getString(R.string.startTime), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try{
                        // May be null, and then only the label is updated.
                        LinkageCondition linkageCondition = conditionMap.get(START);
                        String s = DateUtil.getStringByFormat(date, DateUtil.dateFormatHM);
                        // The text is split on the colon into hour and minute parts.
                        String substring = s.split(":")[0];
                        String hm = s.split(":")[1];
                        if (linkageCondition != null) {
                            // Stored as seconds since midnight; for example, 07:30 gives 7*3600 +
                            // 30*60 = 27000.
                            linkageCondition.setValue(Integer.valueOf(substring) * 60 * 60 + Integer.valueOf(hm) * 60);
                        }
                        mStartTimeTv.setText(s);
                    }catch (NumberFormatException e){
                        // A parse failure is only logged, and the condition value and label stay
                        // as they were, because both updates come after the parse.
                        e.printStackTrace();
                    }
                }
            });
        }else if(view.getId() == R.id.tv_end_time){
            selectTime(getString(R.string.endTime), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    try{
                        LinkageCondition linkageCondition = conditionMap.get(END);
                        String s = DateUtil.getStringByFormat(date, DateUtil.dateFormatHM);
                        String substring = s.split(":")[0];
                        String hm = s.split(":")[1];
                        if (linkageCondition != null) {
                            linkageCondition.setValue(Integer.valueOf(substring) * 60 * 60 + Integer.valueOf(hm) * 60);
                        }

                        // The next-day prefix needs both start and end conditions and is decided
                        // by comparing them in LinkageHelper.
                        boolean nextDay = linkageCondition != null && conditionMap.get(START) != null
                                && LinkageHelper.getInstance().isNextDay(conditionMap.get(START), linkageCondition);
                        mEndTimeTv.setText((nextDay?getString(R.string.nextDay):"")+s);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shows a wheel picker with only hour and minute columns, and the listener receives the chosen
     * Date; a new picker is built on every call.
     */
    private void selectTime(String title, OnTimeSelectListener listener) {
        new TimePickerBuilder(getContext(), listener)
                .setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                .setCancelText(getString(com.symevel.business.R.string.cancel))//取消按钮文字
                .setSubmitText(getString(com.symevel.business.R.string.sure))//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleText(title)//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(0xff999999)//标题文字颜色
                .setSubmitColor(0xffDC8867)//确定按钮文字颜色
                .setCancelColor(0xff999999)//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(com.symevel.business.R.color.colorBg))//标题背景颜色
                .setBgColor(getResources().getColor(com.symevel.business.R.color.colorBg))//滚轮背景颜色
                .setLabel("", "", "", "时", "分", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build()
                .show();
    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.usedTime));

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
                // getWeekInt packs mIntegers into one int; 0x80 is added only when the result is
                // nonzero, so no selected days stays 0.
                int weekInt = TimerUtils.getWeekInt(mIntegers);
                if(weekInt != 0){
                    weekInt +=0x80;
                }
                // The list is always rebuilt in the order repeat, start, end, leaving out absent entries.
                List<LinkageCondition> list = new ArrayList<>();
                if (conditionMap.get(REPEAT) != null) {
                    list.add(conditionMap.get(REPEAT));
                }
                if (conditionMap.get(START) != null) {
                    list.add(conditionMap.get(START));
                }
                if (conditionMap.get(END) != null) {
                    list.add(conditionMap.get(END));
                }

                // The map and the list hold the same repeat object, so this value also appears in
                // the list stored in the bean; the name is made from the new values.
                if (conditionMap.get(REPEAT) != null) {
                    conditionMap.get(REPEAT).setValue(weekInt);
                }
                // The name is built from the rebuilt list after the repeat value has been updated.
                String effectiveTimeName = LinkageHelper.getInstance().getEffectiveTimeName(getContext(), list);

                // This replaces the bean's list, and any condition that was not under one of the
                // three keys is dropped.
                mLinkageConditionBean.setConditionList(list);
                mLinkageConditionBean.setConditionContent(effectiveTimeName);

                // The bean is already this map entry, so this put stores the same object again
                // under the same key.
                LinkageHelper.getInstance().getConditionBeanMap().put(LinkageConditionBean.ConditionKeyId.EffectiveTime.toString(), mLinkageConditionBean);

                // 发event
                ConditionEvent event = new ConditionEvent();
                // The type and name tell listeners which condition changed and what text to show
                // for it.
                event.setType(ConditionEvent.ConditionType.EffectiveTime);
                event.setName(effectiveTimeName);
                EventBus.getDefault().post(event);

                // Leaves only after the bean is stored and the event is posted.
                popBackCurrent();
            }
        });
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // This screen has no presenter; all of its logic runs in the fragment.
        return null;
    }
}
