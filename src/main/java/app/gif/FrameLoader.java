/*
 * Turns a list of image URIs into stored frames and gives them back as bitmaps. loadFramesAsync
 * starts a background task that clears or creates a "create" folder under the app files directory,
 * then decodes each URI, scales it and saves its raw pixels to a file named by its position. Back
 * on the main thread the task passes the collected DataInfo list to setFrames, which keeps it and
 * notifies the listener. getBitmap later rebuilds an ARGB_8888 bitmap from one saved file, so
 * frames are only usable after a load has finished.
 */
package app.gif;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import app.ui.progress.ProgressDialog;

import com.landeza.gifmaker.maker.view.DataInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import log.Logger;

/**
 * The frames list is replaced as a whole by setFrames and read by the getters, all expected on the
 * main thread.
 */
public class FrameLoader {
    public final Activity activity;
    public List<DataInfo> frames;
    public DataChangeListener listener;

    public FrameLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call decodes from disk and allocates a new bitmap, so callers that reuse a frame should
     * keep the result.
     */
    public Bitmap getBitmap(int index) {
        if (frames == null || index < 0 || index >= frames.size()) {
            Logger.error("getBitmap error");
            return null;
        }
        DataInfo dataInfo = frames.get(index);
        Bitmap resultBitmap = Bitmap.createBitmap(dataInfo.getWidth(), dataInfo.getHeight(), Bitmap.Config.ARGB_8888);
        byte[] data = FileIoUtil.readFile(dataInfo.getPath());
        if (null == data) {
            Logger.error("readBitmap: some bitmap pixel has lost");
            return null;
        }
        // The file must hold pixels in the same ARGB_8888 layout and size as this bitmap, as
        // written by saveScaledBitmap for that frame.
        resultBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
        return resultBitmap;
    }


    public int getFrameCount() {
        return frames == null ? 0 : frames.size();
    }

    public DataInfo getDataInfo(int index) {
        if (frames != null && frames.size() > index) {
            return frames.get(index);
        }
        return null;
    }


    public final boolean isActivityInvalid() {
        return activity == null || activity.isFinishing();
    }


    /**
     * A null or empty result, including the null a failed background load returns, only shows a
     * toast; the old frames stay and the listener is not called.
     */
    public void setFrames(List<DataInfo> frames) {
        if (frames == null || frames.size() <= 0) {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        this.frames = frames;
        if (listener != null) {
            listener.onDataChanged();

        }
    }

    public void setListener(DataChangeListener listener) {
        this.listener = listener;
    }


    /**
     * w and h are the bounds each decoded image is fitted into; non-positive values make the task
     * return null.
     */
    public void loadFramesAsync(List<Uri> frameDataPath, int w, int h) {
        new LoadFramesTask(this, w, h).execute(frameDataPath);
    }

    /**
     * Holds its FrameLoader only weakly so a pending load does not keep the activity alive; every
     * step first checks that the loader and its activity still exist.
     */
    public static class LoadFramesTask extends AsyncTask<List<Uri>, Integer, List<DataInfo>> {

        public ProgressDialog dialog;
        public WeakReference<FrameLoader> owner;
        public final int targetWidth;
        public final int targetHeight;

        public LoadFramesTask(FrameLoader frameLoader, int targetWidth, int targetHeight) {
            this.owner = new WeakReference<>(frameLoader);
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
        }

        @Override
        public List<DataInfo> doInBackground(List<Uri>... params) {
            long startTime = System.currentTimeMillis();
            if (targetWidth <= 0 || targetHeight <= 0) {
                return null;
            }
            List<Uri> uriList = params[0];
            if (uriList == null || uriList.size() <= 0) {
                return null;
            }
            FrameLoader loader = owner.get();
            if (loader == null || isHostInvalid(loader)) {
                return null;
            }
            //准备创建文件夹
            File pathFile = new File(getActivity(loader).getFilesDir().getAbsolutePath() + File.separator + "create" + File.separator);
            if (pathFile.exists()) {
                //如果文件夹已经存在，则删除其中的文件
                File[] delFiles = pathFile.listFiles();
                if (delFiles != null) {
                    if (delFiles.length > 0) {
                        // Deletion does not recurse, and a file that cannot be deleted is only
                        // logged, so loading goes on.
                        for (File delFile : delFiles) {
                            boolean deleteResult = delFile.delete();
                            if (!deleteResult) {
                                Logger.warn("delete file failed: " + delFile.getAbsolutePath());
                            }
                        }
                    }
                }
            } else {//不存在则创建文件夹
                boolean mkdirResult = pathFile.mkdirs();
                if (!mkdirResult) {
                    Logger.error("create files dir failed.");
                    return null;
                }
            }
            ContentResolver contentResolver = getActivity(loader).getContentResolver();
            List<DataInfo> dataInfoList = new ArrayList<>();
            int size = uriList.size();
            for (int i = 0; i < size; i++) {
                // Progress is sent before each frame is read, as a one-based index and the total,
                // for example 1/5 while the first of five loads.
                Integer[] integers = {i + 1, size};
                publishProgress(integers);
                Uri uri = uriList.get(i);
                // Files are named by input position, so when a frame is skipped the file names
                // stop matching positions in the returned list.
                File file = new File(pathFile, String.valueOf(i));
                try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // saveScaledBitmap returns null when decoding fails; such frames are skipped.
                    DataInfo dataInfo = FileIoUtil.saveScaledBitmap(bitmap, targetWidth, targetHeight, file);
                    if (dataInfo != null) {
                        dataInfoList.add(dataInfo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Logger.debug("deal with spent: " + (System.currentTimeMillis() - startTime) + " ms");
            return dataInfoList;
        }

        @Override
        public void onPostExecute(List<DataInfo> datas) {
            // The dialog is dismissed before the host check so it never stays open when the
            // activity is finishing.
            super.onPostExecute(datas);
            Dialog progressDialog = dialog;
            if (null != progressDialog && progressDialog.isShowing()) {
                dialog.dismiss();
            }
            FrameLoader loader = owner.get();
            if (loader == null || isHostInvalid(loader)) {
                return;
            }
            loader.setFrames(datas);

        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Integer current = values[0];
            Integer total = values[1];
            // The float factor avoids integer division; for 3 of 4 it gives 0.75 * 100 = 75.
            int progress = (int) ((1.0f * current / total) * 100);
            String text = String.format(Locale.getDefault(), "%d/%d", current, total);
            if (dialog != null) {
                dialog.setProgress(progress);
                dialog.setProgressText(text);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FrameLoader loader = owner.get();
            if (loader == null) {
                return;
            }
            if (isHostInvalid(loader)) {
                return;
            }
            // No dialog is made when the host is gone, which is why progress and post-execute
            // steps check for null.
            dialog = new ProgressDialog(getActivity(loader));
            dialog.setTitleText("Loading...");
            // Not cancelable, so the user cannot close it while frames are still being written.
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    public static Activity getActivity(FrameLoader frameLoader) {
        return frameLoader.activity;
    }

    /**
     * Static helpers let the nested task reach the activity through the weakly held loader.
     */
    public static boolean isHostInvalid(FrameLoader frameLoader) {
        return frameLoader.isActivityInvalid();
    }

    public interface DataChangeListener {
        void onDataChanged();
    }
}
