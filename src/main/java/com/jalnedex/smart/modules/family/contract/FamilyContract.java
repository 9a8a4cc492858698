/*
 * Groups the View and Presenter interfaces behind family management. These cover listing and
 * switching families and creating one, authenticating against a project, building, unit, floor and
 * house, leaving or deleting a family, handing admin to a member, and editing rooms and floors.
 * Some views extend BaseContract.BaseView and FamilyManagerView extends BaseView. The rest extend
 * nothing, so they declare all they need themselves.
 */
package com.jalnedex.smart.modules.family.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.bo.Room;
import com.jalnedex.smart.base.BaseContract;
import com.jalnedex.smart.base.BaseView;
import com.jalnedex.smart.modules.family.model.BuildingBean;
import com.jalnedex.smart.modules.family.model.FloorBean;
import com.jalnedex.smart.modules.family.model.HouseBean;
import com.jalnedex.smart.modules.family.model.ProjectBean;
import com.jalnedex.smart.modules.family.model.UnitBean;

import java.util.List;

/**
 * Describe:家庭管理页面相关Contract接口
 */

public interface FamilyContract {
  interface FamilyListView<Presenter> extends BaseContract.BaseView {
    void getHomeList(List<Family> homeList);

    void switchFamilySuccess(Family family);

    void emptyUI();

    void getAuthDetail(int authStatus);
  }

  interface FamilyListPresenter<View> extends BaseContract.BasePresenter {
    /**
     * 得到家庭列表
     */
    void getHomeList();

    /**
     * 切换家庭
     */
    void switchFamily(String familyName);

    /**
     * 获取虚拟家庭和认证家庭的详细信息
     */
    void getRLHomeAuthDetail(String familyName, int familyAuthType);

    void queryFamilyList();

    void getFamilyAuthDetailList(List<Family> familyList);
  }

  interface CreateFamilyView<Presenter> extends BaseContract.BaseView {
    void addSuccess();
  }

  interface CreateFamilyPresenter<View> extends BaseContract.BasePresenter {
    void createFamily(String homeName, String userName);

    void createJalnedexFamily(String homeName, String userName);

    /**
     * Unlike FamilyListPresenter.switchFamily, this variant takes both a home name and a user
     * name.
     */
    void switchFamily(String homeName, String userName);
  }

  /**
   * Extends no base view, so an implementer only has to supply these four callbacks.
   */
  interface AuthFamilyView {
    void getProjectList(List<ProjectBean> projectList);

    void getBuildingList(List<BuildingBean> buildingList);

    void authSuccess();

    void initView();
  }

  interface AuthFamilyPresenter extends BaseContract.BasePresenter {
    void getProjectList(String city, String projectName);

    void getBuildingList(String buildProject);

    void authFamily(String buildProject, String building, String room, String floors);
  }

  interface AuthVirtualFamilyView{
    void getFamilyDetail();
  }

  interface AuthFamilyDetailPresenter extends BaseContract.BasePresenter {
    void getFamilyDetail(String familyId);
  }

  /**
   * Implements SelectHouseView without any bodies, so all four methods stay abstract and a
   * subclass must still implement each of them.
   */
  abstract class SelectHouseViewImpl implements SelectHouseView {
  }

  interface SelectHouseView {
    void getUnitList(List<UnitBean> unitBeanList);

    void getFloorList(List<FloorBean> floorBeanList);

    void getHouseBeanList(List<HouseBean> houseBeanList);

    void showToast(String msg);
  }

  interface SelectHousePresenter {
    /**
     * The three lookups form a chain: units by building id, floors by unit id, and houses by floor
     * id. They match the three list methods on SelectHouseView.
     */
    void getUnitList(String buildingId);

    void getFloorList(String unitId);

    void getHouseList(String floorId);
  }

  interface FamilyManagerView extends BaseView {
    // 未注册过区域个人
    void initMemberData();

    // 未注册过区域管理员
    void initAdminData();

    // 注册过区域
    void initSuperData();

    void dismissSuccess();

    void showErrorCode(int errorCode);
  }

  interface FamilyManagePresenter<View> extends BaseContract.BasePresenter {
    void quitHome(String from);

    void deleteHome(String homeId);

    /**
     * deleteHome takes a home id while deleteRLHome takes a family id; they are separate delete
     * paths.
     */
    void deleteRLHome(String familyId);

    void deleteRLMember(String memberId);
  }

  interface TransferMemberView {
    void getMemberList(List<FamilyMember> familyMemberList);

    void transferSuccess();

    void quitSuccess();
  }

  interface TransferMemberPresenter<View> extends BaseContract.BasePresenter {
    void getMemberList(String From);

    /**
     * Takes the user id of the member who becomes admin, unlike FamilyManagePresenter.quitHome,
     * which takes a from string.
     */
    void quitHome(String newAdminUserId);
  }

  interface RoomNameEditPresenter<View> extends BaseContract.BasePresenter {
    /**
     * addRoom needs the family id, name, floor id and floor number, while addRealRoom is keyed by
     * floor id and house code.
     */
    void addRoom(String familyId, String roomName, String floorId, int floorNo);

    void addRealRoom(String floorId, String houseCode, String detailName);

    void modifyRoom(Room room);
  }

  interface RoomMangeView<Presenter> extends BaseContract.BaseView {
    /**
     * Floors come back as MultiItemEntity items, the interface FloorMultiItem implements.
     */
    void getFloorList(List<MultiItemEntity> multiItemEntityList);

    void updateFloor();
  }

  interface RoomManagePresenter<View> extends BaseContract.BasePresenter {
    void getFloorList(String homeId);

    void update(String homeId);

    void deleteRoom(String roomId);

    void deleteFloor(String homeId, String floorName, String floorId);
  }
}
