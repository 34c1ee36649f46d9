/*
 * Runs the app under Robolectric the way a phone would start it, on a fixed stage set up first.
 * Two mock web servers answer the app's network calls, and system properties point the app at
 * their base URLs. A media store provider is registered and filled with generated GIFs, still
 * pictures and a short MP4. The shadow media player is made to report each video's real length.
 * `run` then opens the manifest's launcher activity and follows the started activities one at a
 * time. It ends by drawing the last screen into a 1080x1920 PNG. The servers, properties and media
 * must all be in place before `run`, because the screens read them as soon as they are created.
 */
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import appbackend.AppBackend;
import giphy.GiphyBackend;
import mediastore.MediaStoreProvider;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import videodecoder.ShadowMediaMetadataRetriever;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as the host does: the launcher activity of the manifest, then every activity
 * that each screen starts, printing the screens and writing a screenshot of the last one to
 * target/start.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaMetadataRetriever.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The servers the app calls run on this machine; the app finds them through its settings.
        try (MockWebServer giphy = new MockWebServer(); MockWebServer backend = new MockWebServer()) {
            giphy.setDispatcher(new GiphyBackend());
            giphy.start();
            // The base URL is taken only after `start`, so it holds the port the server actually
            // bound.
            System.setProperty("giphy.base.url", giphy.url("/").toString());
            backend.setDispatcher(new AppBackend());
            backend.start();
            System.setProperty("gifmaker.api.base.url", backend.url("/").toString());
            // The phone's media store, with a few media of the host's making for the pickers to show.
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
            // This comes after `setupContentProvider`, so the inserts reach the `"media"`
            // authority's provider instead of finding no provider.
            addSampleMedia(RuntimeEnvironment.getApplication().getContentResolver());
            // The phone's media player: each video plays for the length that the decoder reads.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationOf(source), 0));
            // `run` is inside the try block, so both servers stay up for the whole walk through
            // the screens and are closed afterwards.
            run();
        }
    }

    private void run() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // `setPackage` limits the query to this app's launcher activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The first launcher activity found is used. `get(0)` throws when the manifest declares
        // none.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // `setClassName` makes the intent explicit, so `getComponent()` is non-null when the loop
        // first checks it.
        Intent intent = launch.setClassName(context, launcher.activityInfo.name);
        Activity screen = null;
        // The walk ends after ten screens, when a screen starts nothing, or when it starts an
        // implicit intent with no component. For example, a chooser or a store link cannot be
        // followed. The cap of ten stops two screens that start each other from looping forever.
        for (int i = 0; i < 10 && intent != null && intent.getComponent() != null; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // `setup()` takes the activity through create, start, post-create, resume and visible,
            // as the system would on launch.
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("screen: " + type.getName());
            // `idleFor` moves the paused main looper's clock on by six seconds. This runs tasks
            // posted with delays up to that long, such as timed moves to the next screen.
            shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Only the first intent the screen started is followed; any later ones it started are
            // not.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        // `screen` is set here, because the loop body always runs at least once with the launcher
        // intent.
        View root = screen.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly the bitmap's size, so the drawing
        // fills all 1080x1920 pixels whatever size the window had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so `target` must already exist there or
        // `FileOutputStream` throws.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static int durationOf(DataSource source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The private `dataSource` field of Robolectric's `DataSource` holds the string the player
        // was given. It is read by reflection and parsed back into a Uri so the shadow retriever
        // can look the media up.
        retriever.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse(ReflectionHelpers.getField(source, "dataSource")));
        // The duration metadata is a decimal string of milliseconds. `parseInt` throws if the
        // retriever returns null for it.
        return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    private static void addSampleMedia(ContentResolver resolver) throws IOException {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Each GIF gets one frame per colour given, so both of these have three frames.
        addMedia(resolver, images, "Pictures/Samples", "waves.gif", "image/gif", gif(0xff3366cc, 0xff33aacc, 0xff66ccee));
        addMedia(resolver, images, "Pictures/Samples", "lights.gif", "image/gif", gif(0xffcc3333, 0xffee9922, 0xffeedd33));
        addMedia(resolver, images, "DCIM/Camera", "field.png", "image/png", picture("png", 0xff44aa44));
        addMedia(resolver, images, "DCIM/Camera", "sunset.jpg", "image/jpeg", picture("jpg", 0xffee7733));
        // Four images go into two folders, and one video goes into the video collection.
        addMedia(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "colours.mp4", "video/mp4", video());
    }

    private static void addMedia(ContentResolver resolver, Uri collection, String folder, String name, String mime,
                                 byte[] bytes) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        // The row is inserted first, so that the returned Uri is the address the bytes are written
        // to.
        Uri uri = resolver.insert(collection, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(bytes);
        }
        System.out.println("media: " + uri + " " + folder + "/" + name + " (" + bytes.length + " bytes)");
    }

    /** 320x240: a disc on a plain background. */
    private static BufferedImage image(int background, int disc) {
        // The disc is 120x120 at (100, 60), so its centre (160, 120) is the centre of the 320x240
        // image.
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // `java.awt.Color(int)` uses only the low 24 bits and makes the colour opaque, so the
        // `0xff` in front has no effect.
        g.setColor(new java.awt.Color(background));
        g.fillRect(0, 0, 320, 240);
        g.setColor(new java.awt.Color(disc));
        g.fillOval(100, 60, 120, 120);
        g.dispose();
        return image;
    }

    private static byte[] picture(String format, int colour) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Every still picture is a white disc on the given colour.
        ImageIO.write(image(colour, 0xffffffff), format, bytes);
        return bytes.toByteArray();
    }

    /** One frame a colour, half a second each. */
    private static byte[] gif(int... colours) throws IOException {
        // The first GIF writer ImageIO knows is used. `next()` throws `NoSuchElementException` if
        // there is none.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            for (int colour : colours) {
                BufferedImage frame = image(colour, 0xffffffff);
                // Each frame starts from the writer's default metadata for its image type. A
                // `GraphicControlExtension` node is then merged in through the native tree.
                IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null);
                String format = meta.getNativeMetadataFormatName();
                IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
                IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
                // With disposal `none`, each frame stays drawn until the next one covers it.
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                // `delayTime` counts hundredths of a second, so 50 gives half a second per frame,
                // and 1.5 s for three frames.
                control.setAttribute("delayTime", "50");
                control.setAttribute("transparentColorIndex", "0");
                root.appendChild(control);
                meta.setFromTree(format, root);
                writer.writeToSequence(new IIOImage(frame, null, meta), null);
            }
            // `endWriteSequence` writes the GIF trailer. It runs before the stream closes, so the
            // trailer reaches `bytes`.
            writer.endWriteSequence();
        }
        writer.dispose();
        return bytes.toByteArray();
    }

    /** Three seconds of H.264 in MP4 at 10 frames a second: red, green, then blue. */
    private static byte[] video() throws IOException {
        // `SequenceEncoder` writes to a file, so the MP4 is built in a temp file and read back.
        File file = File.createTempFile("sample", ".mp4");
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 10);
        // Three colours at ten frames each make 30 frames. At 10 frames a second, that is 3
        // seconds.
        int[][] colours = {{255, 40, 40}, {40, 200, 40}, {40, 40, 255}};
        for (int[] rgb : colours) {
            // An RGB picture keeps its samples packed in plane 0 as R, G, B in turn, so `i % 3`
            // picks the channel for each byte.
            Picture picture = Picture.create(192, 144, ColorSpace.RGB);
            byte[] data = picture.getPlaneData(0);
            for (int i = 0; i < data.length; i++) {
                // jcodec keeps 8-bit samples signed: value - 128.
                data[i] = (byte) (rgb[i % 3] - 128);
            }
            // The same picture is encoded ten times, one second per colour.
            for (int frame = 0; frame < 10; frame++) {
                encoder.encodeNativeFrame(picture);
            }
        }
        encoder.finish();
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The temp file is deleted once its bytes are in memory.
        file.delete();
        return bytes;
    }
}
