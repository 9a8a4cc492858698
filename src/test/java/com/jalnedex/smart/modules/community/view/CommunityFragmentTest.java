/*
 * Checks that the Community tab shows the family's name, a banner text and the weather for the
 * phone's place. The place comes from CommunityScreens.locatedAt together with GeocoderShadow,
 * which the config installs. The name and banner are read as soon as Main opens. The weather
 * fields are read only after the weather text has arrived.
 */
package com.jalnedex.smart.modules.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.community.GeocoderShadow;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * C1: the Community tab shows the current family's name, the banner, and the weather of the city where the phone is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class CommunityFragmentTest {

    @Test
    public void showsFamilyBannerAndLocalWeather() {
        MainSession.loggedInWithFamily("13800001301");
        // The place is set before Main opens, so the tab can look up this position when it starts.
        CommunityScreens.locatedAt(39.92, 116.44, "北京市", "朝阳区");
        MainActivity main = MainSession.openMain();
        View tab = CommunityScreens.communityTab(main).getView();

        assertEquals("我的家", ((TextView) tab.findViewById(R.id.tv_family_name)).getText().toString());
        assertTrue(Screens.texts(tab.findViewById(R.id.banner)).contains("青松置业"));
        TextView location = tab.findViewById(R.id.tv_family_location);
        TextView weather = tab.findViewById(R.id.tv_weather);
        // The weather comes in asynchronously, so this waits for its text; the location,
        // temperature, humidity and PM assertions below depend on this wait.
        CloudSdk.waitFor(() -> "多云".equals(weather.getText().toString()));
        assertEquals("北京市朝阳区", location.getText().toString());
        assertEquals("16℃", ((TextView) tab.findViewById(R.id.tv_weather_temp)).getText().toString());
        assertEquals("38%", ((TextView) tab.findViewById(R.id.tv_humidty_unity)).getText().toString());
        assertEquals("52μg/m³", ((TextView) tab.findViewById(R.id.tv_weather_pm_unity)).getText().toString());
        // Only the suffix is checked, because the update time in front of it varies.
        assertTrue(((TextView) tab.findViewById(R.id.tv_weather_update)).getText().toString().endsWith("更新"));
    }
}
