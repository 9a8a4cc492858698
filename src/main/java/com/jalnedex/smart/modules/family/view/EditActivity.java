/*
 * Single-field edit screen reused for several kinds of edit, chosen by an EditType extra: user
 * nickname, floor add and rename, device and RLDevice name, family name and remark, MixPad wake-up
 * word, and door lock user labels. initView reads the extras, sets the length counter, prefills
 * the field from the JSON data extra and wires the toolbar's save item to editSave. editSave
 * parses the same data extra into the matching type and hands the trimmed text to the matching
 * presenter call. Both setup helpers and editSave switch on mEditType, so it must be read from the
 * intent first.
 */
package com.jalnedex.smart.modules.family.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.Floor;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.symevel.business.utils.GsonUtils;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.device.model.RLDevice;
import com.jalnedex.smart.modules.family.contract.EditContract;
import com.jalnedex.smart.modules.family.presenter.EditPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.EditTextWatcher;

import java.util.Map;

/**
 * Edit，编辑界面。
 */
public class EditActivity extends BaseActivity<EditPresenterImpl> implements EditContract.View{
    /**
     * NAME holds the toolbar title, HINT the field hint, TYPE the EditType, and DATA a string
     * whose shape depends on TYPE.
     */
    private static final String NAME = "name";
    private static final String HINT = "hint";
    private static final String TYPE = "type";
    private static final String DATA = "data";

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.et_name)
    EditText nameEt;

    @BindView(R.id.textInputLayout)
    TextInputLayout textInputLayout;

    /**
     * Set once in initView from the TYPE extra; it selects the branch taken in initEditText,
     * initNameEt and editSave.
     */
    private EditType mEditType;

    /**
     * data is the JSON of the object being edited, such as a Family for editFamilyName or a Device
     * for editDeviceName, or a raw value for editFamilyRemarkName.
     */
    public static Intent buildIntent(Context context, String name, String hint, String data, EditType type) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra(NAME, name);
        intent.putExtra(HINT, hint);
        intent.putExtra(TYPE, type);
        intent.putExtra(DATA, data);
        return intent;
    }

    @Override
    public void initView() {
        // Without an intent nothing is set up, including the save click handler.
        if (getIntent() == null) {
            return;
        }
        String name = getIntent().getStringExtra(NAME);
        String hint = getIntent().getStringExtra(HINT);
        nameEt.setHint(hint);
        mEditType = (EditType) getIntent().getSerializableExtra(TYPE);

        // Must come after mEditType is read, since both helpers switch on it.
        initEditText();

        initNameEt();

        toolBar.setCenterText(name);
        // The save label comes from the R class of another package.
        toolBar.setRightItemText(getString(cn.aldevia.h5container.R.string.save));

        toolBar.setOnRightItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSave();
            }
        });
    }

    @Override
    public void editSave() {
        String content = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showEmptyToast("请输入编辑内容");
            return;
        }
        // DATA is read again here rather than kept in a field, so it is the same string that was
        // used for the prefill.
        String data = getIntent().getStringExtra(DATA);

        // Each branch parses DATA into the type it expects; a type with no branch here does
        // nothing.
        switch (mEditType) {
            case editUserName:
                presenter.modifyNickName(content);
                break;

            case editAddFloor:
                Family family = GsonUtils.parseJson(data, Family.class);
                // The new floor uses the phone and family id taken from the parsed Family.
                presenter.addFloor(family.getPhone(), content, family.getFamilyId());
                break;

            case editFloorName:
                Floor floor = GsonUtils.parseJson(data, Floor.class);
                // The floor rename takes the cached current user name, not data from the intent.
                String userName = UserCache.getCurrentUserName(this);
                presenter.editFloor(userName, floor.getFloorId(), content);
                break;

            case editDeviceName:
                Device device = GsonUtils.parseJson(data, Device.class);
                // The parsed copy gets the new name before it is sent, so the presenter receives
                // the whole object.
                device.setDeviceName(content);
                presenter.modifyDeviceName(device);
                break;

            case editRLDeviceName:
                RLDevice rlDevice = GsonUtils.parseJson(data, RLDevice.class);
                rlDevice.setDeviceName(content);
                presenter.modifyRLDevice(rlDevice);
                break;

            case editFamilyName:
                Family familyNew = GsonUtils.parseJson(data, Family.class);
                presenter.modifyFamilyName(String.valueOf(familyNew.getFamilyId()),content);
                break;

            case editFamilyRemarkName:
                // Here DATA is passed as it is, not parsed as JSON.
                presenter.modifyFamilyNickName(data, content);
                break;

            case editMixPadWakeup:
                // The minimum is 3 characters, and initEditText passes 4 for this type, so "ab" is
                // rejected here.
                if (content.length() < 3) {
                    showEmptyToast("请输入至少3-4位唤醒词", CustomerToast.ToastType.Fail);
                    return;
                }
                Device mixPad = GsonUtils.parseJson(data,Device.class);
                presenter.modifyMixPadWakeUpWord(mixPad,content);
                break;
            case editLock:
                // Lock data is a JSON map in which "Type" names the credential slot and "data"
                // holds a nested JSON string of a DoorUserBind.
                Map map = GsonUtils.parseJson(data, Map.class);
                if (map != null) {

                    String type = (String) map.get("Type");
                    DoorUserBind doorUserBind = GsonUtils.parseJson((String) map.get("data"), DoorUserBind.class);
                    presenter.editLockDoorUserBind(doorUserBind,type, content);
                }
                break;
        }
    }

    @Override
    public void initWakeUpWord() {
        // Prefills from the stored "wakeup" setting of the current MixPad, and returns early if
        // there is no MixPad or no setting.
        Device mixPad = HomeMateManager.getInstance().getMixPad();
        if (mixPad == null) {
            return;
        }
        DeviceSetting deviceSetting = DeviceSettingDao.
                getInstance().getDeviceSetting(mixPad.getDeviceId(), "wakeup");
        if (deviceSetting == null) return;
        // Adding spaces around each slash does not move the cut that split makes. For example
        // "a/b" becomes "a / b", splits into "a " and " b", and the trimmed second part "b" is
        // shown.
        String wakeUpWords = deviceSetting.getParamValue().replace("/", " / ");
        // 唤醒词：小He小He请开灯/小He小He请开啊啊啊和经济和思考
        if (!StringUtil.isEmpty(wakeUpWords)) {
            String[] words = wakeUpWords.split("/");
            String newWords ="";
            // A value with no slash gives one element, so newWords stays empty and the field is
            // left unchanged.
            if(CollectionUtils.isNotEmpty(words)&&words.length>1){
                newWords = words[1];
            }
            if (!StringUtil.isEmpty(newWords)) {
                nameEt.setText(newWords.trim());
            }
        }
    }

    /**
     * 初始化EditText, 限制可输入字符串的长度
     */
    private void initEditText() {
        // The starting value of 6 is overwritten in every branch; the last line applies whichever
        // length was chosen as the counter maximum.
        int length = 6;
        EditTextWatcher editTextWatcher = new EditTextWatcher(nameEt);
        switch (mEditType){
            // The floor types only set the counter and pass no limit to EditTextWatcher.
            case editAddFloor:
            case editFloorName:
                length = 6;
                textInputLayout.setCounterMaxLength(6);
                break;

            // The family name likewise gets a counter of 10 and no EditTextWatcher limit.
            case editFamilyName:
                length = 10;
                textInputLayout.setCounterMaxLength(10);
                break;
            case editMixPadWakeup:
                length = 4;
                editTextWatcher.setEditText(length);
                break;
            // Every other type passes 10 to EditTextWatcher and ends with a counter of 10.
            default:
                length = 10;
                editTextWatcher.setEditText(10);
                break;
        }
        textInputLayout.setCounterMaxLength(length);
    }

    /**
     * 初始化名称EditText
     */
    private void initNameEt() {
        // The prefill source depends on the type; the floor and remark types get no prefill and
        // show only the hint.
        String data = getIntent().getStringExtra(DATA);
        switch (mEditType){
            case editUserName:
                // The name comes from the locally stored account of the cached current user; if
                // there is no account, the field stays empty.
                Account account = LocalDataApi.getAccount(UserCache.getCurrentUserName(this));
                if (account != null) {
                    nameEt.setText(account.getUserName());
                }
                break;
            case editDeviceName:
                Device device = GsonUtils.parseJson(data,Device.class);
                nameEt.setText(device.getDeviceName());
                break;
            case editRLDeviceName:
                RLDevice rlDevice = GsonUtils.parseJson(data,RLDevice.class);
                nameEt.setText(rlDevice.getDeviceName());
                break;
            case editFamilyName:
                Family family = GsonUtils.parseJson(data,Family.class);
                nameEt.setText(family.getFamilyName());
                break;

            case editMixPadWakeup:
                initWakeUpWord();
                break;
            case editLock:
                Map map = GsonUtils.parseJson(data, Map.class);
                if (map != null) {
                    String type = (String) map.get("Type");
                    DoorUserBind doorUserBind = GsonUtils.parseJson((String) map.get("data"), DoorUserBind.class);

                    // Maps the slot name to a number from 0 to 7 so the second switch can pick the
                    // matching DoorUserBind getter. An unknown name keeps -1 and leaves the field
                    // empty.
                    int typePosition = -1;
                    switch (type) {
                        case "fp1":
                            typePosition = 0;
                            break;
                        case "fp2":
                            typePosition = 1;
                            break;
                        case "fp3":
                            typePosition = 2;
                            break;
                        case "fp4":
                            typePosition = 3;
                            break;
                        case "pwd1":
                            typePosition = 4;
                            break;
                        case "pwd2":
                            typePosition = 5;
                            break;
                        case "rf1":
                            typePosition = 6;
                            break;
                        case "rf2":
                            typePosition = 7;
                            break;
                    }

                    switch (typePosition) {
                        case 0:
                            nameEt.setText(doorUserBind.getFp1());
                            break;
                        case 1:
                            nameEt.setText(doorUserBind.getFp2());
                            break;
                        case 2:
                            nameEt.setText(doorUserBind.getFp3());
                            break;
                        case 3:
                            nameEt.setText(doorUserBind.getFp4());
                            break;
                        case 4:
                            nameEt.setText(doorUserBind.getPwd1());
                            break;
                        case 5:
                            nameEt.setText(doorUserBind.getPwd2());
                            break;
                        case 6:
                            nameEt.setText(doorUserBind.getRf1());
                            break;
                        case 7:
                            nameEt.setText(doorUserBind.getRf2());
                            break;
                    }

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class teardown.
        presenter.onDestroy();
    }

    @Override
    protected EditPresenterImpl createPresenter() {
        return new EditPresenterImpl(this);
    }

    @Override
    public void showTipMsg(String msg) {
        showEmptyToast(msg);
    }


    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    /**
     * Java enums are Serializable, so a value can be passed through the intent by buildIntent and
     * read back with getSerializableExtra.
     */
    public enum EditType{
        editMixPadWakeup,editDeviceName,editRLDeviceName, editFamilyName, editAddFloor, editFloorName,editUserName,editFamilyRemarkName,editLock
    }
}
