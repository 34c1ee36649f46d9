// Stand-in for android-gif-drawable's GifDecoder (native library not usable here): decodes all frames with javax.imageio.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

public class GifDecoder {
    private final int width;
    private final int height;
    private final List<int[]> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    /**
     * All frames are decoded here when the decoder is built and kept fully composed in memory,
     * whereas the library's native decoder renders a frame only when it is asked for.
     */
    public GifDecoder(InputSource source) throws IOException {
        byte[] bytes = source.readBytes();
        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes));
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
        if (in == null || !readers.hasNext()) {
            throw new IOException("GIF reader unavailable");
        }
        ImageReader reader = readers.next();
        try {
            reader.setInput(in, false);
            int count;
            try {
                count = reader.getNumImages(true);
            } catch (Exception e) {
                throw new IOException("not a GIF", e);
            }
            if (count <= 0) {
                throw new IOException("GIF has no frames");
            }
            int w = 0, h = 0;
            Node screen = find(reader.getStreamMetadata() == null ? null
                    : reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            if (screen != null) {
                w = intAttr(screen, "logicalScreenWidth", 0);
                h = intAttr(screen, "logicalScreenHeight", 0);
            }
            if (w <= 0 || h <= 0) {
                w = reader.getWidth(0);
                h = reader.getHeight(0);
            }
            width = w;
            height = h;
            int[] canvas = new int[w * h];
            for (int i = 0; i < count; i++) {
                BufferedImage img = reader.read(i);
                IIOMetadata meta = reader.getImageMetadata(i);
                Node root = meta.getAsTree("javax_imageio_gif_image_1.0");
                Node desc = find(root, "ImageDescriptor");
                Node gce = find(root, "GraphicControlExtension");
                int left = desc == null ? 0 : intAttr(desc, "imageLeftPosition", 0);
                int top = desc == null ? 0 : intAttr(desc, "imageTopPosition", 0);
                String disposal = gce == null ? "none" : attr(gce, "disposalMethod", "none");
                int delay = gce == null ? 0 : intAttr(gce, "delayTime", 0) * 10;
                int[] before = "restoreToPrevious".equals(disposal) ? canvas.clone() : null;
                int fw = img.getWidth(), fh = img.getHeight();
                for (int y = 0; y < fh; y++) {
                    int cy = top + y;
                    if (cy < 0 || cy >= h) continue;
                    for (int x = 0; x < fw; x++) {
                        int cx = left + x;
                        if (cx < 0 || cx >= w) continue;
                        int argb = img.getRGB(x, y);
                        if ((argb >>> 24) != 0) {
                            canvas[cy * w + cx] = argb;
                        }
                    }
                }
                frames.add(canvas.clone());
                delays.add(delay);
                if ("restoreToBackgroundColor".equals(disposal)) {
                    for (int y = Math.max(0, top); y < Math.min(h, top + fh); y++) {
                        for (int x = Math.max(0, left); x < Math.min(w, left + fw); x++) {
                            canvas[y * w + x] = 0;
                        }
                    }
                } else if (before != null) {
                    canvas = before;
                }
            }
        } finally {
            reader.dispose();
            in.close();
        }
    }

    private static Node find(Node root, String name) {
        if (root == null) return null;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (name.equals(n.getNodeName())) return n;
        }
        return null;
    }

    private static String attr(Node node, String name, String def) {
        NamedNodeMap attrs = node.getAttributes();
        Node a = attrs == null ? null : attrs.getNamedItem(name);
        return a == null ? def : a.getNodeValue();
    }

    private static int intAttr(Node node, String name, int def) {
        try {
            return Integer.parseInt(attr(node, name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNumberOfFrames() {
        return frames.size();
    }

    /** Sum of all frame delays in milliseconds. */
    public int getDuration() {
        int sum = 0;
        for (int d : delays) sum += d;
        return sum;
    }

    public int getFrameDuration(int index) {
        return delays.get(index);
    }

    /** Draws the frame that plays at the given time in milliseconds into buffer. */
    public void seekToTime(int position, Bitmap buffer) {
        int time = 0;
        for (int i = 0; i < frames.size(); i++) {
            time += delays.get(i);
            if (position < time || i == frames.size() - 1) {
                seekToFrame(i, buffer);
                return;
            }
        }
    }

    /** Drops the decoded frames; the decoder is empty afterwards. */
    public void recycle() {
        frames.clear();
        delays.clear();
    }

    /** Draws the fully composed frame into buffer, which must be mutable and width x height. */
    public void seekToFrame(int index, Bitmap buffer) {
        buffer.setPixels(frames.get(index), 0, width, 0, 0, width, height);
    }
}
