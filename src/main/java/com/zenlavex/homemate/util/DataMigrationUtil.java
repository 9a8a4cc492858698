/*
 * Reports migration as in progress when ActivityManager.getInstance() says either of two
 * data-migration activity classes, given by full name, is running.
 */
package com.zenlavex.homemate.util;

public class DataMigrationUtil {

    public static boolean isDataMigrating() {
        return ActivityManager.getInstance().isActivityRunning("com.zenlavex.homemate.device.datamigration.DataMigrationSelectHubActivity")
                || ActivityManager.getInstance().isActivityRunning("com.zenlavex.homemate.device.datamigration.DataMigrationActivity");
    }

}
