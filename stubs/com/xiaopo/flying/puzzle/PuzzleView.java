// Stand-in for the puzzle view library's PuzzleView (not served): draws the pieces of a puzzle layout in its areas; a tap selects the piece to turn, flip or replace.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    private PuzzleLayout puzzleLayout;
    private boolean touchEnable = true;
    private final List<PuzzlePiece> puzzlePieces = new ArrayList<>();
    private int handlingPiecePosition = -1;
    private int piecePadding;
    private float pieceRadian;
    private final RectF bounds = new RectF();
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleView(Context context) {
        super(context);
        init();
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        emptyPaint.setColor(Color.LTGRAY);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(4f);
        selectedPaint.setColor(Color.parseColor("#42A5F5"));
    }

    /** Shows another layout; its areas start empty. */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        puzzlePieces.clear();
        handlingPiecePosition = -1;
        relayout();
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public boolean isTouchEnable() {
        return touchEnable;
    }

    /** Puts the drawable in the next empty area; with every area filled it is dropped. */
    public void addPiece(Drawable drawable) {
        if (puzzleLayout == null || puzzlePieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        puzzlePieces.add(new PuzzlePiece(drawable, puzzleLayout.getArea(puzzlePieces.size())));
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        addPiece(new BitmapDrawable(getResources(), bitmap));
    }

    /** Puts the drawable in the selected piece's area; path names where it came from. No selection, no change. */
    public void replace(Drawable drawable, String path) {
        if (handlingPiecePosition < 0) {
            return;
        }
        // The path is ignored here, while the library's replace keeps it with the piece.
        puzzlePieces.get(handlingPiecePosition).setDrawable(drawable);
        invalidate();
    }

    public void replace(Bitmap bitmap, String path) {
        replace(new BitmapDrawable(getResources(), bitmap), path);
    }

    /** Turns the selected piece by degrees clockwise. */
    public void rotate(float degrees) {
        if (handlingPiecePosition < 0) {
            return;
        }
        puzzlePieces.get(handlingPiecePosition).postRotate(degrees);
        invalidate();
    }

    public void flipHorizontally() {
        if (handlingPiecePosition < 0) {
            return;
        }
        puzzlePieces.get(handlingPiecePosition).postFlipHorizontally();
        invalidate();
    }

    public void flipVertically() {
        if (handlingPiecePosition < 0) {
            return;
        }
        puzzlePieces.get(handlingPiecePosition).postFlipVertically();
        invalidate();
    }

    /** Space in pixels between the areas and around them. */
    public void setPiecePadding(int padding) {
        piecePadding = Math.max(0, padding);
        relayout();
        invalidate();
    }

    public int getPiecePadding() {
        return piecePadding;
    }

    /** Corner radius of the areas in pixels. */
    public void setPieceRadian(float radian) {
        pieceRadian = Math.max(0f, radian);
        relayout();
        invalidate();
    }

    /** Index of the selected piece, -1 when none is. */
    public int getHandlingPiecePosition() {
        return handlingPiecePosition;
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    private void relayout() {
        if (puzzleLayout == null) {
            return;
        }
        // Half the padding on each side of an area, so the space between two areas equals the outer margin.
        float half = piecePadding / 2f;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        puzzleLayout.layout(bounds, half, pieceRadian);
        for (PuzzlePiece piece : puzzlePieces) {
            piece.updateMatrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            if (i < puzzlePieces.size()) {
                puzzlePieces.get(i).draw(canvas, i == handlingPiecePosition);
            } else {
                canvas.drawPath(puzzleLayout.getArea(i).getAreaPath(), emptyPaint);
            }
        }
        if (isSelected()) {
            canvas.drawRect(1f, 1f, getWidth() - 1f, getHeight() - 1f, selectedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return false;
        }
        // Only a tap is handled, on its ACTION_UP; the library's dragging and zooming of pieces is
        // absent from this stub.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            handlingPiecePosition = -1;
            for (int i = 0; i < puzzlePieces.size(); i++) {
                if (puzzlePieces.get(i).getArea().contains(event.getX(), event.getY())) {
                    handlingPiecePosition = i;
                    break;
                }
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
