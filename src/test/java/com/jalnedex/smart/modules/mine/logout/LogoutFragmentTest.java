/*
 * Walks the account-closing flow from Mine's personal page through account and security. After the
 * tip and the send button, the test reads the SMS code the cloud stored for the phone. It first
 * types a code that cannot match and waits for the "验证码错误" (wrong code) toast, then types the real
 * code and waits for the page to change. Confirming there must start LoginActivity, after which
 * the cloud login and the backend no longer know the phone. The presenter is read by reflection
 * from BaseSingleFragment's mPresenter, so the test can wait for its family list before typing.
 */
package com.jalnedex.smart.modules.mine.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnedex.smart.base.BaseSingleFragment;
import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.family.view.FamilyScreens;
import com.jalnedex.smart.modules.main.view.MainActivity;
import com.jalnedex.smart.modules.main.view.MainSession;
import com.jalnedex.smart.modules.main.view.Screens;
import com.jalnedex.smart.modules.mine.personal.CommonFragmentActivity;
import com.jalnedex.smart.modules.mine.personal.PersonalInfoActivity;
import com.jalnedex.smart.modules.mine.presenter.AccountLogoutGetCheckCodePresenterImpl;
import com.jalnedex.smart.modules.user.view.LoginActivity;
import com.zenlavex.homemate.CloudSdk;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import standin.cloud.CloudState;

/**
 * Mi7: close the account: the tip, the SMS code sent to the account's phone (a wrong one is refused), then the
 * confirmation: the account is written off in the cloud and the backend, and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutFragmentTest {

    @Test
    public void writesTheAccountOff() throws Exception {
        CloudState cloud = MainSession.start();
        MainSession.loggedIn("13800001281");
        FamilyScreens.createFamily("我的家");
        MainActivity main = MainSession.openMain();
        // Tab 3's header opens the personal page.
        MainSession.tab(main, 3).getView().findViewById(R.id.constrainlayout_mine).performClick();
        PersonalInfoActivity personal = Screens.next(main, PersonalInfoActivity.class);
        // Row 2 of the personal items opens account and security, whose row 1 then opens account
        // closing.
        FamilyScreens.clickRow(personal.findViewById(R.id.rv_personal_items), 2);
        CommonFragmentActivity security = Screens.next(personal, CommonFragmentActivity.class);
        FamilyScreens.clickRow(FamilyScreens.top(security).findViewById(R.id.recycleview), 1);
        FamilyScreens.top(security).findViewById(R.id.btn_logout).performClick();
        FamilyScreens.top(security).findViewById(R.id.btn_submit).performClick();

        // The code is only known once the cloud has stored it, so the test polls before reading
        // it.
        CloudSdk.waitFor(() -> cloud.smsCode("13800001281") != null);
        String code = cloud.smsCode("13800001281");
        View page = FamilyScreens.top(security);
        // 打开这一页时逐个切换了家庭（每个家庭登录一次），都回复了再输入验证码
        Field presenter = BaseSingleFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        AccountLogoutGetCheckCodePresenterImpl checks = (AccountLogoutGetCheckCodePresenterImpl)
                presenter.get(FamilyScreens.topFragment(security));
        // A single family id matches the one family created above.
        CloudSdk.waitFor(() -> checks.getFamilyIds().size() == 1);
        ((TextView) page.findViewById(R.id.et_code)).setText(code.equals("0000") ? "1111" : "0000");
        CloudSdk.waitFor(() -> "验证码错误".equals(Screens.toast()));
        ((TextView) page.findViewById(R.id.et_code)).setText(code);
        // Runs the work that the text change posted before the test polls for the page switch.
        shadowOf(Looper.getMainLooper()).idle();
        CloudSdk.waitFor(() -> FamilyScreens.top(security) != page);
        FamilyScreens.top(security).findViewById(R.id.btn_logout).performClick();

        Intent next = FamilyScreens.started(security);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging in with the old phone and password now has to return 16.
        assertEquals(16, CloudSdk.login("13800001281", "123456"));
        // The backend must hold no user for the phone once the account is closed.
        assertNull(BackendServer.start().state().user("13800001281"));
    }
}
