// Stand-in for the Danale camera SDK (not served by any registry): device settings model type.
package com.danale.setting;

public interface DanaleSettingModel {
}
