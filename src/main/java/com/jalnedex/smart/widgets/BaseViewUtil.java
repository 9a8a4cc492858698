/*
 * Wraps a content view in two nested frames and swaps loading and tip views in and out around it.
 * initView inflates the content, loading and tips views once. The loading view is attached to the
 * activity's content on first use, and the tips view to the target view's parent. Show and hide
 * calls find views by id through the activity, so mContext must be an Activity. A type code picks
 * the tip's icon, its text and whether the refresh button shows.
 */
package com.jalnedex.smart.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;

public class BaseViewUtil implements View.OnClickListener{

    /**
     * These are the type codes that showResultView takes. getErrorIcon, getErrorMsg and
     * setRefreshVisible each switch on these three values.
     */
    public static final int NULL_RESULTS=0; //没数据,包括其他时候
    public static final int NULL_NET_CONNECT=1; //网络异常
    public static final int SERVICE_ERRO=2; //服务器错误

    private FrameLayout mTargetLayout;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Inflated once and reused. showResultView adds it to the target's parent the first time, and
     * later lookups find it by the view_tips id.
     */
    View tipsView;
    private View mTargetView;
    View loadingView;
    /**
     * Holds the first view passed to showResultView, tagged with the target_view id so that
     * hiedErrorView can make it visible again through the activity.
     */
    View targetView;
    /**
     * The outer wrapper returned by getContentLayout; it holds mTargetLayout, which holds
     * mTargetView.
     */
    private FrameLayout mContentLayout;

    /**
     * These icons and messages can be replaced through the setters below before the next
     * showResultView call.
     */
    private int netErrorIcon = R.drawable.icon_net_error;    //网络异常背景图片
    private int serviceErrorIcon = R.drawable.icon_server_error; //服务器错误背景图片
    private int emptyErrorIcon = R.drawable.icon_no_data;   //内容空背景图片

    private String netErrorMsg = "网络异常,请点击刷新";    //网络异常提示文字
    private String serviceErrorMsg = "请求错误,请点击刷新"; //服务器错误提示文字
    private String emptyErrorMsg = "暂无数据";

    private TextView mTips;
    private ImageView mIcon;
    private TextView  mRefreshBtn;

    private OnReloadingListener  mOnReloadingListener;

    public BaseViewUtil(Context context,int contentViewId){
        initView(context, contentViewId,null);
    }

    public BaseViewUtil(Context context,View view){
        initView(context, 0,view);
    }

