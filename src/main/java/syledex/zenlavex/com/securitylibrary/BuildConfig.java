package syledex.zenlavex.com.securitylibrary;

public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "syledex.zenlavex.com.securitylibrary";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE_NAME = "syledex.zenlavex.com.securitylibrary";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
