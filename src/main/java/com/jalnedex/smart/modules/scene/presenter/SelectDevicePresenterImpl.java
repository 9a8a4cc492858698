/*
 * Builds the device picker lists used when editing scenes and linkages, and records which devices
 * are picked. getDeviceList dispatches on selectType to a loader. Most loaders read the current
 * family's devices from DeviceDao and hand them to getListItemDeviceList, which drops excluded
 * types, wraps the rest as ListItems with their check and right-side flags, and pushes them to the
 * view. In the MixPad display mode the list arrives asynchronously: the MixPad's device authority
 * is queried and the reply goes to getListItemAuthDeviceList, while modifyAuthorityList saves
 * changes and then reloads. selectType must be set before any method that switches on it, because
 * a switch on a null enum throws NullPointerException.
 */
package com.jalnedex.smart.modules.scene.presenter;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.bo.authority.AuthorityDevice;
import com.zenlavex.homemate.bo.authority.BaseAuthority;
import com.zenlavex.homemate.bo.authority.ModifyAuthority;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.family.QueryFamilyDeviceAuthroityEvent;
import com.zenlavex.homemate.model.family.QueryFamilyDeviceAuthority;
import com.zenlavex.homemate.util.DeviceUtil;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.helper.LinkageHelper;
import com.jalnedex.smart.common.helper.SelectDataHelper;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.scene.contract.SelectDeviceContact;
import com.jalnedex.smart.modules.scene.model.LinkageConditionBean;

import java.util.ArrayList;
import java.util.List;

public class SelectDevicePresenterImpl extends SingleBasePresenter<SelectDeviceContact.SelectDeviceView> implements SelectDeviceContact.SelectDevicePresenter{
    /**
     * Picker mode; it decides which loader getDeviceList runs, how each item's check and
     * right-side flags are set, and which selection set add and remove write to.
     */
    private SelectDataEvent.SelectType selectType;

    public SelectDataEvent.SelectType getSelectType() {
        return selectType;
    }

    public void setSelectType(SelectDataEvent.SelectType selectType) {
        this.selectType = selectType;
    }

    /**
     * The view given here receives every list, error, toast and loading change from this
     * presenter.
     */
    public SelectDevicePresenterImpl(SelectDeviceContact.SelectDeviceViewImpl iView){
        mViewImpl = iView;
    }
    private SelectDeviceContact.SelectDeviceViewImpl mViewImpl;

    @Override
    public void getDeviceList() {
        // Scene panel mode reuses the scene action loader; modes not listed here load nothing.
        switch (selectType){
            case SelectLimitConditionDevice:
                getLimitConditionDevice();
                break;
            case SelectConditionDevice:
                getConditionDevice();
                break;
            case SelectActionDevice:
                getSceneActionDevice();
                break;
            case SelectMixPadShowDevice:
                getMixPadShowDeviceList();
                break;
            case SelectScenePanelDevice:
                getSceneActionDevice();
                break;
            case SelectMixPad:
                getMixPadList();
                break;
        }
    }

    @Override
    public void getSceneActionDevice(){
        // The bind types come as a comma-separated string and type 153 is appended so its devices
        // are listed too; each part must parse as an integer, or Integer.valueOf throws
        // NumberFormatException.
        String bindDeviceTypes = DeviceUtil.getSceneBindDeviceTypes();
        String typeCode = ",153";
        bindDeviceTypes += typeCode;

        String[] arr = bindDeviceTypes.split(",");
        List<Device> list = new ArrayList<>();

        Family family = HomeMateManager.getInstance().getCurrentFamily();


        // One DAO query runs per type, so the devices end up grouped by type in the order the
        // types are listed.
        for (int i = 0;i < arr.length;i++){
            int deviceType = Integer.valueOf(arr[i]).intValue();
            List<Device> items = DeviceDao.getInstance().getDevicesByDeviceType(family.getFamilyId(),deviceType);
            list.addAll(items);
        }

        // The app-wide excluded types are dropped inside getListItemDeviceList, not here.
        getListItemDeviceList(list,HomeMateManager.getInstance().getWithoutDeviceTypes());
    }

