// Stand-in for the Danale camera SDK (not served by any registry): provisioning model type.
package com.danale.smartlink;

import com.danale.entity.WifiInfoEntity;

public interface ISmartAddModel {
    void startSmartAdd(WifiInfoEntity entity);

    void stopSmartAdd();
}
