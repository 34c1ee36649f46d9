package soltetec.config;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.github.soltetec";
    public static final String BUILD_TYPE = "release";
}
