/*
 * Runs the camera page end to end on Robolectric, from a freshly seeded camera to its controls.
 * RLDeviceSession builds the family and the camera, the Home card's intent opens CameraActivity,
 * and the surfaces are then raised by hand. The sound, snapshot, record and quality controls are
 * clicked in turn, each checked through LocalInfo, a toast, a file on disk or the camera's stored
 * level. Every wait polls with CloudSdk.waitFor; the one fixed pause is the 1200 ms between
 * starting and stopping the clip.
 */
package com.jalnedex.smart.modules.device.rldevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.device.model.HiVisionConstants;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.videogo.util.LocalInfo;
import com.zenlavex.homemate.CloudSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;

import standin.camera.CameraCloud;

/**
 * D27: the camera's card on Home opens its page; live view starts once the surface is up; the user turns the sound
 * off, takes a snapshot and records a clip (both saved under DCIM), and picks another quality, which the camera keeps.
 * The phone runs Android 10, where the page offers recording.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void liveViewWithSoundSnapshotRecordingAndQuality() {
        // Set before any screen opens, so every read of the release string in this test sees "10".
        ShadowBuild.setVersionRelease("10");
        // Granted before the page opens, because the snapshot and the clip are later looked for in
        // folders on external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // familyWithRoom runs before the arguments are read, so familyId and roomId already hold
        // the family and room it just made when seedCamera gets them.
        CameraCloud.Camera camera = RLDeviceSession.familyWithRoom("13800001402").seedCamera(
                RLDeviceSession.familyId, RLDeviceSession.roomId, "客厅摄像头", "D27000001", "ABCDEF");
        // Home opens after seeding; clickCard then polls until the card is listed.
        MainActivity main = MainSession.openHome();

        Intent intent = RLDeviceSession.clickCard(main, "客厅摄像头");
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        // The click only records an intent, so the page is built here from that intent rather than
        // by the system.
        CameraActivity page = Screens.open(CameraActivity.class, intent);
        // Robolectric never creates surfaces on its own; this call makes every SurfaceView's
        // callbacks receive surfaceCreated, and the loading wait below depends on it.
        RLDeviceSession.surfacesUp(page.getWindow().getDecorView());
        View loading = page.findViewById(com.symevel.business.R.id.iv_loading);
        // A hidden loading view alone could also mean a failure, so the error view is checked
        // right after.
        CloudSdk.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.tv_error).getVisibility());

        // 声音
        assertTrue(LocalInfo.getInstance().isSoundOpen());
        // The sound state lives in the LocalInfo singleton, not on the page, so the check reads it
        // from there.
        Screens.click(page.findViewById(R.id.iv_voice));
        assertFalse(LocalInfo.getInstance().isSoundOpen());

        // 截图
        Screens.click(page.findViewById(R.id.iv_takePhoto));
        // Compared against the string resource, so the check follows the app's own wording.
        CloudSdk.waitFor(() -> page.getString(R.string.savePhotoSuccess).equals(Screens.toast()));
        // hasFile only needs any .jpg in the folder; it does not look at file age or content.
        assertTrue(hasFile(HiVisionConstants.getCapturesFolder(), ".jpg"));

        // 录像
        Screens.click(page.findViewById(R.id.iv_record));
        // This toast is matched as a literal rather than a resource.
        CloudSdk.waitFor(() -> "开始录像".equals(Screens.toast()));
        // Lets 1200 ms of recording pass before the same button is clicked again to stop it.
        CloudSdk.idle(1200);
        Screens.click(page.findViewById(R.id.iv_record));
        CloudSdk.waitFor(() -> page.getString(R.string.saveRecordSuccess).equals(Screens.toast()));
        assertTrue(hasFile(HiVisionConstants.getRecordsFolder(), ".mp4"));

        // 清晰度
        Screens.click(page.findViewById(R.id.tv_ratio));
        RLDeviceSession.clickInDialog("高清");
        // Integer.valueOf(2).equals(...) stays false without unboxing while get(1) still returns
        // null, so the poll cannot throw before the level is stored.
        CloudSdk.waitFor(() -> Integer.valueOf(2).equals(camera.videoLevels.get(1)));
        assertEquals("高清", ((TextView) page.findViewById(R.id.tv_ratio)).getText().toString());
        // Waits for the loading view to be hidden again before the test ends.
        CloudSdk.waitFor(() -> loading.getVisibility() == View.GONE);
    }

    /**
     * Returns true at the first name ending in suffix. listFiles gives null for a missing folder
     * or a non-directory, which counts as no file, and an empty folder also gives false. The match
     * is case-sensitive, so "a.JPG" does not count for ".jpg".
     */
    private static boolean hasFile(String folder, String suffix) {
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(suffix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
