// Stand-in for the Danale camera SDK (not served by any registry): provisioning presenter type.
package com.danale.smartlink;

import com.danale.entity.WifiInfoEntity;

public interface ISmartAddPresenter {
    void startSmartAdd(WifiInfoEntity entity);

    void stopSmartAdd();
}
