/*
 * Drives a bottom picker that walks from building to unit to floor to house and hands the chosen
 * HouseBean to a listener. Each level's rows are the current itemList and are also kept in mapList
 * under level keys 0 to 3. Tapping a row names the current tab, adds a new 请选择 tab and asks the
 * presenter for the next level; the answer arrives through viewImpl. Tapping an earlier tab drops
 * the later tabs and their stored lists and shows that level's rows again. The Builder's Context
 * must be a FamilyActivity, because create casts it.
 */
package com.jalnedex.smart.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.adapter.SelectHouseAdapter;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.model.BuildingBean;
import com.jalnedex.smart.modules.family.model.FloorBean;
import com.jalnedex.smart.modules.family.model.HouseBean;
import com.jalnedex.smart.modules.family.model.UnitBean;
import com.jalnedex.smart.modules.family.presenter.SelectHousePresenterImpl;
import com.jalnedex.smart.modules.family.view.FamilyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHouseBottomDialog extends Dialog {


    public SelectHouseBottomDialog(@NonNull Context context) {
        super(context);
    }

    public SelectHouseBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelectHouseBottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Sets a full-width, wrap-content-height window with y at the screen height; the height is
     * never capped, however many rows load.
     */
    private void setViewLocation(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0; //设置x坐标
        params.y = screenHeight; //设置y坐标
        params.width = -1;
        params.height = -2;
        onWindowAttributesChanged(params);
    }

    /**
     * Called once with the house the user tapped, just before the dialog closes.
     */
    public interface SelectHouseListener {
        void selectHouse(HouseBean houseBean);
    }

    public static class Builder {
        private Context context;
        private SelectHouseListener selectHouseListener;
        /**
         * One adapter serves every level; each step swaps its data with setNewData instead of
         * creating a new adapter.
         */
        private SelectHouseAdapter houseAdapter;
        /**
         * Rows of the level now on screen; the click handler and viewImpl reassign it rather than
         * clear it, so the previous list survives in mapList.
         */
        private List<ListItem> itemList;
        /**
         * Maps a level index to its rows: 0 buildings, 1 units, 2 floors, 3 houses.
         */
        private Map<Integer, List<ListItem>> mapList;
        /**
         * The selections made so far, read when building the title; they keep their old values
         * after the user steps back to an earlier tab.
         */
        private BuildingBean buildingBean;
        private UnitBean unitBean;
        private FloorBean floorBean;
        private List<BuildingBean> buildingBeanList;
        private ProgressBar progressBar;
        private SelectHousePresenterImpl presenter;

        public Builder(Context context) {
            this.context = context;
            // viewImpl is a field initializer, which Java runs before this constructor body, so
            // the presenter gets the live callback object rather than null.
            presenter = new SelectHousePresenterImpl(context, viewImpl);
            this.itemList = new ArrayList<>();
            this.mapList = new HashMap<>();
        }

        /**
         * Call this before create for rows to appear on first show, because create builds the
         * adapter on itemList. Each building becomes an unchecked row that carries its bean, and
         * the list is stored as level 0.
         */
        public Builder setBuildingBeanList(List<BuildingBean> buildingBeanList) {
            this.buildingBeanList = buildingBeanList;
            itemList.clear();
            for (BuildingBean buildingBean : this.buildingBeanList) {
                ListItem item = new ListItem(buildingBean.getBuildingName());
                item.setItem(buildingBean);
                item.setCheck(false);
                itemList.add(item);
            }
            mapList.put(0, itemList);
            return this;
        }


        public Builder setSelectHouseListener(SelectHouseListener selectHouseListener) {
            this.selectHouseListener = selectHouseListener;
            return this;
        }


        /**
         * houseAdapter and progressBar are assigned here, so create must run before any presenter
         * answer reaches viewImpl; the presenter is only called from the row-click handler below,
         * which meets that order.
         */
        public SelectHouseBottomDialog create() {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_select_house, null);
            SelectHouseBottomDialog confirmDialog = new SelectHouseBottomDialog(context, cn.jpush.client.android.R.style.MyDialogStyle);
            TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            TextView tv_title = layout.findViewById(com.symevel.business.R.id.tv_title);
            TabLayout tabLayout = layout.findViewById(R.id.tabLayout);
            RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);
            progressBar = layout.findViewById(R.id.progressBar);
            // Hidden but still taking space until a level request is in flight.
            progressBar.setVisibility(View.INVISIBLE);
            houseAdapter = new SelectHouseAdapter(itemList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(context, 1f)).build());
            recyclerView.setAdapter(houseAdapter);
            // The first tab, already selected, stands for the building level.
            tabLayout.addTab(tabLayout.newTab().setText("请选择"), true);
            houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    StringBuilder stringBuilder = new StringBuilder();
                    ListItem listItem = itemList.get(position);
                    // Marks only the tapped row as checked and redraws; tapping row 2 of 4 leaves
                    // rows 0, 1 and 3 unchecked.
                    for (int i = 0; i < itemList.size(); i++) {
                        if (i == position) {
                            itemList.get(position).setCheck(true);
                        } else {
                            itemList.get(i).setCheck(false);
                        }
                    }
                    houseAdapter.setNewData(itemList);
                    // The bean type of the tapped row tells which level the user is on, and so
                    // which request comes next.
                    Object item = listItem.getItem();
                    if (item instanceof BuildingBean) {
                        buildingBean = (BuildingBean) item;
                        stringBuilder.append(buildingBean.getBuildingName());
                        progressBar.setVisibility(View.VISIBLE);
                        // A new empty list replaces itemList so the stale rows vanish while
                        // loading; clearing the list instead would also empty the copy stored in
                        // mapList for stepping back.
                        itemList = new ArrayList<>();
                        houseAdapter.setNewData(itemList);
                        presenter.getUnitList(buildingBean.getBuildingId());
                        // Renames the building tab to the choice and adds a selected 请选择 tab for
                        // units; selecting that last tab fires onTabSelected, but there position
                        // equals end, so nothing is removed.
                        tabLayout.getTabAt(0).setText(buildingBean.getBuildingName());
                        tabLayout.addTab(tabLayout.newTab().setText("请选择"), true);
                    } else if (item instanceof UnitBean) {
                        unitBean = (UnitBean) item;
                        // The title is the path so far, built from the stored beans: the building
                        // name followed by the unit name.
                        stringBuilder.append(buildingBean.getBuildingName());
                        stringBuilder.append(unitBean.getUnitName());
                        progressBar.setVisibility(View.VISIBLE);
                        itemList = new ArrayList<>();
                        houseAdapter.setNewData(itemList);
                        presenter.getFloorList(unitBean.getUnitId());
                        tabLayout.getTabAt(1).setText(unitBean.getUnitName());
                        tabLayout.addTab(tabLayout.newTab().setText("请选择"), true);
                    } else if (item instanceof FloorBean) {
                        floorBean = (FloorBean) item;
                        stringBuilder.append(buildingBean.getBuildingName());
                        stringBuilder.append(unitBean.getUnitName());
                        stringBuilder.append(floorBean.getFloorName());
                        progressBar.setVisibility(View.VISIBLE);
                        itemList = new ArrayList<>();
                        houseAdapter.setNewData(itemList);
                        presenter.getHouseList(floorBean.getFloorId());
                        tabLayout.getTabAt(2).setText(floorBean.getFloorName());
                        tabLayout.addTab(tabLayout.newTab().setText("请选择"), true);
                    } else if (item instanceof HouseBean) {
                        HouseBean houseBean = (HouseBean) item;
                        // A house ends the walk: no request and no new tab, and the title is set
                        // from an empty builder before the dialog closes.
                        if (selectHouseListener != null) selectHouseListener.selectHouse(houseBean);
                        confirmDialog.dismiss();
                    }
                    tv_title.setText(stringBuilder.toString());
                }
            });
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Only a tab before the last one starts a rollback; tapping the last tab does
                    // nothing.
                    int position = tab.getPosition();
                    int tabCount = tabLayout.getTabCount();
                    int end = tabCount - 1;
                    if (position < end) {
                        // Removes tabs from the end down to the one just after the tapped tab;
                        // with tabCount 3 and position 0 it removes tab 2, then tab 1.
                        for (int i = 0; i < end - position; i++) {
                            tabLayout.removeTabAt(end - i);
                        }
                        // Drops the mapList keys above position, counting down from tabCount; with
                        // tabCount 3 and position 0 it removes keys 3, 2 and 1 and keeps the
                        // building list.
                        for (int i = 1; i < tabCount + 1 - position; i++) {
                            mapList.remove(tabCount + 1 - i);
                        }
                        // The tapped tab becomes a 请选择 prompt again and its stored rows come back,
                        // still carrying the earlier check mark.
                        tabLayout.getTabAt(position).setText("请选择");
                        itemList = mapList.get(position);
                        houseAdapter.setNewData(itemList);
                        StringBuilder stringBuilder = new StringBuilder();
                        // Rebuilds the title from the beans chosen up to and including the tapped
                        // level; position 1 gives the building name plus the unit name.
                        switch (position) {
                            case 2:
                                stringBuilder.append(buildingBean.getBuildingName());
                                stringBuilder.append(unitBean.getUnitName());
                                stringBuilder.append(floorBean.getFloorName());
                                break;
                            case 1:
                                stringBuilder.append(buildingBean.getBuildingName());
                                stringBuilder.append(unitBean.getUnitName());
                                break;
                            case 0:
                                stringBuilder.append(buildingBean.getBuildingName());
                                break;
                        }
                        tv_title.setText(stringBuilder.toString());
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            confirmDialog.setContentView(layout);
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setViewLocation((FamilyActivity) context);
            return confirmDialog;
        }

        /**
         * Presenter answers arrive here. Each one wraps the beans in unchecked rows, makes them
         * the current list, stores them under their level key and hides the progress bar.
         */
        private FamilyContract.SelectHouseViewImpl viewImpl = new FamilyContract.SelectHouseViewImpl() {

            @Override
            public void getUnitList(List<UnitBean> unitBeans) {
                List<ListItem> itemList = new ArrayList<>();
                for (UnitBean unitBean : unitBeans) {
                    ListItem item = new ListItem(unitBean.getUnitName());
                    item.setCheck(false);
                    item.setItem(unitBean);
                    itemList.add(item);
                }
                Builder.this.itemList = itemList;
                mapList.put(1, itemList);
                houseAdapter.setNewData(Builder.this.itemList);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void getHouseBeanList(List<HouseBean> houseBeans) {
                List<ListItem> itemList = new ArrayList<>();
                for (HouseBean houseBean : houseBeans) {
                    ListItem item = new ListItem(houseBean.getHouseName());
                    item.setCheck(false);
                    item.setItem(houseBean);
                    itemList.add(item);
                }
                Builder.this.itemList = itemList;
                // Houses are level 3, so a later rollback to any earlier tab removes this entry.
                mapList.put(3, itemList);
                houseAdapter.setNewData(Builder.this.itemList);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void getFloorList(List<FloorBean> floorBeans) {
                List<ListItem> itemList = new ArrayList<>();
                for (FloorBean floorBean : floorBeans) {
                    ListItem item = new ListItem(floorBean.getFloorName());
                    item.setCheck(false);
                    item.setItem(floorBean);
                    itemList.add(item);
                }
                Builder.this.itemList = itemList;
                mapList.put(2, itemList);
                houseAdapter.setNewData(Builder.this.itemList);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void showToast(String text) {
                // On failure the progress bar hides and a failure toast shows; the current list
                // stays the empty one set when the request was made.
                progressBar.setVisibility(View.INVISIBLE);
                CustomerToast.getInstance(context).show(text, CustomerToast.ToastType.Fail);
            }


        };
    }


}
