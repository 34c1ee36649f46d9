/*
 * Lazily created, process-wide holder for one GIF-making activity reference. Callers set and clear
 * it so other code can reach the current activity. getActivity returns null whenever none is set.
 */
package app.export;

import com.landeza.gifmaker.maker.MakeGifActivity;

/**
 * GIF合成界面的持有类
 * 以单例模式设计
 *
 */
public class MakeGifHolder {
    private MakeGifActivity activity;

    private static MakeGifHolder INSTANCE;

    //获得单例的静态方法
    public static MakeGifHolder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MakeGifHolder();
        }
        return INSTANCE;
    }
    public MakeGifActivity getActivity() {
        return activity;
    }

    public void setActivity(MakeGifActivity activity) {
        this.activity = activity;
    }

    public void clearActivity() {
        this.activity = null;
    }

}
