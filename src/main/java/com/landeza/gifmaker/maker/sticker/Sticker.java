/*
 * Models a drawable sticker whose position, scale and rotation live in one Android Matrix, with
 * subclasses supplying the drawable, its size and drawing. Geometry starts from an unscaled
 * width-by-height box at the origin. Getters either return that local box, or map it through the
 * matrix into canvas space. The angle and scale are read back from the matrix entries. Hit testing
 * maps the corners, rotates them and the touch point back by the current angle, and checks an
 * axis-aligned rectangle. Several public float arrays serve as scratch space shared by these
 * calls.
 */
package com.landeza.gifmaker.maker.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import geometry.GeometryUtils;

public abstract class Sticker {
  public boolean flippedHorizontally;
  public boolean flippedVertically;
  /**
   * Scratch buffer that each getMatrixValue call refills with the nine entries in Matrix.getValues
   * order.
   */
  public final float[] matrixValues = new float[9];
  /**
   * Scratch arrays reused by every containsPoint call; they hold only the intermediate results of
   * the most recent hit test.
   */
  public final float[] unrotatedWrapperCorner = new float[8];
  public final float[] unrotatedPoint = new float[2];
  public final float[] boundPoints = new float[8];
  public final float[] mappedBounds = new float[8];
  public final RectF unrotatedBound = new RectF();
  public final Matrix matrix = new Matrix();
  public boolean visible = true;

  public float getMatrixAngle(@NonNull Matrix matrix) {
    // Entry 1 is the x-skew and entry 0 the x-scale, so a pure 90° rotation (0, -1) gives
    // atan2(-1, 0) = -90°, negated to 90°.
    return (float) Math.toDegrees(-Math.atan2(getMatrixValue(matrix, 1), getMatrixValue(matrix, 0)));
  }

