// Stand-in for androidndkgif's GifEncoder (native library not usable here): writes an animated GIF with javax.imageio.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public class GifEncoder {

    public enum EncodingType {
        ENCODING_TYPE_SIMPLE_FAST,
        ENCODING_TYPE_FAST,
        ENCODING_TYPE_NORMAL_LOW_MEMORY,
        ENCODING_TYPE_STABLE_HIGH_MEMORY
    }

    private int width;
    private int height;
    private ImageWriter writer;
    private ImageOutputStream out;
    private int repeatCount;

    /** Times the animation plays again after the first; 0 loops forever. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /**
     * The encodingType argument is ignored in this stub, while the library picks its encoding
     * method by it; the frames always go through the javax.imageio GIF writer.
     */
    public boolean init(int width, int height, String path, EncodingType encodingType) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        try {
            Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("gif");
            if (!writers.hasNext()) {
                return false;
            }
            File file = new File(path);
            file.delete();
            this.width = width;
            this.height = height;
            writer = writers.next();
            out = ImageIO.createImageOutputStream(file);
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Adds one frame shown for delayMs; a bitmap of another size is scaled to the GIF size; alpha is composited over black. */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (writer == null || bitmap == null) {
            return false;
        }
        Bitmap src = bitmap;
        if (src.getWidth() != width || src.getHeight() != height) {
            src = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // The native encoder reads the bitmap's premultiplied pixels and drops their alpha, so a
        // half-transparent pixel comes out at half its colour (over black).
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i], a = p >>> 24;
            pixels[i] = ((p >> 16 & 0xff) * a / 255) << 16 | ((p >> 8 & 0xff) * a / 255) << 8 | (p & 0xff) * a / 255;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        try {
            IIOMetadata meta = writer.getDefaultImageMetadata(
                    ImageTypeSpecifier.createFromRenderedImage(image), null);
            String format = "javax_imageio_gif_image_1.0";
            IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
            IIOMetadataNode gce = child(root, "GraphicControlExtension");
            gce.setAttribute("disposalMethod", "none");
            gce.setAttribute("userInputFlag", "FALSE");
            gce.setAttribute("transparentColorFlag", "FALSE");
            gce.setAttribute("delayTime", String.valueOf(Math.max(0, delayMs) / 10));
            gce.setAttribute("transparentColorIndex", "0");
            IIOMetadataNode apps = child(root, "ApplicationExtensions");
            IIOMetadataNode app = new IIOMetadataNode("ApplicationExtension");
            app.setAttribute("applicationID", "NETSCAPE");
            app.setAttribute("authenticationCode", "2.0");
            app.setUserObject(new byte[]{1, (byte) (repeatCount & 0xff), (byte) ((repeatCount >> 8) & 0xff)});
            apps.appendChild(app);
            meta.setFromTree(format, root);
            writer.writeToSequence(new IIOImage(image, null, meta), null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equalsIgnoreCase(name)) {
                return (IIOMetadataNode) root.item(i);
            }
        }
        IIOMetadataNode node = new IIOMetadataNode(name);
        root.appendChild(node);
        return node;
    }

    public void close() {
        try {
            if (writer != null) {
                writer.endWriteSequence();
                writer.dispose();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            writer = null;
            out = null;
        }
    }
}
