/*
 * Compile-time constants for a release build, with DEBUG and IS_TEST_BUILD false and FLAVOR empty.
 * As static final primitives and strings they are inlined into readers, so changing one needs
 * those readers recompiled.
 */
package com.zenlavex.vihomelib;

public final class VihomelibBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenlavex.vihomelib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 40100302;
  public static final String VERSION_NAME = "4.1.0.302";
  public static final boolean IS_TEST_BUILD = false;
}
