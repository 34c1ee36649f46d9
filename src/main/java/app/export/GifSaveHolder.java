/*
 * Lazily created, process-wide holder for one GIF save activity reference. Callers set and clear
 * it so other code can reach the current activity. getActivity returns null whenever none is set.
 */
package app.export;

import com.landeza.gifmaker.maker.GifSaveActivity;

/**
 *GIF保存界面的持有类
 * 以单例模式设计
 *
 */
public class GifSaveHolder {
    private GifSaveActivity activity;

    private static GifSaveHolder INSTANCE;

    // 获得单例的静态方法
    public static GifSaveHolder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GifSaveHolder();
        }
        return INSTANCE;
    }
    public GifSaveActivity getActivity() {
        return activity;
    }

    public void setActivity(GifSaveActivity activity) {
        this.activity = activity;
    }

    public void clearActivity() {
        this.activity = null;
    }

}
