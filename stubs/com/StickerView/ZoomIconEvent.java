// Stand-in for the maker's sticker library (com.StickerView): a small working replacement written from what this app calls.
package com.StickerView;

import android.view.MotionEvent;

/** Icon event that, while dragged, scales and turns the current sticker about its centre. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
        view.startZoom(event.getX(), event.getY());
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomTo(event.getX(), event.getY());
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.finishZoom();
    }
}
