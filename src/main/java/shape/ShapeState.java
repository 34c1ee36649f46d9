/*
 * Holds the shareable configuration of a shape drawable: solid or multi-color fill, gradient
 * colors, radius and positions, stroke and dash settings, corner radii, size, padding, insets and
 * gravity. The setters write fields directly. Several of them, including those for state flags,
 * colors, corners and stroke width, then call updateOpaque, which caches in mOpaque whether the
 * result would be fully opaque. newDrawable builds a ShapeDrawable around this very instance,
 * while the copy constructor gives a separate state whose copied arrays and padding Rect are
 * cloned.
 */
package shape;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.hjq.shape.drawable.ShapeGradientOrientation;

public class ShapeState extends Drawable.ConstantState {
    /**
     * Returned by getChangingConfigurations; the copy constructor carries it over.
     */
    public int mChangingConfigurations;
    public boolean mDither;
    public int[] mGradientColors;
    public float[] mGradientPositions;
    public int[] mGradientCenterColors;
    public float[] mGradientStopPositions;
    public float[] mGradientStopOffsets;
    public int mStateFlags = 0;
    public int mStrokeColor = 0;

    public ShapeGradientOrientation mGradientOrientation = ShapeGradientOrientation.TOP_BOTTOM;
    
    public int[] mColors;
    public boolean mHasSingleColor;
    /**
     * -1 marks that no stroke width is set; updateOpaque treats only values above 0 as a stroke.
     */
    public int mStrokeWidth = -1;
    public int mSolidColor;

    public int mFillColor;
    public float mCornerRadiusX;
    public float mCornerRadiusY;

    public float[] mCornerRadii;
    public float mGradientRadius;

    public Rect mPadding;
    public int mWidth = -1;
    public int mHeight = -1;

    /**
     * Multi-color gradient list used by setGradientColors and updateOpaque, distinct from
     * mGradientColors above.
     */
    public int[] mGradientColors_;
    public float mPaddingLeft;
    public float mPaddingTop;

    public boolean mHasSingleGradientColor;
    public int mInsetLeft;
    public int mInsetTop;

    public float mCenterX = 0.5f;
    public float mCenterY = 0.5f;

    public float mDashRatio = 0.5f;
    public boolean mVisible;

    public boolean mOpaque;
    public int mInnerRadius_;
    public int mDashWidth;
    public int mDashGap;
    public int mDashOffset;
    public int mGravity = Gravity.CENTER;

    public ShapeState() {
    }

    /**
     * Reads the alpha byte of an ARGB int. For 0xFF336699 the shift and mask give 255, so it
     * counts as opaque, while 0x80336699 gives 128 and does not. The mask matters because >> keeps
     * the sign bit.
     */
    public static boolean isOpaqueColor(int color) {
        return (color >> 24 & 255) == 255;
    }

    // Recomputes whether the shape is drawn fully opaque.
    public final void updateOpaque() {
        // Checks run in order and the first match wins. Any state flag, a gradient radius or
        // positions, an inner radius, or a stroke with a non-opaque mFillColor each force false
        // before any color is examined.
        if (this.mStateFlags != 0) {
            this.mOpaque = false;
        } else if (this.mGradientRadius > 0.0f || this.mGradientPositions != null) {
            this.mOpaque = false;
        } else if (this.mInnerRadius_ > 0) {
            this.mOpaque = false;
        } else if (this.mStrokeWidth > 0 && !isOpaqueColor(this.mFillColor)) {
            this.mOpaque = false;
        } else {
            // With a single solid color, the answer rests on that color alone and the gradient
            // colors are not checked.
            if (this.mHasSingleColor) {
                this.mOpaque = isOpaqueColor(this.mSolidColor);
            } else {
                // Otherwise every entry of mColors must be opaque; the first translucent one, say
                // 0x00FFFFFF, sets false and returns at once.
                int[] mColors = this.mColors;
                if (mColors != null) {
                    int[] colors;
                    int length;
                    int index;
                    for (colors = mColors, length = colors.length, index = 0; index < length; ) {
                        int color = colors[index];
                        if (!isOpaqueColor(color)) {
                            this.mOpaque = false;
                            return;
                        }
                        index++;
                    }
                }
                // Gradient colors are then checked the same way, either the single mFillColor or
                // each entry of mGradientColors_. True is set only when all of them pass, and a
                // null list counts as passing.
                if (this.mHasSingleGradientColor) {
                    this.mOpaque = isOpaqueColor(this.mFillColor);
                } else {
                    int[] mGradientColors = this.mGradientColors_;
                    if (mGradientColors != null) {
                        int[] colors;
                        int length;
                        int index;
                        for (colors = mGradientColors, length = colors.length, index = 0; index < length; ) {
                            int color = colors[index];
                            if (!isOpaqueColor(color)) {
                                this.mOpaque = false;
                                return;
                            }
                            index++;
                        }
                    }
                    this.mOpaque = true;
                }
            }
        }
    }

    /**
     * Passing null also zeroes the radius. This setter does not call updateOpaque, so mOpaque
     * reflects the change only after a later call that does.
     */
    public void setGradientPositions(float[] mPositions) {
        this.mGradientPositions = mPositions;
        if (mPositions == null)
            this.mGradientRadius = 0.0f;
    }

    /**
     * Negative radii clamp to 0, so -4 becomes 0, and any previous positions are dropped. Like
     * setGradientPositions, it leaves mOpaque as it was.
     */
    public void setGradientRadius(float gradientRadius) {
        this.mGradientRadius = (gradientRadius < 0.0f) ? 0.0f : gradientRadius;
        this.mGradientPositions = null;
    }