    @Override
    public void getMixPadShowDeviceList(){
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if(family == null){
            return;
        }

        Device mixPad = HomeMateManager.getInstance().getMixPad();

        List<Device> deviceList = DeviceDao.getInstance().getFamilyAllDevice(family.getFamilyId());
        List<Integer> deviceTypes = DeviceUtil.getAuthorityNotShowDeviceTypes();
        List<Device> removeDeviceList = new ArrayList<>();
        // Matches are collected first and removed with removeAll after the loop, because removing
        // by index while walking the list would shift later elements and skip some.
        for (int i = 0; i < deviceList.size(); i++) {
            Device device = deviceList.get(i);
            if (deviceTypes.contains(device.getDeviceType())) {
                removeDeviceList.add(device);
            }
        }
        deviceList.removeAll(removeDeviceList);

        // Runs when the authority reply arrives; only a successful reply of the authority event
        // type builds the list, and a failure shows the event's result code as an error.
        QueryFamilyDeviceAuthority queryFamilyDeviceAuthority = new QueryFamilyDeviceAuthority() {
            @Override
            public void onQueryDeviceAuthorityResult(BaseEvent event) {
                if(event.isSuccess()){
                    if (event instanceof QueryFamilyDeviceAuthroityEvent) {
                        QueryFamilyDeviceAuthroityEvent result = (QueryFamilyDeviceAuthroityEvent) event;
                        List<AuthorityDevice> authorityDevices = result.getAuthorityDevices();
                        getListItemAuthDeviceList(deviceList, authorityDevices);
                    }
                }else {
                    if(mViewImpl != null){
                        mViewImpl.showError(event.getResult());
                    }
                }
            }
        };
        // Without a MixPad no query is sent, so the view receives no list in that case.
        if(mixPad != null){
            queryFamilyDeviceAuthority.queryMixPadDeviceAuthority(mixPad.getUid(),family.getFamilyId());
        }
    }

    @Override
    public void getConditionDevice(){
        int[] deviceTypes = DeviceUtil.getORLinkageConditionDeviceTypes();
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if(family == null){
            return;
        }
        List<Device> deviceList = DeviceDao.getInstance().getDevicesByDeviceType(family.getFamilyId(),deviceTypes);
        // Devices are collected here and removed after the loop, because removing from a list
        // inside its own for-each loop would throw ConcurrentModificationException.
        List<Device> removeList = new ArrayList<>();
        for(Device device : deviceList){
            //过滤类型为108的设备
            if (device.getDeviceType() == DeviceType.XINFENG_PANEL) {
                removeList.add(device);
            }
        }
        deviceList.removeAll(removeList);
        getListItemDeviceList(deviceList,HomeMateManager.getInstance().getWithoutDeviceTypes());
    }

    @Override
    public void getLimitConditionDevice(){
        int[] andLinkageConditionDeviceTypes = DeviceUtil.getANDLinkageConditionDeviceTypes();
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if(family == null){
            return;
        }
        // Limit-condition devices get no extra filtering beyond the excluded types.
        List<Device> deviceList = DeviceDao.getInstance().getDevicesByDeviceType(family.getFamilyId(),andLinkageConditionDeviceTypes);
        getListItemDeviceList(deviceList,HomeMateManager.getInstance().getWithoutDeviceTypes());
    }

