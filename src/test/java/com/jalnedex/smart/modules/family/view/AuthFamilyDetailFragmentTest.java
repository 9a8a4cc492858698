/*
 * Seeds an account whose family is already certified, then walks from Main's Mine tab to the
 * family's management page and its certification row. It then reads the detail list and checks
 * each certified field. The list is read twice, before and after scrolling to its end, because a
 * RecyclerView holds views only for rows on screen. The two reads are merged into one list for the
 * checks.
 */
package com.jalnedex.smart.modules.family.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.community.CommunityScreens;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.zenlavex.homemate.CloudSdk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * F13: the certification row of a certified family shows the certified house: owner, phone, project address and name,
 * the house, the family.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthFamilyDetailFragmentTest {

    @Test
    public void showsTheCertifiedHouse() {
        CommunityScreens.certifiedFamily("13800001313");
        FamilyActivity family = AuthFamilyScreens.familyManagement(MainSession.openMain(), "我的家");
        AuthFamilyScreens.manageRow(family, "家庭认证");

        // The main looper is idled inside the poll so posted UI work runs while the cloud reply is
        // awaited. The condition needs both the list and the 业主姓名 label, so a page that is still
        // loading does not count.
        CloudSdk.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return family.findViewById(R.id.rv) != null && AuthFamilyScreens.shownTexts(family).contains("业主姓名");
        });
        RecyclerView rows = family.findViewById(R.id.rv);
        List<String> detail = Screens.texts(rows);
        // scrolled to the last rows
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Rows seen in both reads appear twice in detail, which does not affect the contains
        // checks.
        detail.addAll(Screens.texts(rows));
        assertTrue(detail.toString(), detail.contains(CommunityScreens.OWNER_NAME));
        assertTrue(detail.toString(), detail.contains(CommunityScreens.OWNER_PHONE));
        assertTrue(detail.toString(), detail.contains("北京市大兴区青松路1号"));
        assertTrue(detail.toString(), detail.contains(CommunityScreens.PROJECT));
        assertTrue(detail.toString(), detail.contains("1号楼1单元1层101"));
        assertTrue(detail.toString(), detail.contains("我的家"));
    }
}
