/*
 * Shows a housekeeper contact page with a titled toolbar and a back icon. Tapping the copy view
 * puts a fixed contact string on the system clipboard and shows a success toast. The page has no
 * presenter, because createPresenter returns null, so the copy click is its only behavior.
 */
package com.jalnedex.smart.modules.community.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToast;
import com.jalnedex.smart.widgets.CustomerToolBar;

public class ContactHouseKeeperFragment extends BaseSingleFragment {

    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    public static ContactHouseKeeperFragment getInstance() {
        return new ContactHouseKeeperFragment();
    }

    @Override
    protected void initTitle() {
        // Sets the toolbar title to the housekeeper string and shows the black back icon on the
        // left.
        toolBar.setCenterText(getString(R.string.service_housekeeper));
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
    }

    @Override
    protected void onViewCreated() {

    }

    @OnClick(R.id.tv_copy)
    public void copyWeiChat(View view) {
        // The clipboard service is taken from the host activity, so this runs only while the
        // fragment is attached.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is stored as plain clip data under the label "Label", replacing whatever the
        // clipboard held before.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", "13000000000"));
        showEmptyToast(getString(R.string.copyTip), CustomerToast.ToastType.Success);
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        // No presenter is created, so nothing in this page calls one.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_contact_housekeeper;
    }

}
