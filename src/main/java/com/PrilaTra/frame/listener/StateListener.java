package com.PrilaTra.frame.listener;

/**
 * Edit-state callbacks: undo, redo, and applying or deleting stickers.
 */
public interface StateListener {

    void onUndoClick();

    void onRedoClick();

    void onApplySticker();

    void onDeleteSticker();
}
