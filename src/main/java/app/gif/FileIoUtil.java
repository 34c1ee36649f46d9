/*
 * Moves raw frame pixels between memory and files. saveScaledBitmap fits a bitmap inside a target
 * size, copies its raw pixels with no image header into a buffer, writes them through writeFile,
 * and returns the width, height and path needed to rebuild it. readFile reads such a file back
 * whole as a byte array. I/O failures are logged instead of thrown.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.landeza.gifmaker.maker.view.DataInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import log.Logger;
import sticker.ScaleUtil;

public class FileIoUtil {

    /**
     * Returns the whole file as one array, or null if opening or reading fails; an empty file
     * gives an empty array.
     */
    public static byte[] readFile(String path) {
        FileInputStream inputStream = null;
        FileChannel fileChannel = null;
        try {
            inputStream = new FileInputStream(path);
            fileChannel = inputStream.getChannel();
            // The buffer is sized to the file once, so the read loop stops when the buffer is full
            // and read returns 0, or at end of file with -1.
            ByteBuffer buffer = ByteBuffer.allocate((int) fileChannel.size());
            while ((fileChannel.read(buffer)) > 0) {

            }
            return buffer.array();
        } catch (IOException e) {
            Logger.error("readFromFile: " + e.getMessage());
            return null;
        } finally {
            // The channel is closed before its stream, and a failure closing one still lets the
            // other close.
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e) {
                    Logger.error("readFromFile: " + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error("readFromFile: " + e.getMessage());
                }
            }
        }
    }

    public static DataInfo saveScaledBitmap(Bitmap bitmap, int scaleToWidth, int scaleToHeight, File file) {
        if (null == bitmap) {
            return null;
        }
        // Without positive target bounds no scaled size can be worked out, so this fails loudly
        // instead of writing an empty frame.
        if (scaleToWidth <= 0 || scaleToHeight <= 0) {
            throw new RuntimeException("需要在view初始化，确定了宽高后加载");
        }
        // The scaled rectangle's float width and height are truncated to whole pixels, and those
        // are the sizes saved in the DataInfo.
        RectF rectF = ScaleUtil.getScaledRect(bitmap.getWidth(), bitmap.getHeight(), scaleToWidth, scaleToHeight);
        int width = (int) rectF.width();
        int height = (int) rectF.height();
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // Only raw pixels go to the file, so a reader must rebuild a bitmap of the same size and
        // layout before copying them in.
        ByteBuffer buffer = ByteBuffer.allocate(bitmapScaled.getAllocationByteCount());
        bitmapScaled.copyPixelsToBuffer(buffer);
        String absolutePath = FileIoUtil.writeFile(buffer.array(), file);
        return new DataInfo(width, height, absolutePath);
    }

    /**
     * The absolute path is returned whether or not the write succeeded; a failure is only logged.
     */
    public static String writeFile(byte[] bytes, File file) {
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            Logger.error("writeToFile failed: " + e.getLocalizedMessage());
        }
        return file.getAbsolutePath();
    }

}
