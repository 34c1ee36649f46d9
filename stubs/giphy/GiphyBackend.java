// Stand-in for the GIPHY API (a remote server the app calls): a mockwebserver Dispatcher that serves the small catalogue of GIFs in catalogue.csv beside it, and the GIF files it names.
package giphy;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
 * Answers GET v1/gifs/search (q, offset, limit), GET v1/gifs/trending (offset, limit) and GET media/{id}/{name}.gif
 * from the catalogue in {@link #CATALOGUE} (id, title, size and colours of each GIF, read relative to the working
 * directory, the project's root). A search lists, in catalogue order, the GIFs whose title holds every word of the
 * query (case ignored); trending is the whole catalogue in its order. A GIF's file is drawn on request from its
 * size and colours; the preview is half the size.
 * Started by the tests and the start: {@code server.setDispatcher(new GiphyBackend())}, then the system property
 * {@link #BASE_URL_PROPERTY} set to {@code server.url("/")}.
 */
public class GiphyBackend extends Dispatcher {
    public static final String BASE_URL_PROPERTY = "giphy.base.url";
    static final Path CATALOGUE = Paths.get("stubs", "giphy", "catalogue.csv");

    /** One GIF of the catalogue. */
    static final class Gif {
        final String id;
        final String title;
        final int width;
        final int height;
        final Color background;
        final Color bar;

        Gif(String[] fields) {
            id = fields[0].trim();
            title = fields[1].trim();
            width = Integer.parseInt(fields[2].trim());
            height = Integer.parseInt(fields[3].trim());
            background = Color.decode(fields[4].trim());
            bar = Color.decode(fields[5].trim());
        }
    }

    private final Map<String, Gif> catalogue = new LinkedHashMap<>();

    public GiphyBackend() {
        try {
            for (String line : Files.readAllLines(CATALOGUE, StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    Gif gif = new Gif(line.split(","));
                    catalogue.put(gif.id, gif);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (url == null || !"GET".equals(request.getMethod())) {
            return error(405, "Method not allowed");
        }
        // GIPHY refuses a request that has no api_key parameter, but this stub never reads one, so
        // any key, or none, is answered.
        String path = url.encodedPath();
        try {
            if (path.equals("/v1/gifs/search")) {
                String query = url.queryParameter("q");
                if (query == null || query.trim().isEmpty()) {
                    return error(400, "Please supply a search query");
                }
                return page(url, search(query));
            }
            if (path.equals("/v1/gifs/trending")) {
                // GIPHY's trending list changes over time, while this one is always the catalogue
                // in its fixed order.
                return page(url, new ArrayList<>(catalogue.values()));
            }
            if (path.startsWith("/media/") && path.endsWith(".gif")) {
                String[] parts = path.split("/");
                Gif gif = parts.length == 4 ? catalogue.get(parts[2]) : null;
                if (gif != null) {
                    return gif(gif, parts[3].startsWith("preview"));
                }
            }
        } catch (NumberFormatException e) {
            return error(400, "Bad number: " + e.getMessage());
        } catch (IOException e) {
            return error(500, e.getMessage());
        }
        return error(404, "Not found");
    }

    /** The GIFs whose title holds every word of the query, in catalogue order. */
    private List<Gif> search(String query) {
        List<String> words = words(query);
        List<Gif> matches = new ArrayList<>();
        // GIPHY orders search results by its own ranking. Here a word must match a title word
        // exactly, so "cat" does not match "cats", and results keep catalogue order.
        for (Gif gif : catalogue.values()) {
            if (!words.isEmpty() && words(gif.title).containsAll(words)) {
                matches.add(gif);
            }
        }
        return matches;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.remove("");
        return words;
    }

    private static MockResponse page(HttpUrl url, List<Gif> matches) {
        int offset = intParam(url, "offset", 0);
        int limit = intParam(url, "limit", 25);
        if (offset < 0 || limit < 1 || limit > 50) {
            throw new NumberFormatException("offset " + offset + ", limit " + limit);
        }
        HttpUrl base = url.newBuilder("/").build();
        JsonArray data = new JsonArray();
        for (Gif gif : matches.subList(Math.min(offset, matches.size()), Math.min(matches.size(), offset + limit))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", gif.id);
            item.addProperty("title", gif.title);
            // GIPHY's url is the GIF's web page. Here it resolves against this server, which has
            // no gifs/ route and so answers it with 404.
            item.addProperty("url", base.resolve("gifs/" + gif.id).toString());
            JsonObject images = new JsonObject();
            images.add("original", image(base, gif, "giphy.gif", false));
            images.add("preview_gif", image(base, gif, "preview.gif", true));
            item.add("images", images);
            data.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", matches.size());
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

    private static JsonObject image(HttpUrl base, Gif gif, String name, boolean preview) {
        int[] size = size(gif, preview);
        JsonObject image = new JsonObject();
        // GIPHY serves media from its own media hosts. Here the URL resolves against the same
        // server, so the app fetches the drawn GIF from this dispatcher.
        image.addProperty("url", base.resolve("media/" + gif.id + "/" + name).toString());
        image.addProperty("width", String.valueOf(size[0]));
        image.addProperty("height", String.valueOf(size[1]));
        return image;
    }

    /** Width and height of a GIF; the preview is half the original. */
    static int[] size(Gif gif, boolean preview) {
        return preview ? new int[] {gif.width / 2, gif.height / 2} : new int[] {gif.width, gif.height};
    }

    /** Three frames: a bar in the GIF's bar colour that moves across its background. */
    private static MockResponse gif(Gif gif, boolean preview) throws IOException {
        int[] size = size(gif, preview);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int frame = 0; frame < 3; frame++) {
                BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(gif.background);
                g.fillRect(0, 0, size[0], size[1]);
                g.setColor(gif.bar);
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
        List<IIOMetadataNode> list = new ArrayList<>();
        for (int i = 0; i < root.getLength(); i++) {
            list.add((IIOMetadataNode) root.item(i));
        }
        return list.iterator();
    }

    private static int intParam(HttpUrl url, String name, int fallback) {
        String value = url.queryParameter(name);
        return value == null ? fallback : Integer.parseInt(value);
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