    /**
     * Shared list builder for every mode except MixPad display: a device whose type is in
     * filterDeviceTypes is skipped, and each remaining one becomes a pick-text item that carries
     * the Device and uses its room name from DeviceTool as the remark.
     */
    @Override
    public void getListItemDeviceList(List<Device> deviceList,List<Integer> filterDeviceTypes){
        List<ListItem> lists = new ArrayList<>();
        for(Device device : deviceList){
            if(filterDeviceTypes.contains(device.getDeviceType())){
                continue;
            }

            ListItem listItem = new ListItem(ListItem.ListType.PickText.getValue(),device.getDeviceName());
            listItem.setItem(device);
            // The checked state comes from isSelected, which reads the selection source for the
            // current mode.
            listItem.setCheck(isSelected(device));

            // In the two condition modes, the right-side marker shows only when the device is
            // absent from the other condition map: limit mode looks in the condition map and
            // condition mode looks in the limit map. For example, in limit mode a device that
            // already has a condition-map entry gets showRight false. Other modes leave the marker
            // at its default.
            switch (selectType){
                case SelectLimitConditionDevice:
                    LinkageConditionBean limitConditionBean = LinkageHelper.getInstance().getConditionBeanMap().get(device.getDeviceId());
                    listItem.setShowRight(limitConditionBean == null);
                    break;
                case SelectConditionDevice:
                    LinkageConditionBean conditionBean = LinkageHelper.getInstance().getLimitConditionBeanMap().get(device.getDeviceId());
                    listItem.setShowRight(conditionBean == null);
                    break;
            }

            String roomName = DeviceTool.getDeviceRoomName(device);
            listItem.setRemarkName(roomName);

            lists.add(listItem);
        }
        if(mViewImpl != null){
            mViewImpl.showDeviceList(lists);
        }
    }

    /**
     * Called by the authority query callback; an item is checked when its device id equals the id
     * of any returned AuthorityDevice, found by a linear scan per device. Unlike
     * getListItemDeviceList, it puts the device's own room name on the right and ignores the
     * current selection.
     */
    @Override
    public void getListItemAuthDeviceList(List<Device> deviceList,List<AuthorityDevice> authorityDevices){
        List<ListItem> lists = new ArrayList<>();
        for(Device device : deviceList){
            if (HomeMateManager.getInstance().getWithoutDeviceTypes().contains(device.getDeviceType())) {
                continue;
            }

            ListItem listItem = new ListItem(ListItem.ListType.PickText.getValue(),device.getDeviceName());
            listItem.setItem(device);
            listItem.setCheck(false);
            for (AuthorityDevice authorityDevice : authorityDevices){
                if(device.getDeviceId().equals(authorityDevice.getDeviceId())){
                    listItem.setCheck(true);
                    break;
                }
            }
            listItem.setRightName(device.getRoomName());
            lists.add(listItem);
        }
        if(mViewImpl != null){
            mViewImpl.showDeviceList(lists);
        }
    }

    @Override
    public void modifyAuthorityList(List<BaseAuthority> baseAuthorities){
        // Loading is shown first and hidden on every exit: in the reply callback, or at once when
        // there is no MixPad or family and no request is sent.
        mViewImpl.showLoading();
        ModifyAuthority modifyAuthority = new ModifyAuthority() {
            @Override
            public void onModifyAuthorityResult(BaseEvent event, List<BaseAuthority> baseAuthorities) {
                mViewImpl.hideLoading();
                if(event.isSuccess()){
                    // On success the display list is queried again, so the checks reflect the
                    // saved authority, and then the toast appears.
                    getMixPadShowDeviceList();
                    mViewImpl.showToast("设置成功");
                }else {
                    mViewImpl.showError(event.getResult());
                }
            }
        };
        Device mixPad = HomeMateManager.getInstance().getMixPad();
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if(mixPad != null && family != null){
            modifyAuthority.modifyMixPadAuthority(mixPad.getUid(),family.getFamilyId(),1,baseAuthorities);
        }else {
            mViewImpl.hideLoading();
        }
    }

