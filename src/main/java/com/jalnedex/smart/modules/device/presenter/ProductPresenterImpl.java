/*
 * Loads the product catalogue from the bundled category_config.json and starts the add flow for a
 * chosen product. getCategoryList parses the file into CategoryBean objects and hands them to the
 * view as categories. It then flattens them into one mixed list in which each category is followed
 * by its products. addDevice opens MixPadActivity for a gateway product from the matching
 * DeviceSource, and AddDeviceActivity with the product's add type for every other product.
 */
package com.jalnedex.smart.modules.device.presenter;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.symevel.business.utils.GsonUtils;
import com.symevel.business.utils.JsonUtils;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.modules.device.add.AddDeviceActivity;
import com.jalnedex.smart.modules.device.add.ProductActivity;
import com.jalnedex.smart.modules.device.contract.DeviceContract;
import com.jalnedex.smart.modules.device.model.CategoryBean;
import com.jalnedex.smart.modules.mixpad.view.MixPadActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductPresenterImpl extends BaseActivityPresenter<ProductActivity> implements DeviceContract.ProductPresenter {
    public ProductPresenterImpl(ProductActivity iView) {
        super(iView);
    }


    @Override
    public void getCategoryList() {
        // Loading is shown and dismissed within the same synchronous call.
        showLoading();
        String json = JsonUtils.getJson("category_config.json", MyApplication.getInstance());
        // The parsed result is cast without a check to a list of CategoryBean.
        List<CategoryBean> categoryList = (List<CategoryBean>) GsonUtils.parseJson(json, new TypeToken<List<CategoryBean>>() {

        }.getType());
        getView().getCategoryList(categoryList);
        // The list is raw because it mixes CategoryBean headers with their products. For example,
        // C1[p1, p2] and C2[p3] give C1, p1, p2, C2, p3.
        List productList = new ArrayList<>();
        for (CategoryBean categoryBean : categoryList) {
            productList.add(categoryBean);
            productList.addAll(categoryBean.getProductList());
        }
        getView().getProductList(productList);
        dismissLoading();
    }

    @Override
    public void addDevice(CategoryBean.Product product) {
        Intent intent;
        // equals is called on the product's own category code and source, so both must be
        // non-null. They are compared with the enum constants' names.
        if (product.getCategoryCode().equals(CategoryBean.CategoryCode.Gateway.toString()) && product.getSource().equals(CategoryBean.DeviceSource.zenlavex.toString())) {
            intent = MixPadActivity.buildIntent(getContext(), true);
            getContext().startActivity(intent);
        } else {
            intent = AddDeviceActivity.buildIntent(getContext(), product.getAddDeviceType(), product);
            getContext().startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {

    }
}
