package com.jalnedex.smart.modules.device.add;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnedex.smart.helper.R;
import com.jalnedex.smart.modules.main.view.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * H5, D1: Home's add button, "手动添加" opens the catalog (categories and their products from the assets); a ZigBee
 * product in a family without a MixPad opens the add screen that asks for a gateway first.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {

    @Test
    public void catalogOpensAndZigBeeProductAsksForGateway() {
        AddDeviceSession session = AddDeviceSession.loggedIn("13800001003");
        session.openHome();

        session.homeAdd("手动添加");
        ProductActivity products = Screens.next(session.main, ProductActivity.class);
        RecyclerView categories = products.findViewById(R.id.rv_products);
        RecyclerView items = products.findViewById(R.id.rv_second_products);
        layout(categories);
        layout(items);
        assertNotNull(Screens.findText(categories, "网关"));
        assertNotNull(Screens.findText(items, "智能网关"));

        Screens.clickText(items, "智能开关");
        AddDeviceActivity add = Screens.next(products, AddDeviceActivity.class);
        assertTrue(add.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof WithoutGatewayFragment && fragment.isVisible()));
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