    /**
     * Writes the device into the SelectDataHelper set for the current mode; the MixPad, MixPad
     * display and scene panel modes change nothing here.
     */
    @Override
    public void addSelectedDevice(Device device) {
        switch (selectType){
            case SelectLimitConditionDevice:
                SelectDataHelper.getInstance().addLimitConditionDevice(device);
                break;
            case SelectConditionDevice:
                SelectDataHelper.getInstance().addConditionDevice(device);
                break;
            case SelectActionDevice:
                SelectDataHelper.getInstance().addActionDevice(device);
                break;
        }
    }

    /**
     * Removes by device id from the same set that addSelectedDevice writes to; the other modes do
     * nothing.
     */
    @Override
    public void removeSelectedDevice(Device device) {
        switch (selectType){
            case SelectLimitConditionDevice:
                SelectDataHelper.getInstance().removeLimitConditionDevice(device.getDeviceId());
                break;
            case SelectConditionDevice:
                SelectDataHelper.getInstance().removeConditionDevice(device.getDeviceId());
                break;
            case SelectActionDevice:
                SelectDataHelper.getInstance().removeActionDevice(device.getDeviceId());
                break;
        }
    }

    /**
     * The current family's MixPads go through the same list builder and exclusion filter as the
     * other modes.
     */
    @Override
    public void getMixPadList() {
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        if(family == null){
            return;
        }
        List<Device> list = DeviceDao.getInstance().getMixpads(family.getFamilyId());
        getListItemDeviceList(list,HomeMateManager.getInstance().getWithoutDeviceTypes());
    }

    /**
     * In the condition modes a device counts as selected only while its bean exists and is not
     * marked for deletion, so a condition being deleted shows unchecked; every other mode looks up
     * the device id in the selected action device map.
     */
    @Override
    public boolean isSelected(Device device) {
        Device selectedDevice = null;
        LinkageConditionBean linkageConditionBean = null;
        switch (selectType){
            case SelectConditionDevice:
                linkageConditionBean = LinkageHelper.getInstance().getConditionBeanMap().get(device.getDeviceId());
                if(linkageConditionBean != null && linkageConditionBean.getEditType() != LinkageConditionBean.EditType.delete){
                    return true;
                }
                break;
            case SelectLimitConditionDevice:
                linkageConditionBean = LinkageHelper.getInstance().getLimitConditionBeanMap().get(device.getDeviceId());
                if(linkageConditionBean != null && linkageConditionBean.getEditType() != LinkageConditionBean.EditType.delete){
                    return true;
                }
                break;
            case SelectActionDevice:
            case SelectMixPadShowDevice:
            case SelectScenePanelDevice:
            case SelectMixPad:
                selectedDevice = SelectDataHelper.getInstance().getSelectedActionDeviceMap().get(device.getDeviceId());
                break;
        }
        return selectedDevice != null;
    }

    /**
     * Keeps, in list order, the items whose Device room id equals the room's id; every item must
     * wrap a Device with a non-null room id, because the cast and the equals call are made on it.
     */
    @Override
    public List<ListItem> getRoomListItem(List<ListItem> list, Room room) {
        List<ListItem> items = new ArrayList<>();
        for( ListItem item : list){
            Device device = (Device) item.getItem();
            if(device.getRoomId().equals(room.getRoomId())){
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Keeps the items whose device type appears in the category's type array, and a category with
     * an empty array yields an empty list. For example, types {3, 5} keep a type-5 device and drop
     * a type-4 one.
     */
    @Override
    public List<ListItem> getCategoryListItem(List<ListItem> list, CategoryBean categoryBean) {
        List<ListItem> items = new ArrayList<>();
        for( ListItem item : list){
            Device device = (Device) item.getItem();

            int[] deviceType = categoryBean.getDeviceType();
            if(deviceType.length == 0){
                continue;
            }
            for(int i = 0;i < deviceType.length;i++){
                if(deviceType[i] == device.getDeviceType()){
                    items.add(item);
                }
            }

        }
        return items;
    }
}
