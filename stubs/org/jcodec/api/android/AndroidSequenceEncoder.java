// Stand-in for jcodec-android's AndroidSequenceEncoder (not served as a jar): feeds Android bitmaps to jcodec's H.264/MP4 SequenceEncoder.
package org.jcodec.api.android;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.IOException;

public class AndroidSequenceEncoder extends SequenceEncoder {

    public AndroidSequenceEncoder(SeekableByteChannel out, Rational fps) throws IOException {
        super(out, fps, Format.MOV, Codec.H264, null);
    }

    public void encodeImage(Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Picture picture = Picture.create(w, h, ColorSpace.RGB);
        byte[] rgb = picture.getPlaneData(0);
        for (int i = 0, j = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // jcodec keeps 8-bit samples signed: value - 128.
            rgb[j++] = (byte) (((c >> 16) & 0xff) - 128);
            rgb[j++] = (byte) (((c >> 8) & 0xff) - 128);
            rgb[j++] = (byte) ((c & 0xff) - 128);
        }
        encodeNativeFrame(picture);
    }
}
