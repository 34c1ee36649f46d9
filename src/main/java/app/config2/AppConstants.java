/*
 * Build settings fixed at compile time: debugging off, a release build type, and the package name.
 */
package app.config2;

public final class AppConstants {
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.example.common";

    public static final String BUILD_TYPE = "release";
}
