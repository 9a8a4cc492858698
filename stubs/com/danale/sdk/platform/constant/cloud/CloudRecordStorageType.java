// Stand-in for the Danale camera SDK (not served by any registry): how cloud records are stored.
package com.danale.sdk.platform.constant.cloud;

public enum CloudRecordStorageType {
    FILE_STORAGE
}