    /**
     * A non-zero contentViewId is inflated; otherwise the given view is wrapped unchanged.
     */
    private void initView(Context context, int contentViewId,View view) {
        this.mContext=context;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mInflater=LayoutInflater.from(context);
        mTargetLayout=new FrameLayout(context);
        if(contentViewId!=0){
            mTargetView= mInflater.inflate(contentViewId,null);
        }else{
            mTargetView=view;
        }
        mTargetLayout.addView(mTargetView);
        mContentLayout=new FrameLayout(context);
        mContentLayout.addView(mTargetLayout);
        // The tips view fills its parent and carries the view_tips id that showResultView and
        // hiedErrorView use to find it.
        tipsView = mInflater.inflate(R.layout.base_tips_layout,null);
        tipsView.setLayoutParams(params);
        tipsView.setId(R.id.view_tips);


        loadingView = mInflater.inflate(R.layout.layout_loading_view,null);

        loadingView.setId(R.id.loading_view);
        mIcon = (ImageView) tipsView.findViewById(R.id.id_base_icon);
        mTips = (TextView)tipsView.findViewById(R.id.id_base_tips);
        mRefreshBtn =(TextView)tipsView.findViewById(R.id.tv_refresh);
        // Taps go to the reload listener if one is set; with no listener set they do nothing.
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReloadingListener!=null){
                    mOnReloadingListener.onReloading();
                }
            }
        });

    }

    /**
     * Hides any tip first. The loading view is added to the activity content only when no
     * loading_view id is found there, so repeated calls reuse one instance.
     */
    public void showLoadingView(){
        hiedErrorView();
        if (((Activity)mContext).findViewById(R.id.loading_view)==null){
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity)mContext).addContentView(loadingView,params);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides loading, then shows the tip in place of targetView. For example, NULL_NET_CONNECT
     * gives netErrorIcon, netErrorMsg and a visible refresh button, while NULL_RESULTS hides the
     * button.
     */
    public void showResultView(View targetView,int type){
        hiedLoadingView();
        if (this.targetView==null){
            this.targetView=targetView;
            this.targetView.setId(R.id.target_view);
        }
        // targetView must already sit in a ViewGroup. The tips view is added there on first use
        // and is only made visible on later calls.
        ViewGroup parent= (ViewGroup) targetView.getParent();
        if (parent.findViewById(R.id.view_tips)==null){
            parent.addView(tipsView);
        }else{
            tipsView.setVisibility(View.VISIBLE);
        }
        mIcon.setBackgroundResource(getErrorIcon(type));
        mTips.setText(getErrorMsg(type));
        setRefreshVisible(type);
        targetView.setVisibility(View.GONE);
    }

    /**
     * Also calls hiedErrorView, so ending the loading state hides any tip and restores the target
     * view.
     */
    public void hiedLoadingView(){
        if (((Activity)mContext).findViewById(R.id.loading_view)!=null){
            ((Activity)mContext).findViewById(R.id.loading_view).setVisibility(View.GONE);
        }
        hiedErrorView();
    }

    /**
     * Lookups go through the activity, so views outside its hierarchy are not affected.
     */
    public void hiedErrorView(){
        if (((Activity)mContext).findViewById(R.id.view_tips)!=null){
            ((Activity)mContext).findViewById(R.id.view_tips).setVisibility(View.GONE);
        }

        if (((Activity)mContext).findViewById(R.id.target_view)!=null){
            ((Activity)mContext).findViewById(R.id.target_view).setVisibility(View.VISIBLE);
        }
    }
    /**
     * The setters only change fields; the new values take effect on the next showResultView.
     */
    public void setNetErrorIcon(int netErrorIcon) {
        this.netErrorIcon = netErrorIcon;
    }

    public void setServiceErrorIcon(int serviceErrorIcon) {
        this.serviceErrorIcon = serviceErrorIcon;
    }

    public void setEmptyErrorIcon(int emptyErrorIcon) {
        this.emptyErrorIcon = emptyErrorIcon;
    }

    public void setNetErrorMsg(String netErrorMsg) {
        this.netErrorMsg = netErrorMsg;
    }

    public void setServiceErrorMsg(String serviceErrorMsg) {
        this.serviceErrorMsg = serviceErrorMsg;
    }

    public void setEmptyErrorMsg(String emptyErrorMsg) {
        this.emptyErrorMsg = emptyErrorMsg;
    }

    //根据返回的异常类别获取图标
    public int getErrorIcon(int errorCode){
        // Unknown codes fall back to the built-in no-data drawable, not to a customised
        // emptyErrorIcon.
        int icon=R.drawable.icon_no_data;
        switch (errorCode) {
            case NULL_RESULTS:
                icon=emptyErrorIcon;
                break;
            case NULL_NET_CONNECT:
                icon = netErrorIcon;
                break;
            case SERVICE_ERRO:
                icon = serviceErrorIcon;
                break;
        }
        return icon;
    }

    //根据返回的异常类别获取提示信息
    public String getErrorMsg(int errorCode){
        // Unknown codes return an empty string.
        String errorMsg="";
        switch (errorCode) {
            case NULL_RESULTS:
                errorMsg=emptyErrorMsg;
                break;
            case NULL_NET_CONNECT:
                errorMsg = netErrorMsg;
                break;
            case SERVICE_ERRO:
                errorMsg = serviceErrorMsg;
                break;
        }
        return errorMsg;
    }

    /**
     * Any code other than the three constants leaves the button's visibility as it was.
     */
    public void setRefreshVisible(int errorCode){
        switch (errorCode) {
            case NULL_RESULTS:
                mRefreshBtn.setVisibility(View.GONE);
                break;
            case NULL_NET_CONNECT:
                mRefreshBtn.setVisibility(View.VISIBLE);
                break;
            case SERVICE_ERRO:
                mRefreshBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    public View getTargetView() {
        return mTargetView;
    }

    /**
     * Forwards to the reload listener in the same way as the refresh button's own listener.
     */
    @Override
    public void onClick(View v) {
        if (mOnReloadingListener!=null){
            mOnReloadingListener.onReloading();
        }
    }

    public interface OnReloadingListener {
        public void onReloading();
    }

    public void setOnReloadingListener(OnReloadingListener mOnReloadingListener) {
        this.mOnReloadingListener = mOnReloadingListener;
    }
}
