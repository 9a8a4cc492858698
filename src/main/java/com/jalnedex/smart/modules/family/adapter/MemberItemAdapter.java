/*
 * Lists family members by user name, falling back to phone number when the name is empty, with
 * their in-family nickname in parentheses. The signed-in user's row is greyed out and loses its
 * next arrow.
 */
package com.jalnedex.smart.modules.family.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.helper.R;

import java.util.List;

public class MemberItemAdapter extends BaseQuickAdapter<FamilyMember, BaseViewHolder> {
    public MemberItemAdapter(List<FamilyMember> data) {
        super(R.layout.layout_member_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyMember item) {
        helper.setText(R.id.tv_item_name, TextUtils.isEmpty(item.getUserName())? item.getPhone(): item.getUserName());
        String userId = UserCache.getCurrentUserId(helper.itemView.getContext());
        TextView nameView = helper.getView(R.id.tv_item_name);
        // The layout's original text colors are saved on the view only once, so a recycled row
        // that was greyed can be restored below.
        if (nameView.getTag(R.id.tv_item_name) == null) {
            nameView.setTag(R.id.tv_item_name, nameView.getTextColors());
        }
        // The current user id is read from UserCache for each row and compared with the member's
        // id.
        if(userId.equals(item.getUserId())) {
            helper.setTextColor(R.id.tv_item_name, 0xff999999);
            helper.setVisible(R.id.iv_next, false);
        } else {
            nameView.setTextColor((ColorStateList) nameView.getTag(R.id.tv_item_name));
            helper.setVisible(R.id.iv_next, true);
        }
        // A nickname of Ann shows as (Ann); an empty nickname clears the field.
        helper.setText(R.id.tv_item_nickname, TextUtils.isEmpty(item.getNicknameInFamily()) ? "" : "(" + item.getNicknameInFamily() + ")");


    }
}
