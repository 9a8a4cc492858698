// Stand-in for the Danale camera SDK (not served by any registry): add-device presenter type.
package com.danale.smartlink;

public interface IAddDevicePresenter {
}
