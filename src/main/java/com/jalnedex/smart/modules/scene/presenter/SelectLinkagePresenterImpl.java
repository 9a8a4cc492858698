/*
 * Lists the current family's linkages for picking and keeps the picked ones in SelectDataHelper's
 * selected linkage map. updateData reads all of the family's linkages from LinkageDao, checks each
 * one whose id is in that map and sends the list to the fragment. addLinkage and removeLinkage
 * change the map, so a later updateData shows the change.
 */
package com.jalnedex.smart.modules.scene.presenter;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.dao.LinkageDao;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.scene.add.SelectLinkageFragment;
import com.jalnedex.smart.modules.scene.contract.SelectLinkageContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectLinkagePresenterImpl extends SingleBasePresenter<SelectLinkageContact.SelectLinkageView> implements SelectLinkageContact.SelectLinkagePresenter {

    private SelectLinkageFragment mIView;
    private SelectDataEvent.SelectType type;

    public SelectDataEvent.SelectType getType() {
        return type;
    }

    public void setType(SelectDataEvent.SelectType type) {
        this.type = type;
    }

    public SelectLinkagePresenterImpl(SelectLinkageFragment iView){
        mIView = iView;
    }

    @Override
    public void updateData() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if(family == null){
            return;
        }
        LinkageDao linkageDao = new LinkageDao();
        List<Linkage> linkages = linkageDao.selAllLinkageByFamilyId(family.getFamilyId());
        // Linkages are matched by id: a linkage counts as picked when the map holds any non-null
        // value under its id.
        Map<String,Linkage> selectMap = SelectDataHelper.getInstance().getSelectedLinkageMap();
        List<ListItem<Linkage>> linkageList = new ArrayList<>();
        for (Linkage linkage : linkages) {

            ListItem<Linkage> listItem = new ListItem<>(linkage.getLinkageName());
            listItem.setType(ListItem.ListType.PickText.getValue());
            listItem.setCheck(false);
            listItem.setItem(linkage);
            if(selectMap.get(linkage.getLinkageId()) != null){
                listItem.setCheck(true);
            }
            linkageList.add(listItem);
        }
        if(mIView != null){
            mIView.showLinkage(linkageList);
        }
    }

    @Override
    public void addLinkage(Linkage linkage){
        SelectDataHelper.getInstance().addLinkage(linkage);
    }

    @Override
    public void removeLinkage(Linkage linkage){
        // Removal goes by linkage id, the same key that updateData looks up.
        SelectDataHelper.getInstance().removeLinkage(linkage.getLinkageId());
    }

    @Override
    public String getTitle() {
        // Fixed screen title, independent of the type field.
        return "选择联动场景";
    }
}
