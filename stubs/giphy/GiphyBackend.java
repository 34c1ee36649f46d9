// Stand-in for the GIPHY API (a remote server the app calls): a mockwebserver Dispatcher that computes search and trending pages, and the GIF files they name, from the request.
package giphy;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Answers GET v1/gifs/search (q, offset, limit), GET v1/gifs/trending (offset, limit) and GET media/{id}/{name}.gif.
 * A query has 4 GIFs per letter of its trimmed text (at most 60), trending has 50; every GIF's id, title, size and
 * colours follow from the query and its index, and its file is drawn on request.
 * Started by the tests and the start: {@code server.setDispatcher(new GiphyBackend())}, then the system property
 * {@link #BASE_URL_PROPERTY} set to {@code server.url("/")}.
 */
public class GiphyBackend extends Dispatcher {
    public static final String BASE_URL_PROPERTY = "giphy.base.url";
    static final int MAX_RESULTS = 60;
    static final int TRENDING_TOTAL = 50;

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (url == null || !"GET".equals(request.getMethod())) {
            return error(405, "Method not allowed");
        }
        String path = url.encodedPath();
        try {
            if (path.equals("/v1/gifs/search")) {
                String query = url.queryParameter("q");
                if (query == null || query.trim().isEmpty()) {
                    return error(400, "Please supply a search query");
                }
                String q = query.trim();
                return page(url, slug(q), q, Math.min(MAX_RESULTS, 4 * q.length()));
            }
            if (path.equals("/v1/gifs/trending")) {
                return page(url, "trending", "trending", TRENDING_TOTAL);
            }
            if (path.startsWith("/media/") && path.endsWith(".gif")) {
                String[] parts = path.split("/");
                if (parts.length == 4) {
                    boolean preview = parts[3].startsWith("preview");
                    return gif(parts[2], preview);
                }
            }
        } catch (NumberFormatException e) {
            return error(400, "Bad number: " + e.getMessage());
        } catch (IOException e) {
            return error(500, e.getMessage());
        }
        return error(404, "Not found");
    }

    private static MockResponse page(HttpUrl url, String slug, String title, int total) {
        int offset = intParam(url, "offset", 0);
        int limit = intParam(url, "limit", 25);
        if (offset < 0 || limit < 1 || limit > 50) {
            throw new NumberFormatException("offset " + offset + ", limit " + limit);
        }
        HttpUrl base = url.newBuilder("/").build();
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(total, offset + limit); i++) {
            String id = slug + "-" + i;
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("title", title + " #" + (i + 1));
            item.addProperty("url", base.resolve("gifs/" + id).toString());
            JsonObject images = new JsonObject();
            images.add("original", image(base, id, "giphy.gif", false));
            images.add("preview_gif", image(base, id, "preview.gif", true));
            item.add("images", images);
            JsonObject user = new JsonObject();
            user.addProperty("username", slug + "_maker");
            user.addProperty("avatar_url", base.resolve("media/" + slug + "-avatar/preview.gif").toString());
            user.addProperty("is_verified", slug.length() % 2 == 0);
            item.add("user", user);
            data.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", total);
        pagination.addProperty("count", data.size());
        pagination.addProperty("offset", offset);
        JsonObject meta = new JsonObject();
        meta.addProperty("status", 200);
        meta.addProperty("msg", "OK");
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("pagination", pagination);
        body.add("meta", meta);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static JsonObject image(HttpUrl base, String id, String name, boolean preview) {
        int[] size = size(id, preview);
        JsonObject image = new JsonObject();
        image.addProperty("url", base.resolve("media/" + id + "/" + name).toString());
        image.addProperty("width", String.valueOf(size[0]));
        image.addProperty("height", String.valueOf(size[1]));
        return image;
    }

    /** Width and height of a GIF follow from its id; the preview is half the original. */
    static int[] size(String id, boolean preview) {
        int h = Math.abs(id.hashCode());
        int width = 160 + (h % 5) * 40;
        int height = 120 + ((h / 5) % 4) * 40;
        return preview ? new int[] {width / 2, height / 2} : new int[] {width, height};
    }

    /** Three frames: a bar that moves across a background whose colour follows from the id. */
    private static MockResponse gif(String id, boolean preview) throws IOException {
        int[] size = size(id, preview);
        int h = id.hashCode();
        Color background = new Color(h & 0xFFFFFF);
        Color bar = new Color(~h & 0xFFFFFF);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int frame = 0; frame < 3; frame++) {
                BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(background);
                g.fillRect(0, 0, size[0], size[1]);
                g.setColor(bar);
                g.fillRect(frame * size[0] / 3, 0, size[0] / 3, size[1]);
                g.dispose();
                writer.writeToSequence(new IIOImage(image, null, frameMetadata(writer, image)), null);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
        }
        Buffer body = new Buffer().write(bytes.toByteArray());
        return new MockResponse().setHeader("Content-Type", "image/gif").setBody(body);
    }

    private static IIOMetadata frameMetadata(ImageWriter writer, BufferedImage image) throws IOException {
        IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
        String format = metadata.getNativeMetadataFormatName();
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
        IIOMetadataNode control = child(root, "GraphicControlExtension");
        control.setAttribute("disposalMethod", "none");
        control.setAttribute("userInputFlag", "FALSE");
        control.setAttribute("transparentColorFlag", "FALSE");
        control.setAttribute("delayTime", "20");
        control.setAttribute("transparentColorIndex", "0");
        metadata.setFromTree(format, root);
        return metadata;
    }

    private static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (Iterator<IIOMetadataNode> it = children(root); it.hasNext(); ) {
            IIOMetadataNode node = it.next();
            if (node.getNodeName().equals(name)) {
                return node;
            }
        }
        IIOMetadataNode node = new IIOMetadataNode(name);
        root.appendChild(node);
        return node;
    }

    private static Iterator<IIOMetadataNode> children(IIOMetadataNode root) {
        java.util.List<IIOMetadataNode> list = new java.util.ArrayList<>();
        for (int i = 0; i < root.getLength(); i++) {
            list.add((IIOMetadataNode) root.item(i));
        }
        return list.iterator();
    }

    private static int intParam(HttpUrl url, String name, int fallback) {
        String value = url.queryParameter(name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    /** Lower-case letters and digits of the query, words joined by '-'. */
    static String slug(String query) {
        String slug = query.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return slug.isEmpty() ? "q" + Integer.toHexString(query.hashCode()) : slug;
    }

    private static MockResponse error(int code, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", code);
        meta.addProperty("msg", message);
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
