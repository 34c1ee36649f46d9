/*
 * Compile-time build flags: debugging off, the application id and a release build type.
 */
package app.selnenex;

public final class GifConfig
{
    public static final boolean debugEnabled = false;

    public static final String  appId        = "com.landeza.selnenex";
    public static final String  buildType    = "release";
}
