/*
 * A form for authorising a family against a real house, filled in step by step. Choosing a city
 * and district asks the presenter for that area's projects, choosing a project asks for its
 * buildings, and choosing a house from those buildings sets selectHouse. The presenter answers
 * through getProjectList and getBuildingList, which only store the lists for the next dialog. The
 * submit button is enabled only when both text fields have content and a house is chosen, with the
 * fields' state kept in the button's tag. A successful submit makes the activity show
 * AuthFamilyDetailFragment with the family and the chosen house.
 */
package com.jalnedex.smart.modules.family.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zenlavex.homemate.bo.Family;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.interfaces.EditTextChangeListener;
import com.jalnedex.smart.interfaces.OnItemClickListener;
import com.jalnedex.smart.modules.family.contract.FamilyContract;
import com.jalnedex.smart.modules.family.model.BuildingBean;
import com.jalnedex.smart.modules.family.model.HouseBean;
import com.jalnedex.smart.modules.family.model.ProjectBean;
import com.jalnedex.smart.modules.family.presenter.AuthFamilyPresenterImpl;
import com.jalnedex.smart.widgets.ButtonEnableUtil;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.SelectHouseBottomDialog;
import com.jalnedex.smart.widgets.SelectProjectBottomDialog;

import java.util.List;

/**
 * @Description:授权家庭
 */
public class AuthFamilyFragment extends BaseSingleFragment<AuthFamilyPresenterImpl> implements FamilyContract.AuthFamilyView {

    /**
     * This is set by the presenter after a city is picked and is null until then, which blocks the
     * project dialog.
     */
    private List<ProjectBean> projectBeanList;
    /**
     * The house chosen in the house dialog; it is reset to null whenever another project is
     * picked.
     */
    private HouseBean selectHouse;
    /**
     * The buildings of the current project; a null or empty list blocks the house dialog.
     */
    private List<BuildingBean> buildingBeanList;
    @BindView(com.symevel.business.R.id.et_username)
    EditText userNameEt;
    @BindView(R.id.et_card)
    EditText cardEt;
    @BindView(R.id.tv_family_place)
    TextView familyPlaceTv;
    @BindView(R.id.tv_family_detail)
    TextView detailTv;
    @BindView(R.id.tv_family_project)
    TextView projectTv;
    @BindView(R.id.btn_submit)
    Button submitBtn;
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    /**
     * Created and initialised in onViewCreated, then reused by every tap on the place field.
     */
    private CityPickerView cityPickerView = null;



    private Family mFamily = null;