  public float getMatrixScale(@NonNull Matrix matrix) {
    // Entries 0 and 3 are s·cos and s·sin for a rotation with uniform scale s, so the root of
    // their squares gives s; for a 90° turn at scale 2 that is sqrt(0 + 4) = 2.
    return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, 0), 2.0) + Math.pow(getMatrixValue(matrix, 3), 2.0));
  }

  public float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int valueIndex) {
    matrix.getValues(matrixValues);
    return matrixValues[valueIndex];
  }

  public boolean isFlippedHorizontally() {
    return flippedHorizontally;
  }

  public boolean isFlippedVertically() {
    return flippedVertically;
  }

  public boolean isVisible() {
    return visible;
  }

  /**
   * No-op by default; subclasses may override.
   */
  public void release() {
  }

  @NonNull
  public Sticker setFlippedHorizontally(boolean flippedHorizontally) {
    this.flippedHorizontally = flippedHorizontally;
    return this;
  }

  @NonNull
  public Sticker setFlippedVertically(boolean flippedVertically) {
    this.flippedVertically = flippedVertically;
    return this;
  }

  public Sticker setMatrix(@Nullable Matrix matrix) {
    this.matrix.set(matrix);
    return this;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean contains(float x, float y) {
    return containsPoint(new float[]{x, y});
  }

  public boolean containsPoint(@NonNull float[] point) {
    // Undo the rotation so the hit test can use an axis-aligned rectangle
    Matrix tempMatrix = new Matrix();
    // Rotating by the negated current angle turns the mapped, possibly rotated box back into an
    // axis-aligned one.
    tempMatrix.setRotate(-getCurrentAngle());
    fillBoundPoints(boundPoints);
    // Corners are first taken into canvas space, so translation and scale are already applied
    // before the rotation is undone.
    mapPoints(mappedBounds, boundPoints);
    tempMatrix.mapPoints(unrotatedWrapperCorner, mappedBounds);
    // The touch point gets the same counter-rotation, so it and the box share one frame of
    // reference.
    tempMatrix.mapPoints(unrotatedPoint, point);
    GeometryUtils.pointsToRect(unrotatedBound, unrotatedWrapperCorner);
    return unrotatedBound.contains(unrotatedPoint[0], unrotatedPoint[1]);
  }

  @NonNull
  public RectF getBound() {
    RectF bound = new RectF();
    fillBound(bound);
    return bound;
  }

  public void fillBound(@NonNull RectF bound) {
    bound.set(0.0F, 0.0F, getWidth(), getHeight());
  }

  /**
   * Writes the four corners as x/y pairs, swapping sides according to the flip flags.
   */
  public void fillBoundPoints(@NonNull float[] points) {
    // Corners are written as top-left, top-right, bottom-left, bottom-right, with sides swapped
    // per flip flag; for width 100, height 50 and only a horizontal flip this gives (100,0),
    // (0,0), (100,50), (0,50).
    if (!flippedHorizontally) {
      if (!flippedVertically) {
        points[0] = 0.0F;
        points[1] = 0.0F;
        points[2] = getWidth();
        points[3] = 0.0F;
        points[4] = 0.0F;
        points[5] = getHeight();
        points[6] = getWidth();
        points[7] = getHeight();
      } else {
        points[0] = 0.0F;
        points[1] = getHeight();
        points[2] = getWidth();
        points[3] = getHeight();
        points[4] = 0.0F;
        points[5] = 0.0F;
        points[6] = getWidth();
        points[7] = 0.0F;
      }
    } else if (!flippedVertically) {
      points[0] = getWidth();
      points[1] = 0.0F;
      points[2] = 0.0F;
      points[3] = 0.0F;
      points[4] = getWidth();
      points[5] = getHeight();
      points[6] = 0.0F;
      points[7] = getHeight();
    } else {
      points[0] = getWidth();
      points[1] = getHeight();
      points[2] = 0.0F;
      points[3] = getHeight();
      points[4] = getWidth();
      points[5] = 0.0F;
      points[6] = 0.0F;
      points[7] = 0.0F;
    }
  }

  public float[] getBoundPoints() {
    float[] points = new float[8];
    fillBoundPoints(points);
    return points;
  }

  @NonNull
  public PointF getCenterPoint() {
    PointF center = new PointF();
    fillCenterPoint(center);
    return center;
  }

  public void fillCenterPoint(@NonNull PointF center) {
    // Multiplying by 1.0F makes the division float, so a width of 101 gives 50.5 rather than 50.
    center.set(getWidth() * 1.0F / 2.0F, getHeight() * 1.0F / 2.0F);
  }

  public float getCurrentAngle() {
    return getMatrixAngle(matrix);
  }

  public float getCurrentHeight() {
    return getMatrixScale(matrix) * getHeight();
  }

  public float getCurrentScale() {
    return getMatrixScale(matrix);
  }

  public float getCurrentWidth() {
    return getMatrixScale(matrix) * getWidth();
  }

  @NonNull
  public RectF getMappedBound() {
    RectF dst = new RectF();
    mapBound(dst, getBound());
    return dst;
  }

  public void mapBound(@NonNull RectF dst, @NonNull RectF bound) {
    matrix.mapRect(dst, bound);
  }

  @NonNull
  public float[] getMappedBoundPoints() {
    float[] dst = new float[8];
    mapPoints(dst, getBoundPoints());
    return dst;
  }

  @NonNull
  public PointF getMappedCenterPoint() {
    PointF center = getCenterPoint();
    // The center is overwritten inside fillMappedCenterPoint, and the two new arrays are only
    // scratch input and output for the mapping.
    fillMappedCenterPoint(center, new float[2], new float[2]);
    return center;
  }

  public void fillMappedCenterPoint(@NonNull PointF center, @NonNull float[] mappedPoints, @NonNull float[] src) {
    fillCenterPoint(center);
    src[0] = center.x;
    src[1] = center.y;
    // Maps the local center through the sticker matrix, so the result is in canvas coordinates.
    mapPoints(mappedPoints, src);
    center.set(mappedPoints[0], mappedPoints[1]);
  }

  public void mapPoints(@NonNull float[] dst, @NonNull float[] src) {
    matrix.mapPoints(dst, src);
  }

  @NonNull
  public float[] getMappedPoints(@NonNull float[] src) {
    float[] dst = new float[src.length];
    matrix.mapPoints(dst, src);
    return dst;
  }

  @NonNull
  public Matrix getMatrix() {
    return matrix;
  }

  @NonNull
  public abstract Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha);

  public abstract Sticker setDrawable(@NonNull Drawable drawable);

  public abstract void draw(@NonNull Canvas canvas);

  @NonNull
  public abstract Drawable getDrawable();

  public abstract int getHeight();

  public abstract int getWidth();

  @Retention(RetentionPolicy.SOURCE)
  public @interface Flag {
    /**
     * Single-bit values, so several flags can be combined with bitwise OR and tested with AND.
     */
    int BIT_0 = 1;
    int BIT_1 = 2;
    int BIT_2 = 4;
    int BIT_3 = 8;
    int BIT_4 = 16;
  }
}
