// Stand-in for android-gif-drawable's InputSource (native library not usable here): a source of GIF bytes.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class InputSource {

    abstract byte[] readBytes() throws IOException;

    /**
     * Every source is read whole into a byte array here, while the library hands sources to its
     * native decoder.
     */
    static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no input stream");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static class UriSource extends InputSource {
        private final ContentResolver resolver;
        private final Uri uri;

        public UriSource(ContentResolver resolver, Uri uri) {
            this.resolver = resolver;
            this.uri = uri;
        }

        @Override
        byte[] readBytes() throws IOException {
            return readAll(resolver.openInputStream(uri));
        }
    }

    public static class FileSource extends InputSource {
        private final String path;

        public FileSource(String path) {
            this.path = path;
        }

        @Override
        byte[] readBytes() throws IOException {
            return readAll(new FileInputStream(path));
        }
    }

    public static class ByteArraySource extends InputSource {
        private final byte[] bytes;

        public ByteArraySource(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        byte[] readBytes() {
            return bytes;
        }
    }

    public static class AssetSource extends InputSource {
        private final AssetManager assets;
        private final String name;

        public AssetSource(AssetManager assets, String name) {
            this.assets = assets;
            this.name = name;
        }

        @Override
        byte[] readBytes() throws IOException {
            return readAll(assets.open(name));
        }
    }
}
