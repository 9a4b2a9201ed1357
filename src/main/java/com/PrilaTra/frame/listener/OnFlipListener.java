package com.PrilaTra.frame.listener;

/**
 * The remaining editor tools: flips, photo change, the bottom bar toggle and the tools that open a
 * tab of their own.
 */
public interface OnFlipListener {

    void onFlipVertical();

    void onFlipHorizontal();

    void onChangePhotoClick();

    void onShowHideLayoutToolsBottom(int visibility);

    void onStickerToolClick();

    void onFrameToolClick();

    void onLayoutToolClick();

    void onBorderToolClick();

    void onBackgroundToolClick();

    void onColorToolClick();
}
