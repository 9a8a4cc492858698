/*
 * Shows the signed-in account's profile: a round avatar and a list of rows whose right-hand text
 * holds the user name and phone, each row opening an editor. initView builds the list from local
 * account data, then subscribes to sticky update events that rewrite row 0 or 1 when the name or
 * phone changes elsewhere. Changing the avatar starts from a bottom dialog that calls the
 * presenter. Camera, gallery and crop results and permission answers also go to the presenter
 * through onActivityResult and onRequestPermissionsResult, and showAvatar displays a URL it is
 * given. Logout asks for confirmation, ends the session and restarts at the login screen in a
 * fresh task.
 */
package com.jalnedex.smart.modules.mine.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlavex.homemate.api.LocalDataApi;
import com.zenlavex.homemate.api.UserApi;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.CommonUtil;
import com.symevel.business.widget.ConfirmDialog;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.adapter.CommonListItemAdapter;
import com.jalnedex.smart.common.bean.ListItem;
import com.jalnedex.smart.common.constants.Constants;
import com.jalnedex.smart.common.eventbus.UpdateDataEvent;
import com.jalnedex.smart.common.helper.ImagePickHelper;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.manager.HomeMateManager;
import com.jalnedex.smart.modules.family.view.EditActivity;
import com.jalnedex.smart.modules.mine.contract.PersonalContract;
import com.jalnedex.smart.modules.mine.presenter.PersonalPresenterImpl;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.jalnedex.smart.widgets.BottomDialog;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseActivity<PersonalPresenterImpl> implements PersonalContract.PersonalView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.rv_personal_items)
    RecyclerView itemsRv;
    @BindView(R.id.iv_user)
    ImageView userIv;

    /**
     * mItemList is the list handed to the adapter. update() edits its rows in place at indexes 0
     * and 1, so those positions must match the order getData builds.
     */
    private CommonListItemAdapter mAdapter;
    private List<ListItem> mItemList;

    public static Intent buildIntent(Context context) {
        return new Intent(context, PersonalInfoActivity.class);
    }

    @Override
    public void initView() {
        toolBar.setCenterText(getString(R.string.userInfo));
        toolBar.setCenterTextColor(getResources().getColor(com.symevel.business.R.color.colorTextBlack));
        mItemList = new ArrayList<>();
        mAdapter = new CommonListItemAdapter(mItemList);
        itemsRv.setLayoutManager(new LinearLayoutManager(this));
        itemsRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.symevel.business.R.color.colorHint).margin(CommonUtil.convertDIP2PX(this, 1))
                .build());
        itemsRv.setAdapter(mAdapter);
        // The list must be filled before registering: a sticky UpdateDataEvent is delivered during
        // register, and update() reads rows 0 and 1, which an empty list would not have.
        getData();
        EventBus.getDefault().register(this);
        mAdapter.setOnItemClickListener(this);
        presenter.getAvatar();
    }

    /**
     * Builds one text row for each entry of the personalItem string array, calling
     * setShowRight(true) on every row. Only rows 0 and 1 get right-hand text (user name, phone),
     * and only when a local Account exists for the cached user id; with no account every row shows
     * just its label. Example: a three-entry array gives a name row, a phone row and a third row
     * with no value.
     */
    private void getData() {
        Account account = LocalDataApi.getAccount(UserCache.getCurrentUserId(ViHomeApplication.getContext()));
        String[] personalItems = getResources().getStringArray(R.array.personalItem);
        for (int i = 0; i < personalItems.length; i++) {
            ListItem<String> item = new ListItem<>(personalItems[i]);
            item.setType(ListItem.ListType.Text.getValue());
            item.setShowRight(true);
            if (account != null) {
                if (i == 0) {
                    item.setRightName(account.getUserName());
                } else if (i == 1) {
                    item.setRightName(account.getPhone());
                }
            }
            mItemList.add(item);
        }
        mAdapter.setNewData(mItemList);
    }

    @Override
    protected PersonalPresenterImpl createPresenter() {
        return new PersonalPresenterImpl(this);
    }

    @OnClick(R.id.iv_user)
    public void changeUserImage(View v) {
        showBottomDialog();
    }

    @OnClick(R.id.btn_logout)
    public void logout(View v) {
        // Nothing happens until the user confirms; only then is the API logout sent with the
        // cached user name and the manager's session cleared.
        new ConfirmDialog.Builder(this)
                .setTitle(getString(com.symevel.business.R.string.tip))
                .setMessage("您确认退出当前账号吗？")
                .setConfirmListener(new ConfirmDialog.OnDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UserApi.logout(UserCache.getCurrentUserName(PersonalInfoActivity.this));
                        HomeMateManager.getInstance().logout();
                        Intent intent = LoginActivity.buildIntent(ViHomeApplication.getContext());
                        // Clearing the task removes this screen and everything under it, so Back
                        // from login cannot reach the signed-out account.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }).create().show();
    }

    /**
     * Sticky with MAIN mode: the latest event is replayed on register and handled on the UI
     * thread, where the adapter may be touched. Data is cast to String, so the poster must send a
     * String for these two types; any other type is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void update(UpdateDataEvent event) {
        UpdateDataEvent.UpdateType type = event.getType();
        switch (type) {
            case UpdateBindPhone:
                String phone = (String) event.getData();
                mItemList.get(1).setRightName(phone);
                mAdapter.refreshNotifyItemChanged(1);
                break;
            case UpdateUserNickName:
                String nickName = (String) event.getData();
                mItemList.get(0).setRightName(nickName);
                mAdapter.refreshNotifyItemChanged(0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent output) {
        super.onActivityResult(requestCode, resultCode, output);
        // Results other than RESULT_OK are ignored. Only the gallery result passes the returned
        // Intent on; capture and crop results are handled without it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //拍照
                case ImagePickHelper.REQUEST_CAPTURE:
                    presenter.dealCapture();
                    break;
                case ImagePickHelper.REQUEST_PICK:
                    presenter.dealPick(output);
                    break;
                case ImagePickHelper.REQUEST_CROP:
                    presenter.dealCrop();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // The camera needs both requested permissions granted; an interrupted request arrives
            // with an empty array and falls through to the denied dialog.
            case Constants.REQUEST_CAPTURE_PERMISSIONS:
                // Request for camera permission.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted.
                    presenter.takePhoto();
                } else {
                    presenter.showPermissionDeniedDialog();
                }
                break;
            case Constants.REQUEST_PICK_PERMISSIONS:
                // Gallery access needs only the first permission to be granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted.
                    presenter.pickPhoto();
                } else {
                    presenter.showPermissionDeniedDialog();
                }
                break;
        }
    }

    private void showBottomDialog() {
        new BottomDialog.Builder(this)
            .setOnSelectListener(new BottomDialog.OnDialogSelectListener() {
                @Override
                public void onSelect() {
                    presenter.selectPicture();
                }
            }).setOnTakeListener(new BottomDialog.OnDialogTakePhotoListener() {
                @Override
                public void onTake() {
                    presenter.takeAPhoto();
                }
            }).create().show();
    }

    @Override
    public void showAvatar(String avatarUrl) {
        // Disk and memory caches are both skipped, so each call loads from the URL afresh, and a
        // new avatar stored under the same URL appears instead of a cached copy. circleCrop makes
        // the image round, and img_user shows while the image loads.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_user)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(this).load(avatarUrl).apply(options).into(userIv);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow the rows built in getData: 0 edits the nickname, 1 changes the bound
        // phone and 2 opens account and security. Any other position leaves intent null, and
        // nothing starts.
        Intent intent = null;
        switch (position) {
            case 0:
                // The title and hint are fixed strings for nickname editing, and the starting text
                // is empty.
                intent = EditActivity.buildIntent(this, "修改昵称", "请输入昵称", "", EditActivity.EditType.editUserName);
                break;
            case 1:
                intent = CommonFragmentActivity.buildIntent(this, CommonFragmentActivity.PersonalSettingType.ModifyBindPhone);
                break;
            case 2:
                intent = CommonFragmentActivity.buildIntent(this, CommonFragmentActivity.PersonalSettingType.AccountAndSecurity);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }
}
