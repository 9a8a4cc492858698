/*
 * Lists the public monitor cameras, fetched through PublicMonitorPresenterImpl, and plays them in
 * the list's rows. A tap to play on a row asks the presenter for that device's stream path. The
 * reply updates every row with a matching id and tells the adapter to play it. A full-screen tap
 * opens FullScreenMonitiorActivity with the device id. On return, if that device was the one
 * playing inline, its path is fetched again.
 */
package com.jalnedex.smart.modules.monitor.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.symevel.business.utils.CommonUtil;
import com.jalnedex.smart.base.BaseActivity;
import com.jalnedex.smart.common.bean.PublicMonitorBean;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.monitor.adapter.PublicMonitorAdapter;
import com.jalnedex.smart.modules.monitor.contract.PublicMonitorContract;
import com.jalnedex.smart.modules.monitor.presenter.PublicMonitorPresenterImpl;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 公区监控
 */
public class PublicMonitorListActivity extends BaseActivity<PublicMonitorPresenterImpl> implements PublicMonitorContract.View {

    @BindView(R.id.toolbar)
    CustomerToolBar mToolbar;
    @BindView(R.id.recycleview)
    RecyclerView mRv;

    private PublicMonitorAdapter mPublicMonitorAdapter;

    /**
     * Starts as an empty list and is replaced by the device list in getLVDeviceList; the click
     * callbacks read rows from whichever list is current.
     */
    private List<PublicMonitorBean> mPublicMonitorBeanList;
    //保存全屏监控的postion
    private int mFullPosition=-1;
    /**
     * Row last asked to play inline; -1 means none yet. onResume compares it with mFullPosition.
     */
    private int mCurrentPostion=-1;

    public static Intent buildIntent(Context context) {
        return new Intent(context, PublicMonitorListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    public void initView() {

        mToolbar.setCenterText("公区视频");

        mToolbar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                mPublicMonitorAdapter.onDestory();
            }
        });
        // The request is sent before the list and adapter below exist, so its result must arrive
        // after initView returns, because getLVDeviceList writes to the adapter.
        presenter.getLVDeviceList();
        mPublicMonitorBeanList=new ArrayList<>();

        mPublicMonitorAdapter = new PublicMonitorAdapter(mPublicMonitorBeanList, this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.symevel.business.R.color.lineColor)
                .margin(CommonUtil.convertDIP2PX(this, 1))
                .build());
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mPublicMonitorAdapter);

        mPublicMonitorAdapter.setOnItemViewClickListener(new PublicMonitorAdapter.OnItemViewClickListener() {
            @Override
            public void onFullScreen(int position) {
                // Recorded so that onResume knows which row went full screen.
                mFullPosition=position;
                //全屏
                PublicMonitorBean bean = mPublicMonitorBeanList.get(position);
                // Only the id is passed; the full-screen screen fetches its own stream path.
                Intent intent = FullScreenMonitiorActivity.buildIntent(PublicMonitorListActivity.this, bean.getExtId());
                startActivity(intent);
            }

            @Override
            public void onPlay(int position) {
                mCurrentPostion=position;
                //播放
                PublicMonitorBean bean = mPublicMonitorBeanList.get(position);
                presenter.getLivePath(bean.getExtId());
            }

            @Override
            public void showToast(String msg) {
                showEmptyToast(msg);
            }

            @Override
            public void retry(int postion) {
                PublicMonitorBean bean = mPublicMonitorBeanList.get(postion);
                // The row is marked as loading before the new request; getLivePath clears the mark
                // when the path arrives.
                bean.setLoading(true);
                presenter.getLivePath(bean.getExtId());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Example: row 2 plays inline (current 2), then goes full screen (full 2); on return the
        // path for row 2 is fetched again. If row 4 went full screen instead, nothing is fetched.
        // mFullPosition is never reset, so each later resume repeats the fetch while the two still
        // match.
        if(mFullPosition!=-1){
            //从全屏返回且全屏的是当前播放项时, 重新获取直播地址
            if(mFullPosition==mCurrentPostion){
                presenter.getLivePath(mPublicMonitorBeanList.get(mFullPosition).getExtId());
            }
        }
    }

    @Override
    protected PublicMonitorPresenterImpl createPresenter() {
        return new PublicMonitorPresenterImpl(this);
    }

    @Override
    public void getLVDeviceList(List list) {
        // The adapter received the first, empty list, so update must pass it the new list as well.
        mPublicMonitorBeanList=list;
        mPublicMonitorAdapter.update(mPublicMonitorBeanList);
    }

    @Override
    public void getLivePath(PublicMonitorBean publicMonitorBean) {
        // Every row whose id matches is updated and played, so a duplicated id plays in each of
        // its rows.
        for (int i=0;i<mPublicMonitorBeanList.size();i++){
            PublicMonitorBean monitorBean = mPublicMonitorBeanList.get(i);
            if(monitorBean.getExtId().equals(publicMonitorBean.getExtId())){
                monitorBean.setDecryptKey(publicMonitorBean.getDecryptKey());
                monitorBean.setPath(publicMonitorBean.getPath());
                // The play state is reset to 0 and loading is cleared before playLive, so the row
                // leaves its loading or retry display.
                monitorBean.setPlayState(0);
                monitorBean.setLoading(false);
                mPublicMonitorAdapter.playLive(i);
            }
        }
    }

    @Override
    public void showTipMsg(String tips) {
        showEmptyToast(tips);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released here as well as on the toolbar back click.
        mPublicMonitorAdapter.onDestory();
    }
}