    /**
     * The family goes into the arguments under "param"; initTitle reads it back for submit and for
     * the detail screen.
     */
    public static Fragment getInStance(Family family) {
        AuthFamilyFragment fragment = new AuthFamilyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", family);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.btn_submit)
    public void authFamily(View view) {
        // Both values are trimmed before sending. The house id comes from selectHouse, which the
        // enabling rules in initView and the house dialog keep non-null while the button is
        // enabled.
        String userName = userNameEt.getText().toString().trim();
        String card = cardEt.getText().toString().trim();
        mPresenter.authFamily(selectHouse.getHouseId(), userName, card,mFamily.getFamilyId());
    }

    @Override
    protected AuthFamilyPresenterImpl createPresenter() {
        return new AuthFamilyPresenterImpl(this);
    }

    @Override
    protected void onViewCreated() {
        initView();
        cityPickerView = new CityPickerView();
        cityPickerView.init(getActivity());

    }

    @Override
    protected void initTitle() {
        toolBar.setLeftItemImage(R.drawable.icon_black_back);
        mFamily = (Family) getArguments().getSerializable("param");
        toolBar.setCenterText(getString(R.string.authFamilyManage));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackCurrent();
            }
        });

    }




    @Override
    protected int getLayout() {
        return R.layout.fragment_auth_family;
    }


    /**
     * The house dialog opens only once buildings have arrived for a chosen project. Picking a
     * house shows its full name and enables submit if the tag says both fields are filled.
     */
    @OnClick(R.id.tv_family_detail)
    public void selectFamilyDetail(View view) {
        if (buildingBeanList == null || buildingBeanList.size() == 0) {
            showEmptyToast("请选择有项目的城市");
            return;
        }
        SelectHouseBottomDialog.Builder builder = new SelectHouseBottomDialog.Builder(getActivity())
                .setBuildingBeanList(buildingBeanList).setSelectHouseListener(new SelectHouseBottomDialog.SelectHouseListener() {
                    @Override
                    public void selectHouse(HouseBean houseBean) {
                        selectHouse = houseBean;
                        detailTv.setText(selectHouse.getFullName());
                        // The tag holds the last allHasContent flag. It is null until the text
                        // fields first report, in which case the button is left as it is.
                        Object widget = submitBtn.getTag();
                        if (widget != null && (boolean) widget) {
                            submitBtn.setEnabled(true);
                        }
                    }
                });
        SelectHouseBottomDialog dialog = builder.create();
        dialog.show();
    }

    @OnClick(R.id.tv_family_place)
    public void selectFamilyPlace(View view) {
        // The picker's look and default position are set before every showing. The province wheel
        // wraps around, the city and district wheels do not, and ten items are visible.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#333333")
                .confirTextColor("#DC8867")
                .province("北京市")
                .city("北京市")
                .district("大兴区")
                .cancelTextColor("#999999")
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
        // The listener is set after the picker is shown and fires only once the user confirms a
        // choice.
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                // An incomplete selection is ignored, leaving the previous place text and project
                // list unchanged.
                if (province == null || city == null || district == null) {
                    return;
                }
                //请求该城市的项目列表
                mPresenter.getProjectList(city.getName(), district.getName());
                // The place text is the three names joined without separators, while the project
                // request above uses only the city and district.
                String home_province = province.getName();
                String home_city = city.getName();
                String home_district = district.getName();
                familyPlaceTv.setText(home_province + home_city + home_district);

            }
        });
    }

    @OnClick(R.id.tv_family_project)
    public void selectFamilyProject(View view) {
        // Only null is checked, so an empty list from the presenter still opens the dialog with
        // nothing to choose.
        if (projectBeanList == null) {
            showEmptyToast("请先选择有项目小区的地区");
            return;
        }
        SelectProjectBottomDialog.Builder builderProject = new SelectProjectBottomDialog.Builder(getActivity())
                .setProjectBeanList(projectBeanList).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Choosing a project requests its buildings, which feed
                        // selectFamilyDetail. A house picked earlier is cleared.
                        ProjectBean projectBean = projectBeanList.get(position);
                        selectHouse = null;
                        // Dropping the old buildings stops the house dialog from offering houses
                        // of the previous project until the new list arrives.
                        buildingBeanList = null;
                        detailTv.setText("");
                        submitBtn.setEnabled(false);
                        projectTv.setText(projectBean.getProjectName());
                        //请求该项目楼盘列表
                        mPresenter.getBuildingList(projectBean.getProjectId());
                    }
                });
        SelectProjectBottomDialog dialogProject = builderProject.create();
        dialogProject.show();


    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // ButtonEnableUtil watches the two text fields and reports through allHasContent whether
        // all of them have text.
        ButtonEnableUtil buttonEnableUtil = new ButtonEnableUtil(submitBtn);
        buttonEnableUtil.addEditText(userNameEt, cardEt);
        buttonEnableUtil.setListener(new EditTextChangeListener() {
            @Override
            public void allHasContent(boolean flag) {
                // The button is disabled first, then re-enabled only when both fields are filled
                // and a house is chosen. The flag is saved in the tag so the house dialog can
                // apply the same rule when a house is picked later.
                submitBtn.setEnabled(false);
                submitBtn.setTag(flag);
                if (flag) {
                    if (selectHouse == null) {
                        return;
                    }
                    submitBtn.setEnabled(true);
                }
            }
        });


    }

    @Override
    public void getProjectList(List<ProjectBean> beanList) {
        // The list is only stored; the project dialog reads it on the next tap.
        this.projectBeanList = beanList;
    }

    @Override
    public void getBuildingList(List<BuildingBean> buildingBeanList) {
        // The list is only stored; the house dialog reads it on the next tap.
        this.buildingBeanList = buildingBeanList;
    }

    /**
     * The activity is cast to FamilyActivity, so this fragment must be hosted by one. The detail
     * screen receives the family and the house that was submitted.
     */
    @Override
    public void authSuccess() {
        ((FamilyActivity) getActivity()).showHideFragment(AuthFamilyDetailFragment.getInStance(mFamily,selectHouse));
    }

}
