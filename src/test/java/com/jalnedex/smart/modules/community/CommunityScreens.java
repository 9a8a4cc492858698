package com.jalnedex.smart.modules.community;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnedex.smart.common.model.CommunityModel;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.view.CommunityFragment;
import com.jalnedex.smart.modules.family.model.BuildingBean;
import com.jalnedex.smart.modules.family.model.FloorBean;
import com.jalnedex.smart.modules.family.model.HouseBean;
import com.jalnedex.smart.modules.family.model.ProjectBean;
import com.jalnedex.smart.modules.family.model.UnitBean;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.symevel.business.http.OnResultCallBack;
import com.zenlavex.homemate.CloudSdk;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import standin.h5.H5PageServer;

/** What the community jobs share: a certified family, the phone's location, the Community tab of Main. */
public final class CommunityScreens {

    /** The project (北京市大兴区, the second of the two there) and the owner on record of its house 1号楼1单元1层101 in the backend stand-in. */
    public static final String PROJECT = "青松苑";
    public static final String OWNER_NAME = "张三";
    public static final String OWNER_PHONE = "13900001001";

    private CommunityScreens() {
    }

    /**
     * The H5 site stand-in up (h5.baseUrl set before the H5 screen reads it), then MainSession.familyOnBackend(phone), that
     * family certified with the house of OWNER_NAME through the app's own calls, as F12's screens send them: PROJECT of 北京市大兴区, its first
     * building, unit, floor and house. Returns the family's id.
     */
    public static String certifiedFamily(String phone) {
        H5PageServer.start();
        String familyId = MainSession.familyOnBackend(phone);
        CommunityModel model = new CommunityModel();
        ProjectBean project = null;
        for (ProjectBean p : CommunityScreens.<List<ProjectBean>>await(cb -> model.getProjectList("北京市", "大兴区", cb))) {
            if (PROJECT.equals(p.getProjectName())) {
                project = p;
            }
        }
        String projectId = project.getProjectId();
        BuildingBean building = CommunityScreens.<List<BuildingBean>>await(cb -> model.getBuildingList(projectId, cb)).get(0);
        UnitBean unit = CommunityScreens.<List<UnitBean>>await(cb -> model.getUnitList(building.getBuildingId(), cb)).get(0);
        FloorBean floor = CommunityScreens.<List<FloorBean>>await(cb -> model.getFloorList(unit.getUnitId(), cb)).get(0);
        HouseBean house = CommunityScreens.<List<HouseBean>>await(cb -> model.getHouseList(floor.getFloorId(), cb)).get(0);
        CommunityScreens.<String>await(cb -> model.authFamily(house.getHouseId(), OWNER_NAME, OWNER_PHONE, familyId, cb));
        return familyId;
    }

    /** The result of one backend call through the app's model; a failure fails the test. */
    private static <T> T await(Consumer<OnResultCallBack<T>> call) {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.accept(new OnResultCallBack<T>() {
            @Override
            public void onResult(T data) {
                answer.set(data);
            }

            @Override
            public void onFailed(String msg) {
                answer.set(new AssertionError(msg));
            }
        });
        CloudSdk.waitFor(() -> answer.get() != null);
        if (answer.get() instanceof AssertionError) {
            throw (AssertionError) answer.get();
        }
        @SuppressWarnings("unchecked")
        T result = (T) answer.get();
        return result;
    }

    /** The tile named name in the Community tab's service grid. */
    public static View tile(CommunityFragment tab, String name) {
        RecyclerView grid = tab.getView().findViewById(R.id.rv_common_functions);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (Screens.texts(child).contains(name)) {
                return child;
            }
        }
        throw new AssertionError("no tile " + name + " among " + Screens.texts(grid) + " h " + grid.getHeight() + " root " + tab.getView().getHeight() + " banner " + tab.getView().findViewById(R.id.banner).getHeight()+ " items " + grid.getAdapter().getItemCount());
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

    /** Location allowed for the app, but the phone's location turned off: no provider gives a place. */
    public static void locationOff() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
    }

    /** Main's Community tab (tab 0). */
    public static CommunityFragment communityTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_pager);
        return (CommunityFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }
}
