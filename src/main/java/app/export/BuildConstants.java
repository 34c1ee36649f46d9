/*
 * Fixed build values: the application id, the release build type and a false debug flag, all
 * compile-time constants.
 */
package app.export;

public final class BuildConstants {
  public static final String APPLICATION_ID = "com.landeza.gifmaker.maker";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
