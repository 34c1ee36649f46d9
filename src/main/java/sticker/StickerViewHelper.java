/*
 * Builds and re-renders text stickers and wires the sticker view's corner icons. setupIcons
 * attaches delete, adjust and color icons. The color icon opens a ColorPickerDialog whose choice
 * goes to applyTextColor. Both applyTextColor and replaceStickerText redraw the current text
 * sticker through renderTextBitmap, which stores the text and color on the TextBitmapDrawable it
 * returns so later edits can read them back. The delete and color icons need the context to be a
 * MakeGifActivity to do their full work.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.export.MediaUtils;
import app.gif.TextBitmapDrawable;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.sticker.Sticker;
import com.landeza.gifmaker.maker.sticker.StickerView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import events.AdjustIconEvent;
import events.BaseIconEvent;
import events.StickerIconEvent;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import overlay.StickerDrawable;
import stickers.StickerIcon;

import java.util.Arrays;

import log.Logger;

public class StickerViewHelper {
    /**
     * Used for resources, unit conversion and toasts; the icon listeners also cast it to
     * MakeGifActivity.
     */
    public Context context;

    public static final String TAG = "StickerViewHelper";

    public StickerViewHelper(Context context) {
        this.context = context;
    }

    /**
     * Replaces the current text sticker's content with new text in the same color, re-rendered at
     * the view's current width. Empty or null text only shows a toast, and stickers that are not
     * text bitmaps are left alone.
     */
    public void replaceStickerText(StickerView stickerView, String text) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(context, "text is empty", Toast.LENGTH_SHORT).show();
            return;
        }

        Sticker sticker = stickerView.getCurrentSticker();
        // Only a StickerDrawable holding a TextBitmapDrawable is re-rendered; other stickers are
        // silently ignored.
        if (sticker instanceof StickerDrawable) {
            Drawable drawable = sticker.getDrawable();
            if (drawable instanceof TextBitmapDrawable) {
                int color = ((TextBitmapDrawable) drawable).getColor();
                int width = stickerView.getWidth();
                Drawable drawableNew = renderTextBitmap(text, width, color);

                sticker.setDrawable(drawableNew);
                stickerView.invalidate();
            }
        }
    }

    /**
     * Recolors the current text sticker by re-rendering its stored text with the new color, since
     * the color is drawn into the bitmap rather than applied afterwards.
     */
    public final void applyTextColor(StickerView stickerView, int color) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker instanceof StickerDrawable) {
            Drawable drawable = sticker.getDrawable();

            if (drawable instanceof TextBitmapDrawable) {
                // 如果 drawable 已经创建
                String text = ((TextBitmapDrawable)drawable).getText();
                int width = stickerView.getWidth();
                Drawable drawableNew = renderTextBitmap(text, width, color);
                sticker.setDrawable(drawableNew);
                stickerView.invalidate();
            }
        }
    }


    public Drawable createTextDrawable(String text) {
        return createTextDrawableWithSize(text, 20);
    }

    /**
     * Returns a transparent rectangle sized to the text plus a 12 dp margin on every side, with no
     * text drawn in it; returns null for empty or null text. For example, text measuring 100.4 px
     * with a 36 px margin gives a width of 100 + 72 = 172.
     */
    public Drawable createTextDrawableWithSize(String text, int fontSizeSp) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        int dp12 = MediaUtils.dpToPx(context, 12);
        int textMarginHorizontal = dp12;
        int textMarginVertical = dp12;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float spToPx = MediaUtils.spToPx(context, fontSizeSp);
        paint.setTextSize(spToPx);
        // Adding 0.5 before the int cast rounds the measured width to the nearest pixel instead of
        // truncating it.
        int initTextWidth =(int) (paint.measureText(text, 0, text.length()) + 0.5);
        // getFontMetricsInt(null) returns the font's recommended line spacing, which is used as
        // the height of one line.
        int initTextHeight = paint.getFontMetricsInt(null);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.TRANSPARENT);

        int width = initTextWidth  + textMarginHorizontal * 2;
        int height = initTextHeight + textMarginVertical * 2;
        Logger.debug("width: " + width + " height: " + height);
        drawable.setSize(width, height);
        return drawable;
    }

    public StickerIcon createDeleteButton() {
        // The second constructor argument differs per icon: 0 here, 1 for the color icon and 3 for
        // the adjust icon.
        return new StickerIcon(
                ContextCompat.getDrawable(context, R.drawable.delete_text),
                0);
    }

    /**
     * Wraps the text centered at 75% of canvasWidth, draws it into an ARGB_8888 bitmap with 6 dp
     * of padding above and below, and returns the result as a TextBitmapDrawable carrying the text
     * and color.
     */
    public Drawable renderTextBitmap(String text, int canvasWidth, int color) {
        // For example, a 1080 px wide view gives an 810 px layout and bitmap width; the view must
        // have a nonzero width for the bitmap to be created.
        int layoutWidth = (int) (canvasWidth * 0.75f);
        int layoutHeight = MediaUtils.dpToPx(context, 42);

        int height = MediaUtils.dpToPx(context, 6);
        float textSize = MediaUtils.spToPx(context, 22);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);

        // measure text width and height
        StaticLayout staticLayout = new StaticLayout(text,
                textPaint,
                layoutWidth,
                Layout.Alignment.ALIGN_CENTER,
                1.1f, 1f,
                true);

        // The layout height already includes the 1.1 line-spacing multiplier and the font padding
        // requested by the includepad argument.
        int textHeight = staticLayout.getHeight();
        int verticalPadding = height * 2;
        // With 18 px of padding per side and a 130 px layout, the bitmap is 36 + 130 = 166 px
        // tall.
        int bitmapHeight = verticalPadding + textHeight;
        int bitmapWidth = layoutWidth;

        // render bitmap with text

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        canvas.save();

        if (textHeight < bitmapHeight) {
            // Shifts the layout down by half the spare height, for example (166 - 130) >> 1 = 18
            // px, so the text sits vertically centered.
            canvas.translate(0, (bitmapHeight - textHeight) >> 1);
        }
        staticLayout.draw(canvas);
        canvas.restore();

        TextBitmapDrawable bitmapDrawable = new TextBitmapDrawable(context.getResources(), bitmap);
        Logger.debug("Bitmap w: " + bitmap.getWidth() + " h: " + bitmap.getHeight());
        Logger.debug("bitmapDrawable w: " + bitmapDrawable.getIntrinsicWidth() + " h: " + bitmapDrawable.getIntrinsicHeight());
        // The color and text stored here are what replaceStickerText and applyTextColor read back
        // for the next re-render.
        bitmapDrawable.setColor(color);
        bitmapDrawable.setText(text);
        return bitmapDrawable;
    }

    public StickerIcon createColorButton() {
        return new StickerIcon(
                ContextCompat.getDrawable(context, R.drawable.select_color),
                1);
    }

    public StickerIcon createAdjustButton() {
        return new StickerIcon(
                ContextCompat.getDrawable(context, R.drawable.adjustment),
                3);
    }

    /**
     * On release, calls removeCurrentSticker on the hosting MakeGifActivity while the sticker is
     * still current, then deletes it from the view. If the context is not that activity, the
     * failed cast is caught and only the view deletion happens.
     */
    public StickerIconEvent deleteListener = new BaseIconEvent(){
        @Override
        public void onActionUp(StickerView stickerView, MotionEvent motionEvent) {
            super.onActionUp(stickerView, motionEvent);
            MakeGifActivity activity = null;

            try {
                activity = (MakeGifActivity) context;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (activity != null) {
                activity.removeCurrentSticker();
            }
            stickerView.deleteCurrentSticker();
        }
    };

    /**
     * Opens a picker that starts at white with no alpha slider. The chosen color re-renders the
     * tapped view's current sticker through applyTextColor. It needs a MakeGifActivity context for
     * its fragment manager and otherwise only logs an error.
     */
    public StickerIconEvent colorPickListener = new BaseIconEvent() {
        @Override
        public void onActionUp(StickerView stickerView, MotionEvent motionEvent) {
            super.onActionUp(stickerView, motionEvent);

            if (context instanceof MakeGifActivity) {
                MakeGifActivity activity = (MakeGifActivity) context;

                ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                        .setColor(Color.WHITE)
                        .setShowAlphaSlider(false)
                        .setAllowCustom(true).create();

                dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                    @Override
                    public void onColorSelected(int dialogId, int color) {
                        applyTextColor(stickerView, color);
                    }

                    @Override
                    public void onDialogDismissed(int dialogId) {

                    }
                });
                dialog.show(activity.getFragmentManager(), "color_picker");
            } else {
                Logger.error("Error: context should be a activity");
            }
        }
    };

    /**
     * Installs the icons in the order delete, adjust, color and tints the selection border with
     * colorAccent. The adjust icon gets a new AdjustIconEvent on each call, while the other two
     * reuse this helper's listener fields.
     */
    public void setupIcons(StickerView stickerView) {
        StickerIcon deleteIcon = createDeleteButton();
        deleteIcon.setIconEvent(deleteListener);

        StickerIcon editIcon = createAdjustButton();
        editIcon.setIconEvent(new AdjustIconEvent());

        StickerIcon colorIcon = createColorButton();
        colorIcon.setIconEvent(colorPickListener);

        int color = ContextCompat.getColor(context, R.color.colorAccent);
        stickerView.setBorderColor(color);
        stickerView.setIcons(Arrays.asList(deleteIcon, editIcon, colorIcon));
    }
}
