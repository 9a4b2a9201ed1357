// Stand-in for the maker's sticker library (com.StickerView): a small working replacement written from what this app calls.
package com.StickerView;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn at a corner of the selected sticker (gravity 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom) that runs its {@link StickerIconEvent} when touched.
 */
public class StickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;
    private float x;
    private float y;
    private float scale = 1f;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public int getGravity() {
        return gravity;
    }

    public int getIconWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getIconHeight() {
        return drawable.getIntrinsicHeight();
    }

    /** Puts the icon's centre at (x, y), drawn at scale times its intrinsic size. */
    public void setPosition(float x, float y, float scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Half the icon's width as drawn: the radius of its touch area. */
    public float getRadius() {
        return getIconWidth() * scale / 2f;
    }

    /** Whether (x, y) lies within the icon's radius of its centre. */
    public boolean contains(float px, float py) {
        float r = getRadius();
        float dx = px - x;
        float dy = py - y;
        return dx * dx + dy * dy <= r * r;
    }

    public void draw(Canvas canvas) {
        int hw = Math.round(getIconWidth() * scale / 2f);
        int hh = Math.round(getIconHeight() * scale / 2f);
        drawable.setBounds(Math.round(x) - hw, Math.round(y) - hh, Math.round(x) + hw, Math.round(y) + hh);
        drawable.draw(canvas);
    }
}
