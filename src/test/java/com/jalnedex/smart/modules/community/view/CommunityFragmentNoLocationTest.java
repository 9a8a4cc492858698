/*
 * Turns location off before Main opens, so the Community tab finds no place when it is created.
 * The test waits for the weather condition text, then checks the temperature, an empty
 * family-location label and the location-failure toast.
 */
package com.jalnedex.smart.modules.community.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C1: with the phone's location off the Community tab says it can't locate and shows the default city's weather.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentNoLocationTest {

    @Test
    public void showsTheDefaultCityWeather() {
        MainSession.loggedInWithFamily("13800001310");
        CommunityScreens.locationOff();
        MainActivity main = MainSession.openMain();
        View tab = CommunityScreens.communityTab(main).getView();

        TextView weather = tab.findViewById(R.id.tv_weather);
        // Weather arrives after the tab is shown. Waiting for the condition text first means the
        // temperature check below reads a loaded value, not the layout default.
        CloudSdk.waitFor(() -> "晴".equals(weather.getText().toString()));
        assertEquals("18℃", ((TextView) tab.findViewById(R.id.tv_weather_temp)).getText().toString());
        // Without a place, the location label stays empty rather than showing the default city's
        // name.
        assertEquals("", ((TextView) tab.findViewById(R.id.tv_family_location)).getText().toString());
        assertEquals("定位失败，请稍后重试", Screens.toast());
    }
}
