package com.ad.topon;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ad.topon";
    public static final String BUILD_TYPE = "release";
}
