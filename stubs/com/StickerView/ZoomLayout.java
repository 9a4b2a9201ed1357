// Stand-in for the maker's sticker library (com.StickerView): a small working replacement written from what this app calls.
package com.StickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame layout that zooms its single child: with touch enabled a pinch scales the child
 * between 1 and 8 about its centre, and a drag pans it while it is zoomed, never showing past
 * its edges. Touches the child does not take (and every pinch) are the layout's.
 */
public class ZoomLayout extends FrameLayout {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 8f;

    private final ScaleGestureDetector scaleDetector;
    private ZoomListener listener;
    private boolean enableTouch;
    private float scale = MIN_SCALE;
    private float dx;
    private float dy;
    private float prevDx;
    private float prevDy;
    private float lastX;
    private float lastY;
    private boolean changed;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                changed = true;
                apply();
                if (listener != null) {
                    listener.onScale(scale);
                    listener.onStickerScale(scale);
                }
                return true;
            }
        });
    }

    public void setListener(ZoomListener listener) {
        this.listener = listener;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    /** The child being zoomed, or null. */
    public View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public float getScale() {
        return scale;
    }

    public float getPrevDx() {
        return prevDx;
    }

    public float getPrevDy() {
        return prevDy;
    }

    /** Sets the scale a later pinch continues from (the content's scale was set by the caller). */
    public void setLastScale(float lastScale) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, lastScale));
        if (listener != null) {
            listener.onStickerScale(scale);
        }
    }

    /** Applies the last scale to the content, keeps it in bounds and reports the result. */
    public void applyZoom() {
        apply();
        prevDx = dx;
        prevDy = dy;
        if (listener != null) {
            listener.onStickerScale(scale);
            listener.onScaleFinished(scale);
        }
    }

    /** Back to scale 1 with no pan. */
    public void resetZoom() {
        scale = MIN_SCALE;
        dx = 0;
        dy = 0;
        prevDx = 0;
        prevDy = 0;
        apply();
    }

    /** Sets the content's scale and pan, the pan held so the content still covers its own box. */
    private void apply() {
        View content = getContentView();
        if (content == null) {
            return;
        }
        float maxDx = content.getWidth() * (scale - 1f) / 2f;
        float maxDy = content.getHeight() * (scale - 1f) / 2f;
        dx = Math.max(-maxDx, Math.min(maxDx, dx));
        dy = Math.max(-maxDy, Math.min(maxDy, dy));
        content.setScaleX(scale);
        content.setScaleY(scale);
        content.setTranslationX(dx);
        content.setTranslationY(dy);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enableTouch) {
            return super.dispatchTouchEvent(ev);
        }
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                changed = false;
                lastX = ev.getX();
                lastY = ev.getY();
                if (listener != null) {
                    listener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pan goes on from the finger that stays.
                int keep = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(keep);
                lastY = ev.getY(keep);
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            prevDx = dx;
            prevDy = dy;
            if (listener != null) {
                listener.onTouchUp();
                if (changed) {
                    listener.onScaleFinished(scale);
                }
            }
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A second finger makes the gesture a pinch, taken from the child.
        return enableTouch && (ev.getPointerCount() > 1 || scaleDetector.isInProgress());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableTouch) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            if (scale > MIN_SCALE) {
                dx += ev.getX() - lastX;
                dy += ev.getY() - lastY;
                changed = true;
                apply();
            }
            lastX = ev.getX();
            lastY = ev.getY();
        }
        return true;
    }
}
