/*
 * Lets the user invite someone to a family, either by typing a phone number or by showing a QR
 * code built from the family id. The Family arrives in the arguments under HOME and is read in
 * initTitle, which also renders the QR code; inviteMember relies on initTitle having run first. A
 * valid number goes to the presenter together with the current user's id and the family id. The
 * phone field's selected state marks invalid input and is cleared on the next edit through
 * onAccountChanged.
 */
package com.jalnedex.smart.modules.family.view.member;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.utils.QRUtils;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.utils.Validations;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.presenter.InviteMemberPresenterImpl;
import com.jalnedex.smart.widgets.ClearEditText;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.PhoneTextWatcher;

import java.util.HashMap;
import java.util.Map;

public class InviteMemberFragment extends BaseSingleFragment<InviteMemberPresenterImpl> {

    private static final String HOME = "home";

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.btn_member_invite)
    Button addBtn;
    @BindView(R.id.et_phone)
    ClearEditText phoneEt;
    @BindView(R.id.iv_qrcode)
    ImageView qrCodeIv;

    private Family mFamily;

    public static InviteMemberFragment getInstance(Family familyBean) {
        InviteMemberFragment addMemberFragment = new InviteMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(HOME, familyBean);
        addMemberFragment.setArguments(bundle);
        return addMemberFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_invite_member;
    }

    @Override
    protected InviteMemberPresenterImpl createPresenter() {
        return new InviteMemberPresenterImpl(this);
    }

    @Override
    protected void onViewCreated() {
        phoneEt.addTextChangedListener(new PhoneTextWatcher(phoneEt));
    }

    @OnClick(R.id.btn_member_invite)
    public void inviteMember(View view) {
        // 邀请成员：
        final String account = phoneEt.getText().toString().replace(" ", "");
        // Validation runs on the text with all spaces removed, e.g. "123 4567 8901" is checked as
        // "12345678901". On failure the field is marked selected, a toast is shown and nothing is
        // sent.
        if (!Validations.matchesPhoneNumber(account)) {
            phoneEt.setSelected(true);
            showToast(getString(R.string.account_error));
            return;
        }

        String currentUserId = UserCache.getCurrentUserId(getActivity());
        mPresenter.inviteMember(currentUserId, account, mFamily.getFamilyId());
    }

    /**
     * Runs after every text change; clearing the selected state removes the error marking left by
     * a failed invite.
     */
    public void onAccountChanged(Editable s) {
        phoneEt.setSelected(false);
    }

    @Override
    protected void initTitle() {
        if (getArguments() == null) {
            return;
        }
        // mFamily is assigned only here, so with null arguments it stays null and no QR code is
        // drawn.
        mFamily = (Family) getArguments().getSerializable(HOME);
        toolBar.setCenterText(getString(R.string.addMemeber));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });
        initQrCode();

    }

    /**
     * Builds a map holding only the family id, turns it into a JSON string with GsonUtils and
     * renders that string as a QR bitmap in the image view.
     */
    private void initQrCode() {
        String familyId = mFamily.getFamilyId();
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("familyId", familyId);
        String qrCodeValue = GsonUtils.toJsonString(infoMap);
        Bitmap qrCodeBitmap = QRUtils.getInstance().createQRCode(qrCodeValue);
        qrCodeIv.setImageBitmap(qrCodeBitmap);
    }
}
