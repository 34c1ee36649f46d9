/*
 * A BitmapDrawable that also carries a text string and a colour; nothing in this class uses them
 * for drawing.
 */
package app.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

public class TextBitmapDrawable extends BitmapDrawable {
    public static final String TAG = "TextBitmapDrawable";
    /**
     * Text and color are only stored and returned here; their meaning lies with whatever sets
     * them.
     */
    public String text;
    public int color;

    public TextBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The file-path and stream constructors hand loading straight to BitmapDrawable.
     */
    public TextBitmapDrawable(Resources res, String filepath) {
        super(res, filepath);
    }

    public TextBitmapDrawable(Resources res, InputStream is) {
        super(res, is);
    }
}
