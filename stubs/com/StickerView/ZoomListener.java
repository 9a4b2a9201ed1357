// Stand-in for the maker's sticker library (com.StickerView): a small working replacement written from what this app calls.
package com.StickerView;

/** Told of the touches and zoom changes of a {@link ZoomLayout}. */
public interface ZoomListener {
    void onTouchDown();

    /** The scale while a pinch goes on. */
    void onScale(float scale);

    void onTouchUp();

    /** The scale once a pinch, pan or button zoom is over. */
    void onScaleFinished(float scale);

    /** The new scale, so that stickers can keep their icons the same size on screen. */
    void onStickerScale(float scale);
}
