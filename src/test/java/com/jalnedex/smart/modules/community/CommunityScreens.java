package com.jalnedex.smart.modules.community;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.view.CommunityFragment;
import com.jalnedex.smart.modules.main.view.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;

/** What the community jobs share: the phone's location, the Community tab of Main, the texts a screen shows. */
public final class CommunityScreens {

    private CommunityScreens() {
    }

    /**
     * The phone as Android gives its place: location allowed for the app, GPS on with a fix at (latitude,
     * longitude), the system geocoder naming that point locality + subLocality (tests that locate the phone run with
     * {@code @Config(shadows = GeocoderShadow.class)}).
     */
    public static void locatedAt(double latitude, double longitude, String locality, String subLocality) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(locality);
        address.setSubLocality(subLocality);
        GeocoderShadow.place(address);
    }

    /** Main's Community tab (tab 0). */
    public static CommunityFragment communityTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_pager);
        return (CommunityFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
