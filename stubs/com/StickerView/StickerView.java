// Stand-in for the maker's sticker library (com.StickerView): a small working replacement written from what this app calls.
package com.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame layout that draws stickers over its children. Touching a sticker selects it and
 * dragging moves it; the selected sticker gets a border and its corner icons, and a touch on
 * an icon runs the icon's event (delete, flip, zoom).
 */
public class StickerView extends FrameLayout {

    /** Told of what happens to the stickers. */
    public interface StickerListener {
        void onStickerTouchDown(@NonNull Sticker sticker);

        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    private final List<Sticker> stickers = new ArrayList<Sticker>();
    private final List<StickerIcon> icons = new ArrayList<StickerIcon>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private StickerListener listener;
    private Sticker currentSticker;
    private StickerIcon currentIcon;
    private boolean showIcons = true;
    private boolean showBorder = true;
    private boolean locked;
    private boolean constrained;
    private float minScaleWidth;
    private float zoomLayoutScale = 1f;
    private int mode = MODE_NONE;
    private boolean moved;
    private float downX;
    private float downY;
    private PointF zoomCenter;
    private float zoomDownDistance;
    private float zoomDownAngle;
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setMinScaleWidth(float minScaleWidth) {
        this.minScaleWidth = minScaleWidth;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setStrokeBorderLinePaint(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    /** The scale of the zoom around this view, so icons and border keep their size on screen. */
    public void setZoomLayoutScale(float scale) {
        zoomLayoutScale = scale > 0 ? scale : 1f;
        invalidate();
    }

    public float getZoomLayoutScale() {
        return zoomLayoutScale;
    }

    public boolean isEmpty() {
        return stickers.isEmpty();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Adds the sticker centred and fitted to the view, selects it and tells the listener. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
        placeSticker(sticker);
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    public boolean removeSticker(Sticker sticker) {
        if (!stickers.remove(sticker)) {
            return false;
        }
        if (currentSticker == sticker) {
            currentSticker = null;
            mode = MODE_NONE;
        }
        invalidate();
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        return true;
    }

    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        mode = MODE_NONE;
        invalidate();
    }

    /**
     * Fits the sticker into half the view (never narrower than the minimum width) and centres
     * it; left for onSizeChanged while the view has no size yet.
     */
    private void placeSticker(Sticker sticker) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
        scale = Math.max(scale, minScaleWidth / sticker.getWidth());
        Matrix m = sticker.getMatrix();
        m.reset();
        m.postScale(scale, scale);
        m.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        sticker.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Sticker sticker : stickers) {
            if (!sticker.placed) {
                placeSticker(sticker);
            } else if (oldw > 0 && oldh > 0) {
                // Keeps the sticker's place and size relative to the view.
                PointF c = sticker.getMappedCenter();
                float scale = (float) w / oldw;
                sticker.getMatrix().postScale(scale, scale, c.x, c.y);
                sticker.getMatrix().postTranslate(c.x * w / oldw - c.x, c.y * h / oldh - c.y);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        Sticker s = currentSticker;
        if (s == null) {
            return;
        }
        float[] c = s.getMappedCorners();
        if (showBorder) {
            borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density / zoomLayoutScale);
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        }
        if (showIcons) {
            positionIcons(s);
            for (StickerIcon icon : icons) {
                icon.draw(canvas);
            }
        }
    }

    /** Puts each icon on its corner of the sticker, drawn smaller as the zoom grows. */
    private void positionIcons(Sticker sticker) {
        float[] c = sticker.getMappedCorners();
        for (StickerIcon icon : icons) {
            int g = icon.getGravity() & 3;
            icon.setPosition(c[g * 2], c[g * 2 + 1], 1f / zoomLayoutScale);
        }
    }

    private StickerIcon findIcon(float x, float y) {
        if (currentSticker == null || !showIcons) {
            return null;
        }
        positionIcons(currentSticker);
        for (StickerIcon icon : icons) {
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under (x, y), or null. */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches on stickers are taken from the children drawn beneath them.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return touchDown(ev);
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ICON) {
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionMove(this, ev);
                    }
                } else if (mode == MODE_DRAG && currentSticker != null) {
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        currentSticker.getMatrix().set(downMatrix);
                        currentSticker.getMatrix().postTranslate(x - downX, y - downY);
                        constrain(currentSticker);
                        invalidate();
                    }
                }
                return mode != MODE_NONE;
            case MotionEvent.ACTION_UP:
                touchUp(ev);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return mode != MODE_NONE;
        }
    }

    private boolean touchDown(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        downX = x;
        downY = y;
        moved = false;
        currentIcon = findIcon(x, y);
        if (currentIcon != null) {
            mode = MODE_ICON;
            if (currentIcon.getIconEvent() != null) {
                currentIcon.getIconEvent().onActionDown(this, ev);
            }
            invalidate();
            return true;
        }
        Sticker touched = findSticker(x, y);
        currentSticker = touched;
        invalidate();
        if (touched == null) {
            mode = MODE_NONE;
            return false;
        }
        mode = MODE_DRAG;
        downMatrix.set(touched.getMatrix());
        if (listener != null) {
            listener.onStickerTouchDown(touched);
        }
        return true;
    }

    private void touchUp(MotionEvent ev) {
        if (mode == MODE_ICON) {
            if (currentIcon.getIconEvent() != null) {
                currentIcon.getIconEvent().onActionUp(this, ev);
            }
        } else if (mode == MODE_DRAG && currentSticker != null && listener != null) {
            if (moved) {
                listener.onStickerDragFinished(currentSticker);
            } else {
                long now = ev.getEventTime();
                if (lastClicked == currentSticker && now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                    listener.onStickerDoubleTapped(currentSticker);
                }
                lastClicked = currentSticker;
                lastClickTime = now;
                listener.onStickerClicked(currentSticker);
            }
        }
        mode = MODE_NONE;
        currentIcon = null;
    }

    /** Moves the sticker back so that its centre stays inside the view, when constrained. */
    private void constrain(Sticker sticker) {
        if (!constrained) {
            return;
        }
        PointF c = sticker.getMappedCenter();
        float dx = Math.max(0, Math.min(getWidth(), c.x)) - c.x;
        float dy = Math.max(0, Math.min(getHeight(), c.y)) - c.y;
        sticker.getMatrix().postTranslate(dx, dy);
    }

    /** Mirrors the current sticker horizontally (the flip icon's work). */
    public void flipCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        currentSticker.setFlipped(!currentSticker.isFlipped());
        invalidate();
        if (listener != null) {
            listener.onStickerFlipped(currentSticker);
        }
    }

    /** Starts scaling and turning the current sticker from the finger at (x, y). */
    public void startZoom(float x, float y) {
        if (currentSticker == null) {
            return;
        }
        downMatrix.set(currentSticker.getMatrix());
        zoomCenter = currentSticker.getMappedCenter();
        zoomDownDistance = (float) Math.hypot(x - zoomCenter.x, y - zoomCenter.y);
        zoomDownAngle = (float) Math.atan2(y - zoomCenter.y, x - zoomCenter.x);
    }

    /**
     * Scales the current sticker about its centre by how far the finger now is from it compared
     * to the start (never below the minimum width), and turns it by the angle the finger swept.
     */
    public void zoomTo(float x, float y) {
        if (currentSticker == null || zoomCenter == null || zoomDownDistance < 1f) {
            return;
        }
        float scale = (float) Math.hypot(x - zoomCenter.x, y - zoomCenter.y) / zoomDownDistance;
        float startWidth = currentSticker.getWidth() * Sticker.scaleOf(downMatrix);
        if (startWidth * scale < minScaleWidth) {
            scale = minScaleWidth / startWidth;
        }
        float angle = (float) Math.toDegrees(Math.atan2(y - zoomCenter.y, x - zoomCenter.x) - zoomDownAngle);
        Matrix m = currentSticker.getMatrix();
        m.set(downMatrix);
        m.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
        m.postRotate(angle, zoomCenter.x, zoomCenter.y);
        invalidate();
    }

    /** Ends a zoom of the current sticker and tells the listener. */
    public void finishZoom() {
        zoomCenter = null;
        if (currentSticker != null && listener != null) {
            listener.onStickerZoomFinished(currentSticker);
        }
    }
}
