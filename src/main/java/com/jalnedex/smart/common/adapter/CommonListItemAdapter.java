/*
 * Binds a list of ListItem rows in which each item's type picks one of several registered layouts.
 * For each row, convert first applies the shared height and background overrides. It then branches
 * on the type to fill in the text, icons, pick or check state and click targets. Taps on the
 * switch go to OnItemCheckListener with the row's adapter position. Clicks on delete, layout and
 * right-button children go through the base adapter's child-click mechanism.
 */
package com.jalnedex.smart.common.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;

import java.util.List;

/**
 * @description 通用的列表数据加载器
 */
public class CommonListItemAdapter extends BaseMultiItemQuickAdapter<ListItem, BaseViewHolder> {

    /**
     * Stays null until setOnItemCheckListener is called. The CheckText listener reads this field
     * when the switch is toggled, so a listener set after binding still receives callbacks.
     */
    private OnItemCheckListener onItemCheckListener;

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    /**
     * Each ListType value is mapped to one layout. Text and SecondText share layout_list_text_item
     * and differ only in the background that convert applies.
     */
    public CommonListItemAdapter(List<ListItem> data) {
        super(data);
        addItemType(ListItem.ListType.Text.getValue(), R.layout.layout_list_text_item);
        addItemType(ListItem.ListType.DeleteText.getValue(), R.layout.layout_list_text_delete_item);
        addItemType(ListItem.ListType.CheckText.getValue(), R.layout.layout_check_item);
        addItemType(ListItem.ListType.PickText.getValue(), R.layout.layout_pick_item);
        addItemType(ListItem.ListType.PickTextWithIv.getValue(), R.layout.layout_pick_item_with_image);
        addItemType(ListItem.ListType.ButtonText.getValue(), R.layout.layout_list_text_button_item);
        addItemType(ListItem.ListType.IconText.getValue(), R.layout.layout_list_text_icon_item);
        addItemType(ListItem.ListType.SecondText.getValue(), R.layout.layout_list_text_item);
        addItemType(ListItem.ListType.BackgroundText.getValue(), R.layout.layout_list_back_text_item);
        addItemType(ListItem.ListType.CenterText.getValue(), R.layout.layout_list_center_text_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListItem item) {

        // A height of 0 keeps the layout's own height. Any other value, including -1
        // (MATCH_PARENT) or -2 (WRAP_CONTENT), is written straight into the row's layout params.
        if (item.getHeight() != 0) {
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
            params.height = item.getHeight();
            helper.itemView.setLayoutParams(params);
        }

        // A backId of 0 leaves the row's current background unchanged.
        int backId = item.getBackId();
        if (backId != 0) {
            helper.itemView.setBackgroundResource(backId);
        }

        int itemType = item.getItemType();
        // BackgroundText, Text and SecondText share this branch. They differ only in the
        // SecondText background override further down.
        if (ListItem.ListType.BackgroundText.getValue() == itemType
                || ListItem.ListType.Text.getValue() == itemType
                || ListItem.ListType.SecondText.getValue() == itemType) {
            //普通列表数据
            if (TextUtils.isEmpty(item.getRightName())) {
                // This writes "" back into the model item itself, so a null rightName is replaced
                // permanently, not only for display.
                item.setRightName("");
            }
            int iconId = item.getIconId();
            if (iconId != 0) {
                // setGone(id, true) makes the view visible and setGone(id, false) hides it with
                // GONE. A non-zero iconId therefore shows the icon and uses it as the icon's
                // background.
                helper.setGone(R.id.iv_text_icon, true).setBackgroundRes(R.id.iv_text_icon, iconId);
            } else {
                helper.setGone(R.id.iv_text_icon, false);
            }

            if (backId != 0) {
                helper.itemView.setBackgroundResource(backId);
            }

            helper.setText(R.id.tv_text_name, item.getName())
                    .setText(R.id.tv_text_remark_name, item.getRemarkName())
                    .setText(R.id.tv_text_right_name, item.getRightName())
                    .setGone(R.id.iv_next, item.isShowRight());

            // This runs after the backId steps, so for SecondText rows the colorBg background
            // replaces any backId the item carries.
            if (ListItem.ListType.SecondText.getValue() == itemType) {
                //第2层级菜单的背景需要特殊处理
                helper.itemView.setBackgroundColor(helper.itemView.getResources()
                        .getColor(com.symevel.business.R.color.colorBg));
            }

            //修改右侧要显示的图标
            if (item.isCheck()) {
                // Checked items show their right icon. For unchecked items the image view is
                // cleared.
                int drawable = item.getRightIcon();
                helper.setImageResource(R.id.iv_right_icon, drawable);
            } else {
                helper.setImageResource(R.id.iv_right_icon, 0);
            }
        } else if (ListItem.ListType.CenterText.getValue() == itemType) {
            // Only the name is bound for CenterText. Height and backId were already applied above.
            helper.setText(R.id.tv_text_name, item.getName());
        } else if (ListItem.ListType.DeleteText.getValue() == itemType) {
            //删除列表数据
            int iconId = item.getIconId();
            // An iconId of 0 hides iv_text_icon here, as in the Text branch.
            if (iconId != 0) {
                helper.setGone(R.id.iv_text_icon, true).setBackgroundRes(R.id.iv_text_icon, iconId);
            } else {
                helper.setGone(R.id.iv_text_icon, false);
            }

            helper.setText(R.id.tv_text_name, item.getName())
                    .setText(R.id.tv_text_right_name, item.getRightName())
                    .setGone(R.id.iv_next, item.isShowRight());
            // Both child views are registered so the adapter's item-child click listener receives
            // taps on the delete button and on the row layout.
            helper.addOnClickListener(R.id.btn_delete);
            helper.addOnClickListener(com.symevel.business.R.id.layout);
        } else if (ListItem.ListType.CheckText.getValue() == itemType) {
            //数据中有开关按钮的列表
            helper.setText(R.id.tv_check_name, item.getName());
            // The old listener is removed before setChecked. Otherwise setting the state
            // programmatically would fire the listener from an earlier bind and report a change
            // the user never made.
            helper.setOnCheckedChangeListener(com.symevel.business.R.id.cb_check, null);
            helper.setChecked(com.symevel.business.R.id.cb_check, item.isCheck());
            helper.setOnCheckedChangeListener(com.symevel.business.R.id.cb_check, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (onItemCheckListener != null) {
                        // The position is read when the switch is toggled, not captured at bind
                        // time, so it matches the row's current place after inserts or removals.
                        int position = helper.getAdapterPosition();
                        onItemCheckListener.onCheck(position, isChecked);
                    }
                }
            });
        } else if (ListItem.ListType.PickText.getValue() == itemType) {
            //数据中有点选按钮的列表
            helper.setText(R.id.tv_check_name, item.getName());
            helper.setText(R.id.tv_text_remark_name, item.getRemarkName());
            // The pick state is shown by swapping iv_pick's background between the selected and
            // normal drawables based on isCheck.
            helper.setBackgroundRes(R.id.iv_pick, item.isCheck() ? R.drawable.icon_pick_selected : R.drawable.icon_pick_normal);
        } else if (ListItem.ListType.PickTextWithIv.getValue() == itemType) {
            //数据中有点选按钮的列表
            int iconId = item.getIconId();
            if (iconId != 0) {
                helper.setGone(R.id.iv_pick_icon, true).setBackgroundRes(R.id.iv_pick_icon, iconId);
            } else {
                helper.setGone(R.id.iv_pick_icon, false);
            }
            helper.setText(R.id.tv_check_name, item.getName());
            helper.setText(R.id.tv_text_remark_name, item.getRemarkName());
            helper.setBackgroundRes(R.id.iv_pick, item.isCheck() ? R.drawable.icon_pick_selected : R.drawable.icon_pick_normal);
        } else if (ListItem.ListType.ButtonText.getValue() == itemType) {
            //数据中有右侧按钮的列表
            int iconId = item.getIconId();
            if (iconId != 0) {
                // With an iconId of 0 this branch does not touch iv_text_icon. Its visibility
                // stays as the layout or an earlier bind left it.
                helper.setGone(R.id.iv_text_icon, true).setBackgroundRes(R.id.iv_text_icon, iconId);
            }
            helper.setText(R.id.tv_text_name, item.getName());

            // rightName is compared with the TRUE and FALSE string values. Any other value,
            // including null, leaves tv_right_button's text unchanged.
            if (EnumConstants.BooleanValue.TRUE.getValue().equals(item.getRightName())) {
                helper.setText(R.id.tv_right_button, "正转");
            } else if (EnumConstants.BooleanValue.FALSE.getValue().equals(item.getRightName())) {
                helper.setText(R.id.tv_right_button, "反转");
            }

            // Taps on the right button reach the adapter's item-child click listener instead of
            // the row click.
            helper.addOnClickListener(R.id.tv_right_button);

        } else if (ListItem.ListType.IconText.getValue() == itemType) {
            helper.setText(R.id.tv_text_name, item.getName());
            // For IconText, iconId becomes the background of iv_right. An iconId of 0 clears that
            // background.
            helper.setBackgroundRes(com.symevel.business.R.id.iv_right, item.getIconId());
        }
    }

    /**
     * Implemented by callers to learn when a CheckText row's switch changes. It receives the
     * adapter position and the new checked state.
     */
    public interface OnItemCheckListener {
        void onCheck(int position, boolean isCheck);
    }
}
