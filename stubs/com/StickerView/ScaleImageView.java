// Stand-in for the maker's sticker library (com.StickerView): a small working replacement written from what this app calls.
package com.StickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view that shows its bitmap scaled to fit its bounds (ImageView's FIT_CENTER). */
public class ScaleImageView extends ImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
