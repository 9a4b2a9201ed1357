// Stand-in for the maker's sticker library (com.StickerView): a small working replacement written from what this app calls.
package com.StickerView;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * One sticker on a {@link StickerView}: its own matrix maps its box (0,0)-(width,height) onto
 * the view; a flipped sticker is drawn mirrored inside that box.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flipped;
    /** Set once the view has centred and fitted the sticker. */
    boolean placed;

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    public abstract Sticker setAlpha(int alpha);

    public int getAlpha() {
        return getDrawable().getAlpha();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /** The scale the matrix applies (rotation left out). */
    public float getCurrentScale() {
        return scaleOf(matrix);
    }

    static float scaleOf(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** The width the sticker takes on the view. */
    public float getCurrentWidth() {
        return getWidth() * getCurrentScale();
    }

    /** The corners on the view: left-top, right-top, left-bottom, right-bottom as x,y pairs. */
    public float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        float[] pts = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(pts);
        return pts;
    }

    public PointF getMappedCenter() {
        float[] pt = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }

    /** Whether the view point (x, y) falls on the sticker's box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= getWidth() && pt[1] <= getHeight();
    }
}
