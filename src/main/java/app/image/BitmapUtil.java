/*
 * Decodes images from content URIs, whole or subsampled, and reshapes bitmaps by fitting,
 * cropping, rotating, scaling, watermarking and filtering. It also saves bitmaps as PNG and turns
 * raw ARGB_8888 frame files into colour arrays. decodeScaled feeds decodeSampled, or a full
 * decode, into fitWithBackground, which draws the picture into the rectangle from centerFitRect
 * over a solid colour. resizeWithOrientation chains rotate into the same fit. The decode, size and
 * save helpers catch their I/O failures, print the stack trace and return null or false, and the
 * class keeps no state beyond its log tag.
 */
package app.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.landeza.selnenex.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    public static final String TAG = "BitmapUtil";
    /**
     * Decodes the whole image at full size, and the try block closes the stream. A URI that cannot
     * be opened prints its error and yields null.
     */
    public static Bitmap decodeUri(ContentResolver resolver, Uri uri) {
        try (InputStream inputStream = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap decodeSampled(ContentResolver resolver, Uri uri, int devWidth, int devHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass fills outWidth and outHeight without allocating pixels. That pass
            // uses up the stream, so the real decode opens the URI again.
            options.inJustDecodeBounds = true;
            try (InputStream inputStream = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(inputStream, null, options);
            }
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            int inSampleSize = 1;
            // Only images larger than the target on some side are reduced, and the larger ratio is
            // rounded up so the sample step is at least that ratio. Example: 4000x3000 for
            // 1080x1920 gives ratios 3.70 and 1.56, so inSampleSize is 4.
            if (imgWidth > devWidth || imgHeight > devHeight) {
                float rW = (float)imgWidth / (float)devWidth;
                float rH = (float)imgHeight / (float)devHeight;
                Log.d(TAG, "rH: " + rW + "  rW: " + rH);
                inSampleSize = (int) Math.ceil(Math.max(rH, rW));
            }
            Log.d(TAG, "inSampleSize: " + inSampleSize);
            // This must be cleared, otherwise the second pass would again return no pixels.
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            try (InputStream inputStream = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(inputStream, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With sampledEnabled the image is first reduced to near the target size. Either way, for a
     * positive target the result is letterboxed onto a black canvas of devWidth x devHeight, and a
     * failed decode passes null through.
     */
    public static Bitmap decodeScaled(ContentResolver resolver, Uri uri, int devWidth, int devHeight, boolean sampledEnabled) {
        Bitmap sampledBmp = null;
        if (sampledEnabled) {
            sampledBmp = BitmapUtil.decodeSampled(resolver, uri, devWidth, devHeight);
        } else {
            try (InputStream inputStream = resolver.openInputStream(uri)) {
                sampledBmp = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return BitmapUtil.fitWithBackground(sampledBmp, devWidth, devHeight, Color.BLACK);
    }

    public static Bitmap fitWithBackground(Bitmap bitmap, int dstWidth, int dstHeight, int backgroundColor) {
        // Null input, a non-positive target or an already matching size returns the same object,
        // so callers cannot count on a new bitmap.
        if (bitmap == null || dstWidth <= 0 || dstHeight <= 0) return bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == dstWidth && height == dstHeight) return bitmap;
        // Example: 1000x500 into 400x400 gives dstRect (0, 100, 400, 300), leaving 100-pixel bands
        // of backgroundColor above and below. The canvas scales the whole source into that rect.
        RectF dstRect = centerFitRect(width, height, dstWidth, dstHeight);
        Rect srcRect = new Rect(0, 0, width, height);
        Bitmap fittedBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fittedBitmap);
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        return fittedBitmap;
    }

    // cropRect is given in normalized (0..1) coordinates
    public static Bitmap crop(Bitmap originalBitmap, RectF cropRect) {
        // This starts as the input, so null arguments, the full rect (0,0,1,1) and a rect with
        // zero or negative width or height all return the original unchanged.
        Bitmap cropped = originalBitmap;
        if (originalBitmap != null && cropRect != null) {
            if (cropRect.left == 0 && cropRect.right == 1 && cropRect.top == 0 && cropRect.bottom == 1) {
                return originalBitmap;
            }
            float w = cropRect.width();
            float h = cropRect.height();
            if (cropRect.width() > 0 && cropRect.height() > 0) {
                int bmpWidth = cropped.getWidth();
                int bmpHeight = cropped.getHeight();

                float scaleX = bmpWidth;
                float scaleY = bmpHeight;

                // Offsets are truncated, sizes rounded. Example: rect (0.25, 0, 0.75, 1) on 800x600
                // gives x=200, y=0, w=400, h=600.
                float x = cropRect.left * scaleX;
                float y = cropRect.top * scaleY;
                float width = w * scaleX;
                float height = h * scaleY;

                // The rect must stay within 0..1, since a region reaching past the bitmap edges
                // makes createBitmap throw.
                cropped = Bitmap.createBitmap(cropped, (int) x, (int) y, Math.round(width), Math.round(height));
            }
        }
        return cropped;
    }

    public static int dpToPx(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.625 is 26.25 + 0.5, which gives 26.
        return (int) (dipValue * metrics.density + 0.5f);
    }

    // Rectangle that fits the source size into the destination size, centered, keeping aspect ratio
    public static RectF centerFitRect(float src_width, float src_height, float dst_width, float dst_height) {
        // The larger of the two ratios marks the limiting side, so dividing both sides by it keeps
        // the aspect ratio and stays inside. Small sources are enlarged too: 200x100 into 400x400
        // has ratio 0.5, giving 400x200 at top 100.
        float rW = src_width / dst_width;
        float rH = src_height / dst_height;
        float ratio = Math.max(rW, rH);
        float scaled_width = src_width / ratio;
        float scaled_height = src_height / ratio;
        float left = (dst_width - scaled_width) / 2.f;
        float top = (dst_height - scaled_height) / 2.f;
        // Right and bottom mirror left and top, so the rect stays centred and spans exactly the
        // scaled size.
        return new RectF(left, top, dst_width - left, dst_height - top);
    }


    public static int[] calculateScaledSize(ContentResolver resolver, Uri uri, int devWidth, int devHeight) {
        // Reads only the bounds, then applies the same larger-ratio fit as centerFitRect and
        // truncates each side. For example, 2000x1000 for 500x500 gives ratio 4 and 500x250.
        // Smaller images come back enlarged, and null means the size could not be read.
        int[] imageSize = BitmapUtil.getImageSize(resolver, uri);
        if (imageSize == null) return null;
        int imgWidth = imageSize[0];
        int imgHeight = imageSize[1];
        float rW = (float)imgWidth / (float)devWidth;
        float rH = (float)imgHeight / (float)devHeight;
        float ratio = Math.max(rW, rH);
        int scaledWidth = (int) (imgWidth / ratio);
        int scaledHeight = (int) (imgHeight / ratio);
        return new int[] {scaledWidth, scaledHeight};
    }

    public static int[] getImageSize(ContentResolver resolver, Uri uri) {
        if (uri == null || resolver == null) return null;
        // Decodes only the header bounds, so no pixel memory is allocated. Null arguments or a URI
        // that cannot be opened give null.
        try (InputStream inputStream = resolver.openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            return new int[] {imgWidth, imgHeight};
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap rotate(Bitmap bitmap, float degree) {
        // Zero returns the same object. Any other angle makes a new, filtered bitmap sized to the
        // rotated bounds, so 90 degrees swaps width and height.
        if (degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap addWatermark(Context context, Bitmap source) {
        // Drawing happens on a mutable copy, so the source is left as it was.
        Bitmap result = source.copy( Bitmap.Config.ARGB_8888 , true);
        final float width_percent = 0.27586207f;
        final float padding_percent = 0.03448276f;
        final float wm_aspect_ratio = 0.16f;
        // The watermark width is a fixed fraction of the source width, and its height is a fixed
        // fraction of that. Both margins also come from the width, so the left and bottom gaps
        // match. Example: 1080x1920 gives a 297x47 mark at left 37.24 and top 1920 - 37.24 - 47 =
        // 1835.76.
        int wWidth = (int)(width_percent * (float)source.getWidth());
        int wHeight = (int)(wWidth * wm_aspect_ratio);
        float marginLeft = padding_percent * source.getWidth();
        float marginBottom = padding_percent * source.getWidth();
        float LeftMargin = marginLeft;
        float TopMargin = marginBottom;
        // place the watermark in the bottom-left corner, above the bottom margin
        TopMargin = source.getHeight() - TopMargin - wHeight;
        // The resource is decoded on every call, then scaled to the computed size with filtering.
        Bitmap wm = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark);
        Bitmap wmResized = Bitmap.createScaledBitmap(wm, wWidth, wHeight, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(wmResized, LeftMargin, TopMargin, null);
        canvas.save();
        canvas.restore();
        return result;
    }

    @Deprecated
    public static boolean saveBitmapToPath(Bitmap bitmap, String filePath) {
        // PNG is lossless, so the quality value has no effect. Any existing file is deleted first,
        // and only an IOException gives false.
        if ( bitmap == null ) return false;
        File file = new File(filePath);
        if(file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        // Works like saveBitmapToPath but takes a File, rejects a null one, and turns any
        // exception into false.
        if ( bitmap == null || file == null) return false;
        if(file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }



    /** Scales down so the longer side is at most maxSide; smaller bitmaps are returned as they are. */
    public static Bitmap scale(Bitmap bitmap, int maxSide) {
        // Example: 4000x3000 with maxSide 1000 gives ratio 0.25 and 1000x750. Math.max keeps a
        // very thin side from truncating to 0, so 5000x2 gets height 1 instead of 0.
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        float ratio = maxSide / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
    }

    /**
     * Turns the bitmap by orientation degrees, then fits it into width x height, centred on the colour;
     * a bitmap already of that size and upright is returned as it is.
     */
    public static Bitmap resizeWithOrientation(Bitmap bitmap, int width, int height, int orientation, int backgroundColor) {
        // The modulo treats 360, -360 and other full turns as upright, which rotate would
        // otherwise copy into a new bitmap.
        Bitmap upright = orientation % 360 == 0 ? bitmap : rotate(bitmap, orientation);
        if (upright.getWidth() == width && upright.getHeight() == height) {
            return upright;
        }
        return fitWithBackground(upright, width, height, backgroundColor);
    }

    /** The frame as the output carries it: with the watermark; null for no frame. */
    public static Bitmap process(Context context, Bitmap bitmap) {
        // addWatermark works on a copy, so the caller's bitmap is not altered and a new one comes
        // back.
        return bitmap == null ? null : addWatermark(context, bitmap);
    }

    /** The colours of a raw ARGB_8888 frame file, one a pixel; null when it cannot be read. */
    public static int[] readPixels(String path) {
        byte[] data = app.gif.FileIoUtil.readFile(path);
        // The file is read as one row of data.length / 4 pixels, and trailing bytes past a
        // multiple of 4 are dropped. So 10 bytes give 2 pixels, and fewer than 4 bytes give null.
        return data == null || data.length < 4 ? null : toPixels(data, data.length / 4, 1);
    }

    /** The colours of a raw frame file saved at width x height; null when it holds fewer pixels. */
    public static int[] readScaledPixels(String path, int width, int height) {
        byte[] data = app.gif.FileIoUtil.readFile(path);
        // Bytes beyond width x height x 4 are ignored, because only that many are copied.
        return data == null || data.length < width * height * 4 ? null : toPixels(data, width, height);
    }

    private static int[] toPixels(byte[] data, int width, int height) {
        // copyPixelsFromBuffer takes the bytes in the bitmap's own in-memory layout. getPixels
        // then returns them as packed ARGB colour ints, one row of width after another.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(java.nio.ByteBuffer.wrap(data, 0, width * height * 4));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /** The bitmap through the filter; null when there is no filter or it gives nothing. */
    public static Bitmap applyFilter(Bitmap bitmap, jp.co.cyberagent.android.gpuimage.GPUImage gpuImage,
                                     jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter) {
        if (bitmap == null || gpuImage == null || filter == null) {
            return null;
        }
        // The filter stays set on the passed GPUImage after the call, so later uses of that
        // instance keep it.
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }
}
