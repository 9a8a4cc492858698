/*
 * Edits the device's stored "wakeup" setting, which holds two wake words, each with a sensitivity
 * shown on a bubble seek bar. updateUI reads the cached value through DeviceSettingDao, splits it
 * on "/" into up to two entries, and splits each entry on ":" into a word and an integer progress.
 * It fills the labels, the bars and the four word and progress fields from those parts. Any bar
 * movement rebuilds the full value with getWakeupWord and sends it through setting, while the
 * reset button sends the fixed defaultWord instead. initTitle must run first because it assigns
 * mMixPad, and the back item posts a sticky editWakeUp event.
 */
package com.jalnedex.smart.modules.mixpad.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceSetting;
import com.zenlavex.homemate.dao.DeviceSettingDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.DeviceSettingRequest;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.base.SingleBasePresenter;
import com.jalnedex.smart.common.eventbus.MixPadEvent;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.widgets.CustomerToolBar;
import com.jalnedex.smart.widgets.seekbar.KBubbleSeekBar;

import org.greenrobot.eventbus.EventBus;

public class MixPadWakeUpSensitivityFragment extends BaseSingleFragment {
    @BindView(R.id.toolbar)
    CustomerToolBar toolBar;
    @BindView(R.id.seekBar_wakeup_1)
    KBubbleSeekBar kBubbleSeekBar1;
    @BindView(R.id.seekBar_wakeup_2)
    KBubbleSeekBar kBubbleSeekBar2;
    @BindView(R.id.tv_wakeup_1)
    TextView wakeupTv1;
    @BindView(R.id.tv_wakeup_2)
    TextView wakeupTv2;

    private Device mMixPad;
    /**
     * Payload sent by the reset button. setting compares its argument with this exact string to
     * decide whether to reload the views after the reply.
     */
    private static final String defaultWord = "小欧管家/";
    /**
     * Progress that both bars start from and are set back to in defaultSettingUI.
     */
    private static final int DefaultProgress = 67;
    private static final String Slash = "/";
    private static final String Colon = ":";

    private String wakeUpWord1 = "小欧管家";
    private int progress1 = DefaultProgress;

    /**
     * Stays null until updateUI assigns it. defaultSettingUI treats null, empty, or the text
     * "null" as having no second word.
     */
    private String wakeUpWord2;
    private int progress2 = DefaultProgress;


    public static Fragment getInstance(Device device) {
        MixPadWakeUpSensitivityFragment fragment = new MixPadWakeUpSensitivityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", device);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SingleBasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_mixpad_wakeup_sensitivity;
    }

    @Override
    protected void onViewCreated() {
        // Runs before the listeners are attached, so the setProgress calls made while loading
        // stored values cannot reach these listeners.
        updateUI();

        kBubbleSeekBar1.setOnProgressChangedListener(new KBubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Every progress change, whether or not it came from the user, stores the value
                // and resends the whole two-word setting; nothing is sent on release.
                progress1 = progress;
                String word = getWakeupWord();
                setting(word);
            }

            @Override
            public void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
        kBubbleSeekBar2.setOnProgressChangedListener(new KBubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Same as the first bar, but for the second word's progress. Both words and both
                // progress values are resent each time.
                progress2 = progress;
                String word = getWakeupWord();
                setting(word);
            }

            @Override
            public void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

    }

