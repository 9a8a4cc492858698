/*
 * Shows the home screen for the selected MixPad: a title with its room and name, and a
 * three-column grid of function tiles that open further screens in MixPadActivity. The selection
 * is shared through HomeMateManager. onViewCreated picks the family's first MixPad when none is
 * set, and the title's switch popup writes the new choice back. updateMixPad rebuilds the tiles
 * from a count that depends on the model. onHiddenChanged reloads the device to refresh the title
 * when the fragment shows again.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.DeviceDao;
import com.symevel.business.R;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.SelectDataEvent;
import com.jalnedex.smart.common.model.device.DeviceTool;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.mixpad.adapter.MixPadFunctionItemAdapter;
import com.jalnedex.smart.modules.scene.add.SelectDeviceFragment;
import com.jalnedex.smart.modules.scene.add.SelectSceneFragment;
import com.jalnedex.smart.widgets.ScreenListPopup;
import com.jalnedex.smart.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MixPadFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(com.jalnedex.smart.helper.R.id.iv_setting)
    ImageView settingIv;

    @BindView(com.jalnedex.smart.helper.R.id.tv_center)
    TextView centerTv;

    @BindView(com.jalnedex.smart.helper.R.id.recyclerView)
    RecyclerView recyclerView;

    private List<ListItem> mItems;

    private MixPadFunctionItemAdapter mAdapter;

    /**
     * Tile labels in grid order. updateMixPad reads up to the first four, so the array needs at
     * least four entries.
     */
    private String[] functionArray;

    private Device mMixPad;

    /**
     * All MixPads of the current family, which are the choices offered by the switch popup.
     */
    private List<Device> mDeviceList;

    /**
     * Models with fewer tiles; any model in neither array gets all four.
     */
    private static final String[] XMixPadArray = {"MixPadGXL"};
    private static final String[] miniMixPadArray = {"MixPadGM2"};

    public static Fragment getInStance() {
        return new MixPadFragment();
    }

    @OnClick({com.jalnedex.smart.helper.R.id.tv_center, com.jalnedex.smart.helper.R.id.iv_setting})
    public void onOnClick(View view) {
        // Only the settings icon produces a fragment. The title tap opens the switch popup and
        // leaves fragment null, so no navigation follows.
        Fragment fragment = null;
        int i = view.getId();
        if (i == com.jalnedex.smart.helper.R.id.iv_setting) {
            fragment = MixPadSettingFragment.getInstance(mMixPad);
        } else if (i == com.jalnedex.smart.helper.R.id.tv_center) {
            switchMixPad();
        }
        // The cast requires a MixPadActivity host.
        if (fragment != null) {
            ((MixPadActivity) getActivity()).showHideFragment(fragment);
        }
    }

    /**
     * 切换mixpad
     */
    private void switchMixPad() {
        // The popup is anchored under the title and lists mDeviceList, so its positions index that
        // same list.
        ScreenListPopup popupMenu = new ScreenListPopup(getActivity());
        popupMenu.showAsDropDown(centerTv);
        popupMenu.setText(mDeviceList);

        popupMenu.setOnItemClickListener(new ScreenListPopup.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mMixPad = mDeviceList.get(position);
                // Storing the choice in HomeMateManager makes onViewCreated keep it rather than
                // defaulting to the first MixPad.
                HomeMateManager.getInstance().setMixPad(mMixPad);
                updateMixPad();
            }
        });
    }

    @Override
    protected void onViewCreated() {
        // The adapter wraps mItems, which initTitle creates; updateMixPad later refills that same
        // list.
        mAdapter = new MixPadFunctionItemAdapter(mItems);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        SpaceItemDecoration decoration = new SpaceItemDecoration(1, 20);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // A selection is made and the grid filled only when the family has at least one MixPad;
        // otherwise the title and grid stay empty.
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        mDeviceList = DeviceDao.getInstance().getMixpads(family.getFamilyId());
        if (mDeviceList != null && mDeviceList.size() > 0) {
            if (HomeMateManager.getInstance().getMixPad() == null) {
                HomeMateManager.getInstance().setMixPad(mDeviceList.get(0));
            }
            mMixPad = HomeMateManager.getInstance().getMixPad();
            updateMixPad();
        }
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // This screen runs without a presenter.
        return null;
    }

    @Override
    protected int getLayout() {
        return com.jalnedex.smart.helper.R.layout.activity_mixpad;
    }

    @Override
    protected void initTitle() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCurrent();
            }
        });

        // Sets mItems and functionArray, which onViewCreated and updateMixPad both use.
        mItems = new ArrayList<>();
        functionArray = getResources().getStringArray(com.jalnedex.smart.helper.R.array.MixPadFunctionItem);

    }

    private void updateMixPad() {
        // There is nothing to show without a selected MixPad.
        if (mMixPad == null) {
            return;
        }
        // Clearing first stops a switch from stacking the old MixPad's tiles with the new one's.
        mItems.clear();
        centerTv.setText(DeviceTool.getDeviceRoomName(mMixPad) + mMixPad.getDeviceName());

        // MixPad_X(GXL) 只显示第一项, MixPad_Mini(GM2) 显示前三项, 其他型号显示全部四项
        List<String> xMixPadList = Arrays.asList(XMixPadArray);
        List<String> miniMixPadList = Arrays.asList(miniMixPadArray);
        int num = 4;
        if (xMixPadList.contains(mMixPad.getModel())) {
            num = 1;
        }
        // The checks run in turn, so the last match wins. For model "MixPadGM2", num ends at 3 and
        // tiles 0 to 2 are built.
        if (miniMixPadList.contains(mMixPad.getModel())) {
            num = 3;
        }

        for (int i = 0; i < num; i++) {
            String item = functionArray[i];
            ListItem listItem = new ListItem<>(item);
            // Icons follow the tile index, the same index onItemClick uses to pick a screen.
            switch (i) {
                case 3:
                    listItem.setIconId(com.jalnedex.smart.helper.R.drawable.icon_mixpad_key);
                    break;
                case 2:
                    listItem.setIconId(com.jalnedex.smart.helper.R.drawable.icon_mixpad_scene);
                    break;
                case 1:
                    listItem.setIconId(com.jalnedex.smart.helper.R.drawable.icon_mixpad_device);
                    break;
                case 0:
                    listItem.setIconId(com.jalnedex.smart.helper.R.drawable.icon_mixpad_voice);
                    break;
            }
            mItems.add(listItem);
        }
        // Hands the adapter the list it already holds, now refilled in place, so the grid redraws.
        mAdapter.setNewData(mItems);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, only the title is refreshed from the stored device, and the tiles
        // stay as they were. A MixPad missing from the store keeps the old title.
        if (!hidden) {
            if(mMixPad == null)
                return;
            Device device = DeviceDao.getInstance().getDevice(mMixPad.getDeviceId());
            if (device == null)
                return;
            mMixPad = device;
            centerTv.setText(DeviceTool.getDeviceRoomName(mMixPad) + mMixPad.getDeviceName());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Fragment fragment = null;
        // Positions 0 and 3 receive mMixPad. Positions 1 and 2 open selection screens with a
        // MixPad select type and no device argument.
        switch (position) {
            case 0:
                fragment = MixPadIndividuationFragment.getInstance(mMixPad);
                break;
            case 1:
                fragment = SelectDeviceFragment.getInstance(SelectDataEvent.SelectType.SelectMixPadShowDevice);
                break;
            case 2:
                fragment = SelectSceneFragment.getInstance(SelectDataEvent.SelectType.SelectMixPadShowScene);
                break;
            case 3:
                fragment = MixPadKeyBindFragment.getInStance(mMixPad);
                break;
        }
        if (fragment != null) {
            ((MixPadActivity) getActivity()).showHideFragment(fragment);
        }
    }
}
