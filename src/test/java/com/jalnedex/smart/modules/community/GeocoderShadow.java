package com.jalnedex.smart.modules.community;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The system's geocoder as a phone has it: every Geocoder the app makes names a point from the same places (Robolectric's
 * own shadow answers only on the instance a test holds). A place answers for points within 0.2 degrees of it.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

    private static final List<Address> PLACES = new ArrayList<>();

    public static synchronized void place(Address address) {
        PLACES.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        synchronized (GeocoderShadow.class) {
            for (Address place : PLACES) {
                if (found.size() < maxResults && Math.abs(place.getLatitude() - latitude) < 0.2
                        && Math.abs(place.getLongitude() - longitude) < 0.2) {
                    found.add(place);
                }
            }
        }
        return found;
    }

    @Resetter
    public static synchronized void reset() {
        PLACES.clear();
    }
}
