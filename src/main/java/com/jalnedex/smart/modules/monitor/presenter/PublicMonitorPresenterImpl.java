/*
 * Both requests go through one SymevelModel and report back by OnResultCallBack. getLVDeviceList
 * shows the view's loading indicator and hides it on either outcome. getLivePath shows no
 * indicator and reports a failure only as a toast. Successful results are passed to the view's
 * method of the same name.
 */
package com.jalnedex.smart.modules.monitor.presenter;

import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.base.BaseActivityPresenter;
import com.jalnedex.smart.common.bean.PublicMonitorBean;
import com.jalnedex.smart.common.model.SymevelModel;
import com.jalnedex.smart.modules.monitor.contract.PublicMonitorContract;
import com.jalnedex.smart.modules.monitor.view.PublicMonitorListActivity;

import java.util.List;

/**
 * Fetches the live device list and per-device stream paths through SymevelModel, and hands the
 * results to the list activity.
 */
public class PublicMonitorPresenterImpl extends BaseActivityPresenter<PublicMonitorListActivity> implements PublicMonitorContract.Presenter {

    /**
     * Created once in the constructor and reused for every request, so both callbacks share one
     * model.
     */
    private SymevelModel mSymevelModel;

    public PublicMonitorPresenterImpl(PublicMonitorListActivity view) {
        super(view);
        mSymevelModel = new SymevelModel();
    }

    @Override
    public void getLVDeviceList() {
        // The indicator is shown before the request starts; each callback below hides it, so it
        // never stays up after a reply.
        getView().showLoading();
        mSymevelModel.getLiveDeviceList(new OnResultCallBack<List<PublicMonitorBean>>() {
            @Override
            public void onResult(List<PublicMonitorBean> bean) {
                getView().getLVDeviceList(bean);
                dismissLoading();
            }

            @Override
            public void onFailed(String msg) {
                getView().showEmptyToast(msg);
                getView().dismissLoading();
            }
        });
    }

    @Override
    public void getLivePath(String iotId) {
        // The model returns only a path string, so it is wrapped in a new bean keyed by iotId; the
        // view finds the row to update by matching this id.
        mSymevelModel.getLivePath(iotId, new OnResultCallBack<String>() {
            @Override
            public void onResult(String bean) {
                PublicMonitorBean monitorBean = new PublicMonitorBean();
                monitorBean.setExtId(iotId);
                monitorBean.setPath(bean);
                getView().getLivePath(monitorBean);
            }

            @Override
            public void onFailed(String msg) {
                // A failure only shows a toast, so the row that asked for the path gets no state
                // change here.
                getView().showEmptyToast(msg);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
