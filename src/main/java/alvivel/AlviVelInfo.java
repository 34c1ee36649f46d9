/*
 * Holds fixed build constants: a package identifier, a release build type, an empty flavor,
 * version code and name, and two flags set to false.
 */
package alvivel;

public final class AlviVelInfo {
  public static final String PACKAGE_NAME = "com.giphy.sdk.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.3.11";

  public static final boolean IS_DEBUG = false;
  public static final boolean IS_FEATURE_ENABLED = false;
}
