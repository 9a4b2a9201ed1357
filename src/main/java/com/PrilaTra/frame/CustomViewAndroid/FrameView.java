package com.PrilaTra.frame.CustomViewAndroid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.PrilaTra.frame.R;

/**
 * Shows the frame image over the collage cells, stretched to the size the editor gives it.
 */
public class FrameView extends ImageView {

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * The height a frame may take: that of the editor area (mainView) holding it, or 0 before it
     * is laid out.
     */
    public int getHeightFrameView() {
        View area = this;
        while (area.getId() != R.id.mainView && area.getParent() instanceof View) {
            area = (View) area.getParent();
        }
        return area.getHeight();
    }
}
