package gpuimage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "jp.co.cyberagent.android.gpuimage";
  /**
   * @deprecated please use {@link #LIBRARY_PACKAGE_NAME} instead.
   */
  @Deprecated public static final String APPLICATION_ID = "jp.co.cyberagent.android.gpuimage";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "2.0.4";
}
