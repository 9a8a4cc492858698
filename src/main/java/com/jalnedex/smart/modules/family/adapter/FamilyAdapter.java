/*
 * Lists families by name and marks whether each one's house is certified, taking the house details
 * from the JalnedexManager home map keyed by family id.
 */
package com.jalnedex.smart.modules.family.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlavex.homemate.bo.Family;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.JalnedexManager;
import com.jalnedex.smart.modules.family.model.HouseBean;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<Family, BaseViewHolder> {

    /**
     * Every row uses the item_house_identify layout, the same one HouseIdentifyAdapter uses.
     */
    public FamilyAdapter(List<Family> data) {
        super(R.layout.item_house_identify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Family item) {
        helper.setText(R.id.tv_family_name, item.getFamilyName());
        // If the map has no entry for this family id, house is null and the row takes the
        // uncertified branch.
        HouseBean house = JalnedexManager.getInstance().getHomeMap().get(item.getFamilyId());
        // Only a status equal to the Success value counts as certified; any other status,
        // including null, shows the "without" icon and blank owner and house text.
        if(house != null && EnumConstants.HouseCertificateStatus.Success.getValue().equals(house.getStatus())) {
            helper.setText(R.id.tv_owner_name,  house.getOwnerName()).setText(R.id.tv_house_name, house.getProjectName())
                    .setText(R.id.tv_house_location, house.getProjectAddress())
                    .setBackgroundRes(R.id.iv_identify_result, R.drawable.icon_home_certification_success);
        }
        else {
            // The owner and house text fields are cleared so a recycled row shows no stale values.
            helper.setText(R.id.tv_owner_name, "").setText(R.id.tv_house_name, "")
                    .setText(R.id.tv_house_location, "")
                    .setBackgroundRes(R.id.iv_identify_result, R.drawable.icon_home_certitication_without);
        }
    }
}
