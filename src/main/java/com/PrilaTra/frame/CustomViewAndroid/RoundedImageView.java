/*
 * Clips each drawing of the image to a rounded rectangle built from the view's current size, so
 * the corners follow any resize.
 */
package com.PrilaTra.frame.CustomViewAndroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to a rounded rectangle, the corner radius a tenth of its width.
 */
public class RoundedImageView extends ImageView {
    private final Path clipPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw, for example 20-pixel corners on a 200-pixel-wide view.
        float radius = getWidth() / 10f;
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw, so the ImageView's image lands only inside the
        // rounded path.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