    public void updateUI() {
        DeviceSetting deviceSetting = DeviceSettingDao.getInstance().getDeviceSetting(mMixPad.getDeviceId(), "wakeup");
        // Defaults are applied first, so any view without a parsed value keeps the default label
        // and progress.
        try {
            defaultSettingUI();
            if (deviceSetting != null) {
                String paramValue = deviceSetting.getParamValue();
                // Example: "A:40/B:80" gives word1 "A:40" and word2 "B:80", which leads to
                // wakeUpWord1 = "A", progress1 = 40, wakeUpWord2 = "B" and progress2 = 80. The
                // value "A:40" alone leaves word2 at its placeholder literal.
                String[] paramValues = paramValue.split(Slash);
                String word1 = "小欧管家";
                String word2 = "未设置";
                if (paramValues.length == 2) {
                    word1 = paramValues[0];
                    word2 = paramValues[1];
                } else if (paramValues.length == 1) {
                    word1 = paramValues[0];
                }
                // A word without ":" still becomes the field value, but its label and bar keep
                // what defaultSettingUI set.
                if (word1.contains(Colon)) {
                    String[] optStatus = word1.split(Colon);
                    this.wakeupTv1.setText(optStatus[0]);
                    this.wakeUpWord1 = optStatus[0];
                    this.progress1 = Integer.valueOf(optStatus[1]);
                    kBubbleSeekBar1.setProgress(progress1);
                } else {
                    wakeUpWord1 = word1;
                }
                if (word2.contains(Colon)) {
                    String[] optStatus = word2.split(Colon);
                    this.wakeupTv2.setText(optStatus[0]);
                    this.wakeUpWord2 = optStatus[0];
                    this.progress2 = Integer.valueOf(optStatus[1]);
                    // Parses the same substring a second time for the bar instead of reading
                    // progress2; both give the same number.
                    kBubbleSeekBar2.setProgress(Integer.valueOf(optStatus[1]));
                } else {
                    wakeUpWord2 = word2;
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric progress lands here. The views go back to their defaults, while fields
            // assigned before the failure keep their parsed values.
            e.printStackTrace();
            defaultSettingUI();
        }
    }

    @OnClick({R.id.btn_default})
    public void setDefaultWakeUp(View view) {
        // Only the reset path shows loading, but the callback in setting hides it for every
        // request.
        showLoading();
        setting(defaultWord);
    }

    public void defaultSettingUI() {
        wakeupTv1.setText("小欧管家");
        // The second label is reset only when no second word is known, so a word already parsed on
        // an earlier call stays on screen.
        if ("null".equals(wakeUpWord2) || TextUtils.isEmpty(wakeUpWord2)) {
            wakeupTv2.setText("唤醒词2");
        }
        kBubbleSeekBar1.setProgress(DefaultProgress);
        kBubbleSeekBar2.setProgress(DefaultProgress);
    }


    public String getWakeupWord() {
        // Fills the wakeUpWord string resource with word 1, progress 1, word 2 and progress 2, in
        // that order. The shape of the result comes from that resource.
        return String.format(getString(R.string.wakeUpWord), wakeUpWord1, progress1, wakeUpWord2, progress2);
    }

    /**
     * Sends the given wake-up string for this device. The callback hides loading and shows the
     * error code on failure. For the reset payload only, it reloads the views from the stored
     * setting through updateUI.
     */
    public void setting(String params) {
        DeviceSettingRequest deviceSettingRequest = new DeviceSettingRequest(MyApplication.getInstance());
        deviceSettingRequest.setEventDataListener(new EventDataListener() {
            @Override
            public void onResultReturn(BaseEvent baseEvent) {
                hideLoading();
                if (!baseEvent.isSuccess()) {
                    showErrorCode(baseEvent.getResult());
                }
                // The reload also runs after a failed reset, so the views are rebuilt from the
                // cached setting in either case.
                if (defaultWord.equals(params)) {
                    updateUI();
                }
            }
        });
        String userName = UserCache.getCurrentUserName(getContext());
        deviceSettingRequest.setWakeUpWordsSetting(mMixPad.getUid(), userName, mMixPad.getDeviceId(), params);

    }

    @Override
    protected void initTitle() {
        toolBar.setCenterText(getString(R.string.MixPadWakeUpSensitivity));
        toolBar.setOnLeftItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixPadEvent mixPadEvent = new MixPadEvent();
                mixPadEvent.setAction(MixPadEvent.Action.editWakeUp);
                // postSticky keeps the last editWakeUp event on the bus, so a subscriber that
                // registers after this fragment is popped still receives it.
                EventBus.getDefault().postSticky(mixPadEvent);
                popBackCurrent();
            }
        });
        // Assigned here, and updateUI in onViewCreated depends on it.
        mMixPad = (Device) getArguments().getSerializable("param");

    }

}
