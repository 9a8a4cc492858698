/*
 * Presents the current family's scenes as a pickable list for a selection screen. Each item's
 * checked state comes from the shared selection held by SelectDataHelper. updateData builds the
 * items, skipping scenes whose onOffFlag is 3, 4 or 5. For the MixPad display type it routes them
 * through getAuthorityScene, which queries the MixPad's scene authority and checks matching items;
 * other types go straight to the view. addScene and removeScene edit the shared selection, and
 * modifyAuthority sends an authority change and reloads through updateData when it succeeds.
 */
package com.jalnedex.smart.modules.scene.presenter;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.authority.BaseAuthority;
import com.zenlavex.homemate.bo.authority.ModifyAuthority;
import com.zenlavex.homemate.bo.authority.SceneAuthority;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.authority.QuerySceneAuthority;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.scene.add.SelectSceneFragment;
import com.jalnedex.smart.modules.scene.contract.SelectSceneContact;

import java.util.ArrayList;
import java.util.List;

public class SelectScenePresenterImpl extends SingleBasePresenter<SelectSceneContact.SelectSceneView> implements SelectSceneContact.SelectScenePresenter {

    /**
     * Fragment that owns this presenter; it supplies the Context for string lookups and receives
     * the built list, and is set only by the constructor.
     */
    private SelectSceneFragment mIView;
    /**
     * Decides both the title and whether updateData takes the authority path; it stays null until
     * setSelectSceneType is called.
     */
    private SelectDataEvent.SelectType selectSceneType;

    public SelectScenePresenterImpl(SelectSceneFragment iView) {
        mIView = iView;
    }

    public void setSelectSceneType(SelectDataEvent.SelectType selectSceneType) {
        this.selectSceneType = selectSceneType;
    }

    public SelectDataEvent.SelectType getSelectSceneType() {
        return this.selectSceneType;
    }

    @Override
    public String getTitle() {
        // With no type set the title is empty, and any type the switch below does not list also
        // returns the initial "".
        if (selectSceneType==null){
            return "";
        }
        String title = "";
        switch (selectSceneType) {
            case SelectScene:
                title = mIView.getContext().getString(R.string.selectManualScene);
                break;
            case SelectMixPadShowScene:
                title = mIView.getContext().getString(R.string.selectMixPadShowScene);
                break;
            case SelectScenePanelScene:
                title = mIView.getContext().getString(R.string.selectBindScene);
                break;
        }

        return title;
    }

    @Override
    public void updateData() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (family == null) {
            return;
        }
        // Reads all scenes of the family synchronously from the local DAO; the items are built
        // fresh on each call, so checks set on an earlier list do not carry over except through
        // the shared selection map.
        List<Scene> scenesList = new SceneDao().selAllScenes(family.getFamilyId());
        List<ListItem<Scene>> itemList = new ArrayList<>();
        for (Scene scene : scenesList) {
            // 跳过 onOffFlag 为 3、4、5 的场景
            if (scene.getOnOffFlag() == 3 || scene.getOnOffFlag() == 4 || scene.getOnOffFlag() == 5) {
                continue;
            }
            ListItem<Scene> item = new ListItem<>(scene.getSceneName());
            item.setItem(scene);
            item.setType(ListItem.ListType.PickText.getValue());
            item.setCheck(false);
            // An item starts unchecked and is checked only when its sceneNo is a key in the shared
            // selected-scene map, so choices already held by SelectDataHelper survive a reload.
            Scene sceneChecked = SelectDataHelper.getInstance().getSelectedSceneMap().get(scene.getSceneNo());
            if (sceneChecked != null) {
                item.setCheck(true);
            }
            itemList.add(item);
        }

        if (mIView!=null){
            // Only SelectMixPadShowScene goes through the authority query; every other type shows
            // the list exactly as built above.
            if (selectSceneType == SelectDataEvent.SelectType.SelectMixPadShowScene){
                getAuthorityScene(itemList);
            }else {
                mIView.showSceneList(itemList);
            }
        }
    }


    @Override
    public void addScene(Scene scene) {
        // The whole scene goes into the shared selection, while removeScene below keys only on its
        // sceneNo.
        SelectDataHelper.getInstance().addScene(scene);
    }

    @Override
    public void removeScene(Scene scene) {
        SelectDataHelper.getInstance().removeScene(scene.getSceneNo());
    }

    @Override
    public void getAuthorityScene(List<ListItem<Scene>> itemList) {
        QuerySceneAuthority authority = new QuerySceneAuthority(){
            @Override
            public void onQuerySceneAuthorityResult(int resultCode, List<SceneAuthority> list) {
                // Checks, in place, the items whose sceneNo is in the returned authority list; the
                // first match ends the inner loop. The marked list is then passed to the view
                // again.
                if (resultCode == 0){
                    for (ListItem<Scene> sceneListItem : itemList) {
                        Scene currentItem = sceneListItem.getItem();
                        for (SceneAuthority sceneAuthority : list) {
                            if (currentItem.getSceneNo().equals(sceneAuthority.sceneNo)){
                                sceneListItem.setCheck(true);
                                break;
                            }
                        }
                    }
                    if (mIView!=null){
                        mIView.showSceneList(itemList);
                    }
                }else{
                    mIView.showErrorCode(resultCode);
                }
            }
        };
        // The query is sent only when a MixPad device exists; without one, the list is still shown
        // once below with checks from the shared selection alone.
        Device device = HomeMateManager.getInstance().getMixPad();
        if (device != null)
        authority.queryMixPadSceneAuthority(device.getUid(), HomeMateManager.getInstance().getCurrentFamily().getFamilyId());
        if (mIView!=null){
            // Shown right after the query is sent, and again from its callback.
            mIView.showSceneList(itemList);
        }
    }

    @Override
    public void modifyAuthority(List<BaseAuthority> list) {
        // Loading is hidden either in the result callback or right away when there is no MixPad or
        // no current family, so the spinner does not wait on a request that was never sent.
        mIView.showLoading();
        ModifyAuthority authority = new ModifyAuthority(){
            @Override
            public void onModifyAuthorityResult(BaseEvent baseEvent, List<BaseAuthority> list) {
                mIView.hideLoading();
                if (baseEvent.isSuccess()){
                    // On success the list is rebuilt through updateData, which for the MixPad type
                    // queries authority again so the checks reflect the change.
                    updateData();
                }else {
                    mIView.showErrorCode(baseEvent.getResult());
                }
            }
        };
        Device device = HomeMateManager.getInstance().getMixPad();
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if (device != null && family != null)
            authority.modifyMixPadAuthority(device.getUid(), family.getFamilyId(), 2,
                    list);
        else
            mIView.hideLoading();
    }
}
