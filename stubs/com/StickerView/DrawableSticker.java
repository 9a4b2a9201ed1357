// Stand-in for the maker's sticker library (com.StickerView): a small working replacement written from what this app calls.
package com.StickerView;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker that draws a drawable at its intrinsic size, through its matrix. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        // Mutated so the alpha set here does not reach other users of the same drawable.
        this.drawable = drawable.mutate();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    public DrawableSticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (isFlipped()) {
            canvas.scale(-1, 1, getWidth() / 2f, 0);
        }
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
