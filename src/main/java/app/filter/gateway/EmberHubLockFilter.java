/*
 * Hides lock devices of type 107 that have no gateway binding in the current family, or whose uid
 * fails the ProductManager.isEmberHub check, and keeps every other device.
 */
package app.filter.gateway;

import app.filter.FilterRule;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 过滤已经解绑或不在EmberHub网关下的门锁（类型107）
 */

public class EmberHubLockFilter implements FilterRule<Device> {
    @Override
    public boolean test(Device device) {
        if (device != null && device.getDeviceType() == 107) {
            ProductManager productManager = ProductManager.getInstance();
            // WiFi-series lock models are always kept, before any address lookup.
            if (productManager.isWiFiSeriesLockByModel(device.getModel())) {
                //WiFi系列门锁不过滤
                return false;
            }
            String bindBlueExtAddr = device.getBlueExtAddr();
            if (StringUtil.isEmpty(bindBlueExtAddr)) {
                //没有blueExtAddr的门锁不显示
                return true;
            } else {
                // Because of short-circuit order, isEmberHub is only asked when a binding for the
                // blueExtAddr exists in the current family.
                String familyId = FamilyManager.getCurrentFamilyId();
                //没有对应的网关绑定，或门锁所在网关不是EmberHub时不显示
                if (UserGatewayBindDao.getInstance().selUserGatewayBind(familyId, device.getBlueExtAddr()) == null || !ProductManager.isEmberHub(ViHomeApplication.getContext(), device.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }
}
