/*
 * Hides lock devices of type 107 whose blueExtAddr is empty or has no gateway binding in the
 * current family, and logs a warning when the binding is missing. WiFi-series models and all other
 * devices are kept.
 */
package app.filter.lock;

import app.filter.FilterRule;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 过滤已经解绑的门锁（类型107）
 */
public class UnboundLockFilter implements FilterRule<Device> {

    @Override
    public boolean test(Device device) {
        if (device != null && device.getDeviceType() == 107) {
            ProductManager productManager = ProductManager.getInstance();
            if (productManager.isWiFiSeriesLockByModel(device.getModel())) {
                //WiFi系列门锁不过滤
                return false;
            }
            String bindBlueExtAddr = device.getBlueExtAddr();
            // An empty address hides the lock at once, without querying the binding table.
            if (StringUtil.isEmpty(bindBlueExtAddr)) {
                //没有blueExtAddr的门锁不显示
                return true;
            } else {
                String familyId = FamilyManager.getCurrentFamilyId();
                // Unlike the gateway-based rule, any existing binding is enough to keep the lock.
                if (UserGatewayBindDao.getInstance().selUserGatewayBind(familyId, device.getBlueExtAddr()) == null) {
                    //当前家庭没有该blueExtAddr对应的网关绑定
                    MyLogger.hlog().w("UserGatewayBind中没有对应" + device.getBlueExtAddr() + "的数据");
                    return true;
                }
            }
        }
        return false;
    }
}
