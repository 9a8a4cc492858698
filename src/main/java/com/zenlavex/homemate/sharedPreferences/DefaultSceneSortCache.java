/*
 * Tracks, per family, whether the default scene list has been sorted, in a preferences file of its
 * own. isSceneSorted first moves an older single flag stored under the bare key: if that flag is
 * true it is copied to the current family's key through markSceneSorted, and the bare key is then
 * removed either way. The answer is then read from the key that carries the current family id,
 * which is the key setSceneSorted writes.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.family.FamilyManager;

public class DefaultSceneSortCache {
    private static final String defaultSceneSortPrefsName = "default_scene_alread_sort";
    private static final String sortStateKey = "sort_state";

    public static boolean isSceneSorted() {
        Context context = ViHomeApplication.getContext();
        // Without an application context nothing can be read, so the scene counts as unsorted.
        if (context == null) return false;
        SharedPreferences sceneShared = context.getSharedPreferences(defaultSceneSortPrefsName, Context.MODE_PRIVATE);

        // Locks on the interned "ViHome_SPF" literal, the same object SmartSceneCache locks on, so
        // the move and the read happen together.
        synchronized ("ViHome_SPF") {
            if (sceneShared.contains(sortStateKey)) {
                // Only a stored true is carried over; a stored false is dropped, and the
                // per-family default is false anyway.
                if (sceneShared.getBoolean(sortStateKey, false)) {
                    markSceneSorted();
                }
                SharedPreferences.Editor edit = sceneShared.edit();
                edit.remove(sortStateKey);
                edit.apply();
            }

            // Example: family id "f1" reads key "sort_statef1", and a family that was never marked
            // reads false.
            return sceneShared.getBoolean(sortStateKey + FamilyManager.getCurrentFamilyId(), false);
        }
    }

    public static void markSceneSorted() {
        setSceneSorted(FamilyManager.getCurrentFamilyId(), true);
    }

    public static void setSceneSorted(String familyId, boolean isSorted) {
        Context context = ViHomeApplication.getContext();
        if (context == null) return;
        SharedPreferences sceneShared = context.getSharedPreferences(defaultSceneSortPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sceneShared.edit();
        edit.putBoolean(sortStateKey + familyId, isSorted);
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // isSceneSorted call that follows sees the new value.
        edit.apply();
    }
}
