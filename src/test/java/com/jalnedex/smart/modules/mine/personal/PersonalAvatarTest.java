/*
 * Sets the avatar from the album. The bottom dialog's album entry must start an ACTION_PICK
 * intent, which is answered with a PNG written to the cache directory. The app must then start a
 * crop intent; the test fills that intent's EXTRA_OUTPUT file with a JPEG before answering
 * RESULT_OK. The upload is polled for on ApiServer and must equal the crop's bytes.
 */
package com.jalnedex.smart.modules.mine.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.widgets.BottomDialog;
import com.zenlavex.homemate.CloudSdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.ApiServer;

/**
 * Mi2: the avatar from the album: the picker and the crop answer as the system's would (a picked image, the crop
 * written where the app asked); the crop is uploaded (ModifyAvatar) and is the account's icon.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalAvatarTest {

    @Test
    public void avatarFromTheAlbum() throws Exception {
        MainSession.loggedInWithFamily("13800001341");
        MainActivity main = MainSession.openMain();
        MainSession.tab(main, 3).getView().findViewById(R.id.constrainlayout_mine).performClick();
        PersonalInfoActivity personal = Screens.next(main, PersonalInfoActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        personal.findViewById(R.id.iv_user).performClick();
        FamilyScreens.dialog(BottomDialog.class).findViewById(R.id.tv_select_photo).performClick();
        Intent pick = FamilyScreens.started(personal);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An 80 by 80 image written as PNG makes the picked Uri point at a real, decodable
            // file.
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the pick back to the activity with the file's Uri as its data.
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = FamilyScreens.started(personal);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The app chooses where the crop goes; the test writes there through getPath, so the
        // target has to be a file Uri.
        Uri target = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream cropped = new ByteArrayOutputStream();
        // The crop is a 50 by 50 JPEG at quality 90, unlike the picked PNG, so the upload can only
        // match if the crop file is what gets sent.
        Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, cropped);
        Files.write(new File(target.getPath()).toPath(), cropped.toByteArray());
        // The crop result carries an empty intent, so the app has to read the file it named rather
        // than the result data.
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, new Intent());

        CloudSdk.waitFor(() -> ApiServer.start().icon("13800001341") != null);
        // The bytes must be equal, so the file has to be uploaded unchanged; any re-encoding would
        // fail here.
        assertArrayEquals(cropped.toByteArray(), ApiServer.start().icon("13800001341"));
    }
}