    public void setGradientCenter(float x, float y) {
        this.mCenterX = x;
        this.mCenterY = y;
    }

    public void setDashRatio(float dashRatio) {
        this.mDashRatio = dashRatio;
    }

    public void setStrokeColor(int color) {
        this.mStrokeColor = color;
    }

    @Override
    public int getChangingConfigurations() {
        return this.mChangingConfigurations;
    }

    public void setDashWidth(int dashWidth) {
        this.mDashWidth = dashWidth;
    }

    public void setDashGap(int dashGap) {
        this.mDashGap = dashGap;
    }

    public void setDashOffset(int dashOffset) {
        this.mDashOffset = dashOffset;
    }

    public void setInnerRadius(int innerRadius) {
        this.mInnerRadius_ = innerRadius;
    }

    /**
     * Any nonzero flags value makes the updateOpaque result false.
     */
    public void setStateFlags(int stateFlags) {
        this.mStateFlags = stateFlags;
        updateOpaque();
    }

    public void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * Switches to single-color mode and discards any color list before recomputing opacity.
     */
    public void setSolidColor(int color) {
        this.mHasSingleColor = true;
        this.mSolidColor = color;
        this.mColors = null;
        updateOpaque();
    }

    @Override
    public Drawable newDrawable() {
        return new ShapeDrawable(this);
    }

    public void setColors(int... ids) {
        // null means a single transparent color 0, so opacity becomes false. A one-element array
        // is treated like setSolidColor, while two or more colors are kept by reference, not
        // copied, with mSolidColor reset to 0.
        if (ids == null) {
            this.mSolidColor = 0;
            this.mHasSingleColor = true;
            updateOpaque();
            return;
        } else if (ids.length == 1) {
            this.mHasSingleColor = true;
            this.mSolidColor = ids[0];
            this.mColors = null;
        } else {
            this.mHasSingleColor = false;
            this.mSolidColor = 0;
            this.mColors = ids;
        }
        updateOpaque();
    }

    public void setGradientColors(int... colors) {
        // Same three cases as setColors, but for mFillColor and mGradientColors_. mFillColor also
        // feeds the stroke check in updateOpaque, so a translucent single gradient color combined
        // with a positive stroke width makes the shape non-opaque.
        if (colors == null) {
            this.mFillColor = 0;
            this.mHasSingleGradientColor = true;
            updateOpaque();
            return;
        } else if (colors.length == 1) {
            this.mHasSingleGradientColor = true;
            this.mFillColor = colors[0];
            this.mGradientColors_ = null;
        } else {
            this.mHasSingleGradientColor = false;
            this.mFillColor = 0;
            this.mGradientColors_ = colors;
        }
        updateOpaque();
    }

    /**
     * Stores the two values as the x and y corner radii.
     */
    public void setCornerRadii(float corner, float radius) {
        this.mCornerRadiusX = corner;
        this.mCornerRadiusY = radius;
        updateOpaque();
    }

    public void setStrokeWidth(int mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
        updateOpaque();
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        return new ShapeDrawable(this);
    }

    /**
     * The array fields that are copied, and the padding Rect, are cloned, so later edits to either
     * state's arrays stay separate. Other fields are copied by value, and mOpaque is taken as is
     * rather than recomputed.
     */
    public ShapeState(ShapeState shapeState) {
        this.mChangingConfigurations = shapeState.mChangingConfigurations;
        this.mStateFlags = shapeState.mStateFlags;
        this.mStrokeColor = shapeState.mStrokeColor;
        this.mGradientOrientation = shapeState.mGradientOrientation;
        if (shapeState.mColors != null)
            this.mColors = shapeState.mColors.clone();
        if (shapeState.mGradientColors_ != null)
            this.mGradientColors_ = shapeState.mGradientColors_.clone();
        if (shapeState.mCornerRadii != null)
            this.mCornerRadii = shapeState.mCornerRadii.clone();
        this.mHasSingleColor = shapeState.mHasSingleColor;
        this.mHasSingleGradientColor = shapeState.mHasSingleGradientColor;
        this.mSolidColor = shapeState.mSolidColor;
        this.mStrokeWidth = shapeState.mStrokeWidth;
        this.mFillColor = shapeState.mFillColor;
        this.mCornerRadiusX = shapeState.mCornerRadiusX;
        this.mCornerRadiusY = shapeState.mCornerRadiusY;
        this.mGradientRadius = shapeState.mGradientRadius;
        if (shapeState.mGradientPositions != null)
            this.mGradientPositions = shapeState.mGradientPositions.clone();
        if (shapeState.mPadding != null)
            this.mPadding = new Rect(shapeState.mPadding);
        this.mWidth = shapeState.mWidth;
        this.mHeight = shapeState.mHeight;
        this.mPaddingLeft = shapeState.mPaddingLeft;
        this.mPaddingTop = shapeState.mPaddingTop;
        this.mInsetLeft = shapeState.mInsetLeft;
        this.mInsetTop = shapeState.mInsetTop;
        this.mCenterX = shapeState.mCenterX;
        this.mCenterY = shapeState.mCenterY;
        this.mDashRatio = shapeState.mDashRatio;
        this.mVisible = shapeState.mVisible;
        this.mDither = shapeState.mDither;
        this.mOpaque = shapeState.mOpaque;
        this.mInnerRadius_ = shapeState.mInnerRadius_;
        this.mDashWidth = shapeState.mDashWidth;
        this.mDashGap = shapeState.mDashGap;
        this.mDashOffset = shapeState.mDashOffset;
        this.mGravity = shapeState.mGravity;
    }

}
