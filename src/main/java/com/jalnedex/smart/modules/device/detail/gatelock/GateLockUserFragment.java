/*
 * Shows one door-lock user's details and eight credential slots, and sends each tap either to an
 * editing screen or to add instructions. getInstance packs the Device and the DoorUserBind into
 * fragment arguments. initTitle unpacks them into mDevice and doorUserData, and onViewCreated
 * builds a settings list from a string array and then calls updateUI, which paints the list and
 * the slot icons from doorUserData. A tap on a filled slot, or on list row 0, opens EditActivity
 * with a JSON map holding the user and a slot key. A tap on an empty slot, or on row 3, swaps in
 * another fragment through the host DeviceSettingActivity. The EventBus subscription lasts from
 * onViewCreated to onDestroyView and reloads the user when a related-member update arrives.
 */
package com.jalnedex.smart.modules.device.detail.gatelock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.FamilyMember;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.LockUtils;
import com.jalnedex.smart.modules.device.setting.DeviceSettingActivity;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own list item-click listener, so onItemClick handles taps on the settings rows while
 * onClick handles the slot icons.
 */
public class GateLockUserFragment extends BaseSingleFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_fingerprint1)
    ImageView fingerprintIv1;
    @BindView(R.id.iv_fingerprint2)
    ImageView fingerprintIv2;
    @BindView(R.id.iv_fingerprint3)
    ImageView fingerprintIv3;
    @BindView(R.id.iv_fingerprint4)
    ImageView fingerprintIv4;
    @BindView(R.id.iv_password1)
    ImageView passwordIv1;
    @BindView(R.id.iv_password2)
    ImageView passwordIv2;
    @BindView(R.id.iv_card1)
    ImageView cardIv1;
    @BindView(R.id.iv_card2)
    ImageView cardIv2;
    @BindView(R.id.tv_fingerprint1)
    TextView fingerprintTv1;
    @BindView(R.id.tv_fingerprint2)
    TextView fingerprintTv2;
    @BindView(R.id.tv_fingerprint3)
    TextView fingerprintTv3;
    @BindView(R.id.tv_fingerprint4)
    TextView fingerprintTv4;
    @BindView(R.id.tv_password1)
    TextView passwordTv1;
    @BindView(R.id.tv_password2)
    TextView passwordTv2;
    @BindView(R.id.tv_card1)
    TextView cardTv1;
    @BindView(R.id.tv_card2)
    TextView cardTv2;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    /**
     * mItemList is the same list instance the adapter was built with; updateUI edits its entries
     * in place and hands it back to the adapter.
     */
    private CommonListItemAdapter mAdapter;
    private List<ListItem> mItemList;
    private Device mDevice;
    /**
     * Holds the user shown on screen. It starts as the argument copy and is replaced by a DAO read
     * when an update event arrives, so every later tap serializes the latest value.
     */
    private DoorUserBind doorUserData;
    /**
     * Key under which the user is stored, both in the fragment arguments and in the JSON map sent
     * to EditActivity.
     */
    private static final String DATA = "data";
    /**
     * Key in the EditActivity map that names which field to edit, with values fp1 to fp4, pwd1,
     * pwd2, rf1, rf2 or name.
     */
    public static final String Type = "Type";

    /**
     * The device goes under the literal key "param" and the user under DATA; initTitle reads the
     * same two keys back.
     */
    public static Fragment getInstance(Device device, DoorUserBind doorUserBind) {
        Fragment fragment = new GateLockUserFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        bundle.putSerializable(DATA, doorUserBind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initTitle() {
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        // onViewCreated and the tap handlers read these two fields, so they must be set here
        // before any of them runs.
        mDevice = (Device) getArguments().getSerializable("param");
        doorUserData = (DoorUserBind) getArguments().getSerializable(DATA);
        // An empty user name is replaced in the object itself, not only in the title. Row 0 and
        // later JSON payloads therefore carry the placeholder text.
        if (TextUtils.isEmpty(doorUserData.getName())) {
            doorUserData.setName(getString(R.string.withoutSetting));
        }
        toolBar.setCenterText(doorUserData.getName());
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_lock_user;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onViewCreated() {
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        mItemList = new ArrayList<>();
        // The code reads rows 0 to 3 by index, so this array needs at least four entries.
        String[] lockUserList = getResources().getStringArray(R.array.lockUserSettingArray);
        for (int i = 0; i < lockUserList.length; i++) {
            ListItem listItem = new ListItem(lockUserList[i]);
            // Only rows 0 and 3 show a right-side indicator, which matches the two positions that
            // onItemClick handles.
            if (i == 0 || i == 3) {
                listItem.setShowRight(true);
            }
            if (i == 0) {
                listItem.setRightName(doorUserData.getName());
            } else if (i == 1) {
                listItem.setRightName(String.valueOf(doorUserData.getUniqueId()));
            }
            listItem.setType(ListItem.ListType.Text.getValue());
            mItemList.add(listItem);
        }
        // This runs after the loop, so row 1 ends up showing the authorized id in place of the
        // uniqueId set at i == 1.
        mItemList.get(1).setRightName(String.valueOf(doorUserData.getAuthorizedId()));
        // Row 2 shows a user-type label that LockUtils derives from the same authorized id.
        mItemList.get(2).setRightName(LockUtils.getC1LockUserType(doorUserData.getAuthorizedId()));
        mAdapter = new CommonListItemAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.symevel.business.R.color.colorHint)
                .margin(CommonUtil.convertDIP2PX(getActivity(), 1.0F))
                .build());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        updateUI();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view does not register the
        // fragment twice.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent event) {
        // Other update types are ignored.
        if (event.getType() == UpdateDataEvent.UpdateType.UpdateLockRelateMember) {
            // Re-reads the user by device uid and authorized id, so any slot or name changes made
            // elsewhere are picked up before the repaint.
            doorUserData = DoorUserBindDao.getInstance().getC1DoorUser(mDevice.getUid(), doorUserData.getAuthorizedId());
            updateUI();
        }
    }


    /**
     * Repaints everything that depends on doorUserData; it is called at setup and after each
     * reload.
     */
    private void updateUI() {
        mItemList.get(0).setRightName(doorUserData.getName());
        Family family = HomeMateManager.getInstance().getCurrentFamily();
        // Finds the linked family member in the current family through the user's userId.
        FamilyMember familyMemberInfo = FamilyUsersDao.getInstance().getFamilyUsersByUserIdAndFamilyId(family.getFamilyId(), doorUserData.getUserId());
        // When no member is found, row 3 keeps whatever right-side text it already had.
        if (familyMemberInfo != null) {
            // The signed-in user is shown with a fixed literal label; any other member gets the
            // name LockUtils builds for the lock.
            if (UserCache.getCurrentUserId(getContext()).equals(familyMemberInfo.getUserId())) {
                mItemList.get(3).setRightName("自己");
            } else {
                mItemList.get(3).setRightName(LockUtils.getUserNameInLock(familyMemberInfo));
            }
        }
        // The same list is passed back so the adapter redraws the edited rows.
        mAdapter.setNewData(mItemList);

        // The last argument picks the icon set: 1 is fingerprint, 2 is password and 3 is card.
        setUserDataUI(fingerprintTv1, fingerprintIv1, doorUserData.getFp1(), 1);
        setUserDataUI(fingerprintTv2, fingerprintIv2, doorUserData.getFp2(), 1);
        setUserDataUI(fingerprintTv3, fingerprintIv3, doorUserData.getFp3(), 1);
        // Slot 4 of the fingerprints, slot 2 of the passwords and slot 2 of the cards use the SOS
        // icon variants.
        setUserDataSosUI(fingerprintTv4, fingerprintIv4, doorUserData.getFp4(), 1);
        setUserDataUI(passwordTv1, passwordIv1, doorUserData.getPwd1(), 2);
        setUserDataSosUI(passwordTv2, passwordIv2, doorUserData.getPwd2(), 2);
        setUserDataUI(cardTv1, cardIv1, doorUserData.getRf1(), 3);
        setUserDataSosUI(cardTv2, cardIv2, doorUserData.getRf2(), 3);
    }

    /**
     * Paints one credential slot. For example, a name of "Thumb" with type 1 gives the fingerprint
     * icon and the text "Thumb", while an empty or null name gives the add icon.
     */
    private void setUserDataUI(TextView textView, ImageView imageView, String name, int type) {
        if (!TextUtils.isEmpty(name)) {
            switch (type) {
                case 1:
                    imageView.setImageResource(R.drawable.icon_lock_fingerprint);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.icon_lock_password);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.icon_lock_card);
                    break;
                // An unknown type leaves the icon unchanged but still sets the text.
                default:
                    break;
            }
            textView.setText(name);
        } else {
            // The text is not cleared here, so a slot that becomes empty keeps its previous label
            // and only its icon changes.
            imageView.setImageResource(R.drawable.icon_lock_add);
        }
    }

    /**
     * Works like setUserDataUI but uses the SOS icons for fingerprints, cards and the empty state.
     */
    private void setUserDataSosUI(TextView textView, ImageView imageView, String name, int type) {
        if (!TextUtils.isEmpty(name)) {
            switch (type) {
                case 1:
                    imageView.setImageResource(com.symevel.business.R.drawable.icon_lock_fingerprint_sos);
                    break;
                case 2:
                    // Passwords have no SOS icon here, so the ordinary password icon is used.
                    imageView.setImageResource(R.drawable.icon_lock_password);
                    break;
                case 3:
                    imageView.setImageResource(com.symevel.business.R.drawable.icon_lock_card_sos);
                    break;
                default:
                    break;
            }
            textView.setText(name);
        } else {
            imageView.setImageResource(R.drawable.icon_lock_add_sos);
        }
    }

    @OnClick({R.id.iv_fingerprint1, R.id.iv_fingerprint2, R.id.iv_fingerprint3, R.id.iv_fingerprint4,
            R.id.iv_password1, R.id.iv_password2, R.id.iv_card1, R.id.iv_card2})
    public void onClick(View view) {
        // These two results are mutually exclusive per slot: lockDescript is set only for an empty
        // slot and intent only for a filled one.
        String lockDescript = "";
        Intent intent = null;
        // The payload sent to EditActivity: the whole user as JSON under DATA and the slot key
        // under Type. The map is then serialized again as a single JSON string.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put(DATA, GsonUtils.toJsonString(doorUserData));
        // Every case follows the same pattern. For example, tapping the first fingerprint with fp1
        // empty shows the add-fingerprint text, and with fp1 set it opens the rename screen keyed
        // "fp1".
        switch (view.getId()) {
            case R.id.iv_fingerprint1:
                String fp1 = doorUserData.getFp1();
                dataMap.put(Type, "fp1");
                if (TextUtils.isEmpty(fp1)) {
                    lockDescript = getString(R.string.addFingerprint);
                } else {
                    intent = EditActivity.buildIntent(getContext(), "修改指纹名称", "请输入指纹名称", GsonUtils.toJsonString(dataMap), EditActivity.EditType.editLock);
                }
                break;
            case R.id.iv_fingerprint2:
                String fp2 = doorUserData.getFp2();
                dataMap.put(Type, "fp2");
                if (TextUtils.isEmpty(fp2)) {
                    lockDescript = getString(R.string.addFingerprint);
                } else {
                    intent = EditActivity.buildIntent(getContext(), "修改指纹名称", "请输入指纹名称", GsonUtils.toJsonString(dataMap), EditActivity.EditType.editLock);
                }
                break;
            case R.id.iv_fingerprint3:
                String fp3 = doorUserData.getFp3();
                dataMap.put(Type, "fp3");
                if (TextUtils.isEmpty(fp3)) {
                    lockDescript = getString(R.string.addFingerprint);
                } else {
                    intent = EditActivity.buildIntent(getContext(), "修改指纹名称", "请输入指纹名称", GsonUtils.toJsonString(dataMap), EditActivity.EditType.editLock);
                }
                break;
            case R.id.iv_fingerprint4:
                String fp4 = doorUserData.getFp4();
                dataMap.put(Type, "fp4");
                if (TextUtils.isEmpty(fp4)) {
                    lockDescript = getString(R.string.addFingerprint);
                } else {
                    intent = EditActivity.buildIntent(getContext(), "修改指纹名称", "请输入指纹名称", GsonUtils.toJsonString(dataMap), EditActivity.EditType.editLock);
                }
                break;
            case R.id.iv_password1:
                String pwd1 = doorUserData.getPwd1();
                dataMap.put(Type, "pwd1");
                if (TextUtils.isEmpty(pwd1)) {
                    lockDescript = getString(R.string.addPassword);
                } else {
                    intent = EditActivity.buildIntent(getContext(), "修改密码名称", "请输入密码名称", GsonUtils.toJsonString(dataMap), EditActivity.EditType.editLock);
                }
                break;
            case R.id.iv_password2:
                String pwd2 = doorUserData.getPwd2();
                dataMap.put(Type, "pwd2");
                if (TextUtils.isEmpty(pwd2)) {
                    lockDescript = getString(R.string.addPassword);
                } else {
                    intent = EditActivity.buildIntent(getContext(), "修改密码名称", "请输入密码名称", GsonUtils.toJsonString(dataMap), EditActivity.EditType.editLock);
                }
                break;
            case R.id.iv_card1:
                String rf1 = doorUserData.getRf1();
                dataMap.put(Type, "rf1");
                if (TextUtils.isEmpty(rf1)) {
                    lockDescript = getString(R.string.addCard);
                } else {
                    intent = EditActivity.buildIntent(getContext(), "修改感应卡名称", "请输入感应卡名称", GsonUtils.toJsonString(dataMap), EditActivity.EditType.editLock);
                }
                break;
            case R.id.iv_card2:
                String rf2 = doorUserData.getRf2();
                dataMap.put(Type, "rf2");
                if (TextUtils.isEmpty(rf2)) {
                    lockDescript = getString(R.string.addCard);
                } else {
                    intent = EditActivity.buildIntent(getContext(), "修改感应卡名称", "请输入感应卡名称", GsonUtils.toJsonString(dataMap), EditActivity.EditType.editLock);
                }
                break;
            default:
                break;
        }
        // This cast requires the host activity to be a DeviceSettingActivity; the instruction
        // fragment receives the chosen add text.
        if (!TextUtils.isEmpty(lockDescript)) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(GateLockSpecificationFragment.getInstance(lockDescript));
        }
        // It stays null for empty slots and for any unmatched id, so nothing is started in those
        // cases.
        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only row 0, which edits the user name, and row 3, which opens the member-link fragment
        // through the host DeviceSettingActivity, respond; all other rows do nothing.
        if (position == 0) {
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put(DATA, GsonUtils.toJsonString(doorUserData));
            dataMap.put(Type, "name");
            startActivity(EditActivity.buildIntent(getContext(), "编辑用户名称", "请输入用户名称", GsonUtils.toJsonString(dataMap), EditActivity.EditType.editLock));
        } else if (position == 3) {
            ((DeviceSettingActivity) getActivity()).showHideFragment(GateLockRelateMemberFragment.getInstance(mDevice, doorUserData));
        }
    }
}
