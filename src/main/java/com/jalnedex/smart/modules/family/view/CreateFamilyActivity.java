/*
 * Screen where the user names a new family, can give an optional community name, can pick a
 * province, city and district, and submits through the presenter. A boolean intent extra read in
 * initView decides whether a successful create also opens the main screen. On every success a
 * sticky ADD FamilyEvent is posted and the screen closes. The presenter answers through showTipMsg
 * and addSuccess. The city picker is created once in initView and is reconfigured on every tap of
 * the place field.
 */
package com.jalnedex.smart.modules.family.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.symevel.business.constants.EnumConstants;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.eventbus.FamilyEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.presenter.CreateFamilyPresenterImpl;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.EditTextWatcher;

import org.greenrobot.eventbus.EventBus;

public class CreateFamilyActivity extends BaseActivity<CreateFamilyPresenterImpl> implements FamilyContract.CreateFamilyView {
    /**
     * Used only as the intent extra key for the boolean flag, not as a log tag.
     */
    private static final String TAG = "withoutHome";
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;

    @BindView(R.id.btn_submit)
    Button submitBtn;

    @BindView(R.id.et_home_name)
    EditText homeNameEt;

    @BindView(R.id.et_community_name)
    EditText communityNameEt;

    @BindView(R.id.tv_family_place)
    TextView placeTv;

    private CityPickerView cityPickerView = null;

    /**
     * True only when the launching intent carried the flag set to true; addSuccess reads it.
     */
    private boolean isInit = false;

    public static Intent buildIntent(Context context) {
        return new Intent(context, CreateFamilyActivity.class);
    }

    /**
     * Pass true when the user has no family yet, so that a successful create also starts
     * MainActivity.
     */
    public static Intent buildIntent(Context context, boolean withoutHome) {
        Intent intent = new Intent(context, CreateFamilyActivity.class);
        intent.putExtra(TAG, withoutHome);
        return intent;
    }

    @Override
    public void initView() {
        // A missing extra defaults to false, so the one-argument buildIntent gives the normal
        // case.
        if (getIntent() != null) {
            isInit = getIntent().getBooleanExtra(TAG, false);
        }

        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        toolBar.setCenterText("创建家庭");
        toolBar.setBackgroundColor(Color.WHITE);
        matchHomeNameEt();
        // The picker must exist before selectFamilyPlace runs; init(this) ties it to this
        // activity.
        cityPickerView = new CityPickerView();
        cityPickerView.init(this);

    }

    private void matchHomeNameEt() {
        // Both fields pass the same value of 10 to EditTextWatcher.setEditText.
        new EditTextWatcher(homeNameEt).setEditText(10);
        new EditTextWatcher(communityNameEt).setEditText(10);
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        String familyName = homeNameEt.getText().toString().trim();
        // A name of only spaces trims to empty and is rejected with a tip, while the community
        // name may stay empty.
        if (TextUtils.isEmpty(familyName)) {
            showTipMsg("请输入家庭名称");
            return;
        }

        String communityName = communityNameEt.getText().toString().trim();

        // The result comes back later through showTipMsg or addSuccess, not as a return value.
        presenter.createFamily(familyName, communityName);
    }

    @OnClick(R.id.tv_family_place)
    public void selectFamilyPlace(View view) {
        // The config is rebuilt on each tap with Beijing and Daxing as the preset choice. Only the
        // province wheel loops; the city and district wheels do not.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#333333")
                .province("北京市")
                .city("北京市")
                .district("大兴区")
                .titleTextSize(14)
                .cancelTextSize(13)
                .confirmTextSize(13)
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(10)
                .build();
        cityPickerView.setConfig(cityConfig);

        cityPickerView.showCityPicker();

        // The listener is set again on each tap and runs when the user confirms a choice.
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                // The text changes only when all three levels are present. The names are joined
                // with no separator, so the preset choice gives "北京市北京市大兴区".
                if (province != null && city != null && district != null) {
                    String provinceName = province.getName();
                    String cityName = city.getName();
                    String districtName = district.getName();
                    placeTv.setText(provinceName + cityName + districtName);
                }
            }
        });
    }

    @Override
    protected CreateFamilyPresenterImpl createPresenter() {
        return new CreateFamilyPresenterImpl(this);
    }

    @Override
    public void showTipMsg(String msg) {
        showEmptyToast(msg);
    }

    @Override
    public void addSuccess() {
        // MainActivity is opened only in the no-family flow, with true as its second argument.
        if (isInit) {
            startActivity(MainActivity.buildIntent(this,true));
        }
        // Because the post is sticky, subscribers that register after this point still receive the
        // ADD event.
        EventBus.getDefault().postSticky(new FamilyEvent(EnumConstants.ActionType.ADD));
        finish();
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_family;
    }
}
