/*
 * String keys and action values for Intent extras, covering source paths and URIs, start and end,
 * crop, rotation, speed, scale, output width and height, filename, watermark and local media.
 * Sender and receiver must use the same constant for an extra to be found, and cropAction,
 * rotateAction and gifPathValue are values rather than keys.
 */
package app.selnenex;

public class IntentKeys
{
    @Deprecated
    public static final String legacyGifPath = "gif_path";

    public static final String actionTypeKey    = "action_type";
    public static final String actionKey        = "action";
    public static final String paramsKey        = "params";
    public static final String pathKey          = "path";
    public static final String pathListKey      = "path_list";
    public static final String cropAction       = "Crop";

    public static final String gifPathValue     = "GifPath";

    public static final String scaleKey         = "scale";

    public static final String uriKey           = "uri";
    public static final String uriArrayKey      = "uri_array";
    public static final String startKey         = "start";
    public static final String endKey           = "end";
    public static final String rotateAction     = "rotate";
    public static final String cropKey          = "crop";
    public static final String speedKey         = "speed";
    public static final String filenameKey      = "filename";
    public static final String widthKey         = "width";
    public static final String heightKey        = "height";
    public static final String watermarkKey     = "watermark";
    public static final String localMediaKey    = "local_media";
}
