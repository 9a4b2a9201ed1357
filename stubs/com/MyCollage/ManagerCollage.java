// Stand-in for the maker's collage library (com.MyCollage): a small working replacement written from what this app calls.
package com.MyCollage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.MyCollage.listener.CollageListener;
import com.MyCollage.type.CollageType;
import com.MyCollage.type.RotateType;
import com.MyCollage.type.ZoomType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The collage engine. It hosts one child view (getViewBorder) that draws the cells of the current
 * arrangement (see Layouts): each cell is its unit rectangle scaled into the collage's margins,
 * inset by half the space and rounded by the corner value, showing its photo centre-cropped and
 * then the user's own zoom, rotation, flip and pan. setup() and selectLayout() may run on a
 * background thread; views are only touched on the main looper.
 */
public class ManagerCollage extends FrameLayout {

    private static final int MAX_CORNER = 100;
    private static final int MAX_SPACE = 100;
    private static final int MAX_BORDER_SIZE = 200;
    private static final long STEP_MS = 30;
    private static final float ZOOM_STEP = 1.03f;
    private static final float ROTATE_STEP = 3f;
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 5f;

    /** One cell: its photo (path null while a frame cell is empty) and the user's transform. */
    public static final class Cell {
        String path;
        Bitmap bitmap;
        /** Zoom, rotation, flip and pan, applied around the cell centre after the centre crop. */
        final Matrix transform = new Matrix();
    }

    private final Object lock = new Object();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View border;
    private final List<Cell> cells = new ArrayList<Cell>();
    private final Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path cellPath = new Path();
    private final Matrix drawMatrix = new Matrix();

    private CollageType type = CollageType.PHOTO_COLLAGE;
    private CollageListener listener;
    private Cell selected;
    private int layoutIndex = 1;
    private int collageWidth;
    private int collageHeight;
    private int corner;
    private int space;
    private int borderSize;
    private boolean controlsVisible = true;
    private int backgroundColor = Color.WHITE;
    private Bitmap backgroundBitmap;
    private Runnable repeater;
    private int panPointerId = MotionEvent.INVALID_POINTER_ID;
    private float lastX;
    private float lastY;

    /** Gives the border view the collage size and redraws it; main thread only. */
    private final Runnable applySize = new Runnable() {
        @Override
        public void run() {
            int width;
            int height;
            synchronized (lock) {
                width = collageWidth;
                height = collageHeight;
            }
            LayoutParams params = (LayoutParams) border.getLayoutParams();
            if (width > 0 && height > 0 && (params.width != width || params.height != height)) {
                params.width = width;
                params.height = height;
                border.setLayoutParams(params);
            }
            border.invalidate();
        }
    };

    public ManagerCollage(Context context) {
        this(context, null);
    }

    public ManagerCollage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        markPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        border = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawCells(canvas);
            }
        };
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Stores the collage and decodes its photos; safe on a background thread. With photos there is
     * one cell per photo (at most 9), otherwise (a frame) totalItems empty cells. indexDefine is the
     * 1-based arrangement, clamped into range.
     */
    public void setup(Activity activity, int width, ArrayList<String> paths, int totalItems, int indexDefine,
                      CollageType collageType, CollageListener collageListener) {
        boolean hasPaths = paths != null && !paths.isEmpty();
        int count = Math.max(1, Math.min(9, hasPaths ? paths.size() : totalItems));
        List<Cell> loaded = new ArrayList<Cell>();
        for (int i = 0; i < count; i++) {
            Cell cell = new Cell();
            if (hasPaths && i < paths.size()) {
                cell.path = paths.get(i);
                cell.bitmap = decode(cell.path, width);
            }
            loaded.add(cell);
        }
        synchronized (lock) {
            type = collageType == null ? CollageType.PHOTO_COLLAGE : collageType;
            listener = collageListener;
            collageWidth = width;
            collageHeight = width;
            corner = 0;
            space = type == CollageType.PHOTO_FRAME ? 0 : 20;
            borderSize = 0;
            cells.clear();
            cells.addAll(loaded);
            selected = null;
            layoutIndex = Layouts.clamp(count, indexDefine);
        }
        onMain(applySize);
    }

    /** Shows what setup stored; called on the UI thread once setup is done. */
    public void initCollage() {
        onMain(applySize);
    }

    public int getCorner() {
        synchronized (lock) {
            return corner;
        }
    }

    public int getSpace() {
        synchronized (lock) {
            return space;
        }
    }

    public int getMaxProgressCorner() {
        return MAX_CORNER;
    }

    public int getMaxProgressSpace() {
        return MAX_SPACE;
    }

    /** The collage's size in pixels (by default setup's width, square). */
    public void setCollageSize(int width, int height) {
        synchronized (lock) {
            collageWidth = width;
            collageHeight = height;
        }
        onMain(applySize);
    }

    /** The view that draws the cells, sized to the collage; the host captures and scales it. */
    public View getViewBorder() {
        return border;
    }

    /** Switches to arrangement index (1-based, clamped) for the current cell count; any thread. */
    public void selectLayout(int index) {
        synchronized (lock) {
            layoutIndex = Layouts.clamp(cells.size(), index);
        }
        border.postInvalidate();
    }

    /** Same as selectLayout, for a frame's define. */
    public void setIndexDefine(int index) {
        selectLayout(index);
    }

    /** Changes the cell count (1..9), keeping the photos of the cells that remain, and uses arrangement index. */
    public void setCollageDefine(int total, int index) {
        int count = Math.max(1, Math.min(9, total));
        synchronized (lock) {
            while (cells.size() > count) {
                if (cells.remove(cells.size() - 1) == selected) {
                    selected = null;
                }
            }
            while (cells.size() < count) {
                cells.add(new Cell());
            }
            layoutIndex = Layouts.clamp(count, index);
        }
        border.postInvalidate();
    }

    /**
     * Loads a photo into the selected cell, or else the first empty cell, or else the first cell,
     * and resets that cell's transform.
     */
    public void replacePhoto(String path) {
        int target;
        synchronized (lock) {
            target = Math.max(collageWidth, collageHeight);
        }
        Bitmap bitmap = decode(path, target);
        synchronized (lock) {
            if (cells.isEmpty()) {
                return;
            }
            Cell cell = selected;
            for (int i = 0; cell == null && i < cells.size(); i++) {
                if (cells.get(i).path == null) {
                    cell = cells.get(i);
                }
            }
            if (cell == null) {
                cell = cells.get(0);
            }
            cell.path = path;
            cell.bitmap = bitmap;
            cell.transform.reset();
        }
        border.postInvalidate();
    }

    /** VISIBLE shows the selection outline, GONE (or INVISIBLE) hides it, e.g. for a capture. */
    public void setControlsVisibility(int visibility) {
        synchronized (lock) {
            controlsVisible = visibility == View.VISIBLE;
        }
        border.postInvalidate();
    }

    public void clearAllFocus() {
        setCollageItemContainerIsSelected(null);
    }

    /** Selects a cell (one of this collage's), or none with null. */
    public void setCollageItemContainerIsSelected(Cell cell) {
        synchronized (lock) {
            selected = cells.contains(cell) ? cell : null;
        }
        border.postInvalidate();
    }

    /** Zooms the selected cell's photo a step every 30 ms until stopZoom. */
    public void zoom(ZoomType zoomType) {
        repeat(zoomType == ZoomType.ZOOM_OUT ? 1 / ZOOM_STEP : ZOOM_STEP, 0);
    }

    public void stopZoom() {
        stopRepeat();
    }

    /** Turns the selected cell's photo a few degrees every 30 ms until stopRotate. */
    public void rotate(RotateType rotateType) {
        repeat(1, rotateType == RotateType.ROTATE_L ? -ROTATE_STEP : ROTATE_STEP);
    }

    public void stopRotate() {
        stopRepeat();
    }

    public void rotateLeft() {
        edit(1, -90, 1, 1, 0, 0);
    }

    public void rotateRight() {
        edit(1, 90, 1, 1, 0, 0);
    }

    public void flipVertical() {
        edit(1, 0, 1, -1, 0, 0);
    }

    public void flipHorizontal() {
        edit(1, 0, -1, 1, 0, 0);
    }

    /** 0..getMaxProgressCorner(): 0 square corners, the maximum rounds a cell's short side fully. */
    public void setBorderCorner(int value) {
        synchronized (lock) {
            corner = Math.max(0, Math.min(MAX_CORNER, value));
        }
        border.postInvalidate();
    }

    /** 0..getMaxProgressSpace(): the gap between cells, in thousandths of the collage's short side. */
    public void setBorderSpace(int value) {
        synchronized (lock) {
            space = Math.max(0, Math.min(MAX_SPACE, value));
        }
        border.postInvalidate();
    }

    /** 0..200: the margin around the cells, in thousandths of the collage's short side. */
    public void setBorderSize(int value) {
        synchronized (lock) {
            borderSize = Math.max(0, Math.min(MAX_BORDER_SIZE, value));
        }
        border.postInvalidate();
    }

    /** Remembered only: the host draws the visible background behind this view. */
    public void setBackgroundColorCollage(int color) {
        synchronized (lock) {
            backgroundColor = color;
        }
    }

    /** Remembered only: the host draws the visible background behind this view. */
    public void setBackgroundBitmapCollage(Bitmap bitmap) {
        synchronized (lock) {
            backgroundBitmap = bitmap;
        }
    }

    public int getBackgroundColorCollage() {
        synchronized (lock) {
            return backgroundColor;
        }
    }

    public Bitmap getBackgroundBitmapCollage() {
        synchronized (lock) {
            return backgroundBitmap;
        }
    }

    public int getItemCount() {
        synchronized (lock) {
            return cells.size();
        }
    }

    /** The 1-based arrangement in use. */
    public int getLayoutIndex() {
        synchronized (lock) {
            return layoutIndex;
        }
    }

    /** The cell's drawn rectangle, in the border view's pixels. */
    public RectF getItemRect(int index) {
        synchronized (lock) {
            return cellRect(Layouts.ALL[cells.size()][layoutIndex - 1][index]);
        }
    }

    /** The cell's photo path, null while it is empty. */
    public String getItemPath(int index) {
        synchronized (lock) {
            return cells.get(index).path;
        }
    }

    /** A copy of the cell's own zoom, rotation, flip and pan. */
    public Matrix getItemMatrix(int index) {
        synchronized (lock) {
            return new Matrix(cells.get(index).transform);
        }
    }

    /** The selected cell's index, or -1. */
    public int getSelectedIndex() {
        synchronized (lock) {
            return cells.indexOf(selected);
        }
    }

    /**
     * A touch down selects the cell under it (or clears the selection outside every cell) and
     * tells the listener; a one-finger drag pans the selected cell's photo.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            panPointerId = event.getPointerId(0);
        }
        int pointerIndex = event.findPointerIndex(panPointerId);
        if (pointerIndex < 0) {
            return true;
        }
        float[] point = {event.getX(pointerIndex) - border.getLeft(), event.getY(pointerIndex) - border.getTop()};
        Matrix inverse = new Matrix();
        if (border.getMatrix().invert(inverse)) {
            inverse.mapPoints(point);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown(point[0], point[1]);
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            edit(1, 0, 1, 1, point[0] - lastX, point[1] - lastY);
        } else if (action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == pointerIndex) {
            panPointerId = MotionEvent.INVALID_POINTER_ID;
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }

    private void touchDown(float x, float y) {
        Cell hit = null;
        CollageListener callback;
        boolean emptyFrameCell;
        synchronized (lock) {
            for (int i = 0; hit == null && i < cells.size(); i++) {
                if (getItemRect(i).contains(x, y)) {
                    hit = cells.get(i);
                }
            }
            selected = hit;
            if (hit != null) {
                controlsVisible = true;
            }
            callback = listener;
            emptyFrameCell = hit != null && hit.path == null && type == CollageType.PHOTO_FRAME;
        }
        border.invalidate();
        if (callback == null) {
            return;
        }
        if (hit == null) {
            callback.onCollageTouched(false);
        } else if (emptyFrameCell) {
            callback.onReplacePhotoClick();
        } else {
            callback.onCollageTouched(true);
            callback.onShowItemTools();
        }
    }

    /**
     * Applies a step to the selected cell's transform: a zoom factor (the total kept within
     * MIN_ZOOM..MAX_ZOOM), a rotation in degrees, a flip (-1) per axis, then a pan in pixels.
     */
    private void edit(float zoom, float degrees, float flipX, float flipY, float dx, float dy) {
        synchronized (lock) {
            if (selected == null) {
                return;
            }
            Matrix m = selected.transform;
            if (zoom != 1) {
                float scale = scaleOf(m);
                float factor = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale * zoom)) / scale;
                m.postScale(factor, factor);
            }
            m.postRotate(degrees);
            m.postScale(flipX, flipY);
            m.postTranslate(dx, dy);
        }
        border.postInvalidate();
    }

    private void repeat(final float zoom, final float degrees) {
        stopRepeat();
        repeater = new Runnable() {
            @Override
            public void run() {
                edit(zoom, degrees, 1, 1, 0, 0);
                handler.postDelayed(this, STEP_MS);
            }
        };
        handler.post(repeater);
    }

    private void stopRepeat() {
        if (repeater != null) {
            handler.removeCallbacks(repeater);
            repeater = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRepeat();
        super.onDetachedFromWindow();
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private static float scaleOf(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** A unit rectangle scaled into the collage's margins and inset by half the space; caller holds lock. */
    private RectF cellRect(float[] unit) {
        float side = Math.min(collageWidth, collageHeight);
        float margin = borderSize * side / 1000f;
        float half = space * side / 2000f;
        float width = collageWidth - 2 * margin;
        float height = collageHeight - 2 * margin;
        return new RectF(margin + unit[0] * width + half, margin + unit[1] * height + half,
                margin + unit[2] * width - half, margin + unit[3] * height - half);
    }

    private void drawCells(Canvas canvas) {
        synchronized (lock) {
            if (cells.isEmpty() || collageWidth <= 0 || collageHeight <= 0) {
                return;
            }
            for (int i = 0; i < cells.size(); i++) {
                Cell cell = cells.get(i);
                RectF r = getItemRect(i);
                if (r.width() <= 0 || r.height() <= 0) {
                    continue;
                }
                float radius = corner * Math.min(r.width(), r.height()) / (2f * MAX_CORNER);
                cellPath.reset();
                cellPath.addRoundRect(r, radius, radius, Path.Direction.CW);
                canvas.save();
                canvas.clipPath(cellPath);
                if (cell.bitmap != null) {
                    canvas.drawBitmap(cell.bitmap, photoMatrix(cell, r), photoPaint);
                } else {
                    // An empty frame cell: grey with a plus, inviting a tap.
                    canvas.drawColor(0xFFE0E0E0);
                    float arm = Math.min(r.width(), r.height()) / 8;
                    markPaint.setStyle(Paint.Style.STROKE);
                    markPaint.setColor(0xFF9E9E9E);
                    canvas.drawLine(r.centerX() - arm, r.centerY(), r.centerX() + arm, r.centerY(), markPaint);
                    canvas.drawLine(r.centerX(), r.centerY() - arm, r.centerX(), r.centerY() + arm, markPaint);
                }
                canvas.restore();
                if (cell == selected && controlsVisible) {
                    markPaint.setStyle(Paint.Style.STROKE);
                    markPaint.setColor(0xFF2196F3);
                    canvas.drawPath(cellPath, markPaint);
                }
            }
        }
    }

    /**
     * Centre crop, then the cell's transform, about the cell centre. The crop scale covers the
     * cell at the photo's current angle, so a turned photo still fills its cell.
     */
    private Matrix photoMatrix(Cell cell, RectF r) {
        float[] v = new float[9];
        cell.transform.getValues(v);
        float scale = scaleOf(cell.transform);
        float cos = scale == 0 ? 1 : Math.abs(v[Matrix.MSCALE_X]) / scale;
        float sin = scale == 0 ? 0 : Math.abs(v[Matrix.MSKEW_Y]) / scale;
        int bw = cell.bitmap.getWidth();
        int bh = cell.bitmap.getHeight();
        float cover = Math.max((r.width() * cos + r.height() * sin) / bw, (r.width() * sin + r.height() * cos) / bh);
        drawMatrix.reset();
        drawMatrix.postTranslate(-bw / 2f, -bh / 2f);
        drawMatrix.postScale(cover, cover);
        drawMatrix.postConcat(cell.transform);
        drawMatrix.postTranslate(r.centerX(), r.centerY());
        return drawMatrix;
    }

    /**
     * Decodes a photo subsampled so its short side stays about target pixels, turned upright as
     * its EXIF orientation says; null when it can't be read.
     */
    private static Bitmap decode(String path, int target) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (target > 0 && Math.min(options.outWidth, options.outHeight) / (sample * 2) >= target) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The fixed arrangements: 1 for one cell, 9 for each of 2..9 cells, each a list of unit
     * rectangles {left, top, right, bottom} tiling [0,1]x[0,1]. They are written as splits: "*" is
     * a cell, r(...) stacks its parts top to bottom, c(...) sets them side by side, and a digit
     * before a part is its weight (default 1). Cells are numbered in reading order of the spec.
     */
    public static final class Layouts {

        private static final String[][] SPECS = {
                {"*"},
                {"c(*,*)", "r(*,*)", "c(2*,*)", "c(*,2*)", "r(2*,*)", "r(*,2*)", "c(3*,*)", "r(3*,*)", "r(*,3*)"},
                {"r(*,*,*)", "c(*,*,*)", "c(*,r(*,*))", "c(r(*,*),*)", "r(*,c(*,*))", "r(c(*,*),*)",
                        "c(2*,r(*,*))", "r(2*,c(*,*))", "c(*,2*,*)"},
                {"c(r(*,*),r(*,*))", "r(*,*,*,*)", "c(*,*,*,*)", "c(2*,r(*,*,*))", "c(r(*,*,*),2*)",
                        "r(2*,c(*,*,*))", "r(c(*,*,*),2*)", "r(*,c(*,*),*)", "c(*,r(*,*),*)"},
                {"r(c(*,*),c(*,*,*))", "r(c(*,*,*),c(*,*))", "c(r(*,*),r(*,*,*))", "c(r(*,*,*),r(*,*))",
                        "c(r(*,*),*,r(*,*))", "r(c(*,*),*,c(*,*))", "c(2*,r(*,*,*,*))", "r(2*,c(*,*,*,*))",
                        "r(*,*,*,*,*)"},
                {"r(c(*,*,*),c(*,*,*))", "c(r(*,*,*),r(*,*,*))", "r(c(2*,r(*,*)),c(*,*,*))",
                        "r(c(r(*,*),2*),c(*,*,*))", "r(c(*,*,*),c(2*,r(*,*)))", "c(r(2*,c(*,*)),r(*,*,*))",
                        "r(*,c(*,*,*,*),*)", "c(*,r(*,*,*,*),*)", "r(c(*,*),c(*,*,*,*))"},
                {"r(c(*,*),c(*,*,*),c(*,*))", "c(r(*,*),r(*,*,*),r(*,*))", "r(c(*,*,*),*,c(*,*,*))",
                        "c(r(*,*,*),*,r(*,*,*))", "r(2*,c(*,*,*),c(*,*,*))", "c(2*,r(*,*,*),r(*,*,*))",
                        "r(c(*,*,*),c(*,*,*,*))", "c(r(*,*,*),r(*,*,*,*))", "r(c(*,*,*,*),c(*,*,*))"},
                {"r(c(*,*,*,*),c(*,*,*,*))", "c(r(*,*,*,*),r(*,*,*,*))", "r(c(*,*,*),c(*,*),c(*,*,*))",
                        "c(r(*,*,*),r(*,*),r(*,*,*))", "r(2*,c(*,*,*,*),c(*,*,*))", "c(2*,r(*,*,*,*),r(*,*,*))",
                        "r(c(*,*,*),c(*,*,*),c(*,*))", "c(r(*,*,*),r(*,*,*),r(*,*))", "r(c(2*,r(*,*)),c(*,*,*),c(*,*))"},
                {"r(c(*,*,*),c(*,*,*),c(*,*,*))", "r(c(*,*),c(*,*,*),c(*,*,*,*))", "r(c(*,*,*,*),c(*,*,*),c(*,*))",
                        "c(r(*,*),r(*,*,*),r(*,*,*,*))", "c(r(*,*,*,*),r(*,*,*),r(*,*))", "r(c(*,*,*,*),*,c(*,*,*,*))",
                        "c(r(*,*,*,*),*,r(*,*,*,*))", "c(2*,r(*,*,*,*),r(*,*,*,*))", "r(2*,c(*,*,*,*),c(*,*,*,*))"}
        };

        /** ALL[n][i] is arrangement i+1 for n cells. */
        private static final float[][][][] ALL = parseAll();

        private Layouts() {
        }

        /** How many arrangements n cells have (n clamped to 1..9). */
        public static int count(int cells) {
            return SPECS[Math.max(1, Math.min(9, cells)) - 1].length;
        }

        /** A copy of arrangement index (1-based, clamped) for n cells (clamped to 1..9). */
        public static float[][] get(int cells, int index) {
            int n = Math.max(1, Math.min(9, cells));
            float[][] rects = ALL[n][clamp(n, index) - 1];
            float[][] copy = new float[rects.length][];
            for (int i = 0; i < rects.length; i++) {
                copy[i] = rects[i].clone();
            }
            return copy;
        }

        static int clamp(int cells, int index) {
            return Math.max(1, Math.min(count(cells), index));
        }

        private static float[][][][] parseAll() {
            float[][][][] all = new float[SPECS.length + 1][][][];
            for (int n = 1; n <= SPECS.length; n++) {
                all[n] = new float[SPECS[n - 1].length][][];
                for (int i = 0; i < SPECS[n - 1].length; i++) {
                    List<float[]> rects = new ArrayList<float[]>();
                    place(read(SPECS[n - 1][i], new int[1]), 0, 0, 1, 1, rects);
                    all[n][i] = rects.toArray(new float[rects.size()][]);
                }
            }
            return all;
        }

        /** One part of a spec: a cell ('*') or a split ('r' rows, 'c' columns) with its weight. */
        private static final class Node {
            float weight = 1;
            char kind;
            final List<Node> parts = new ArrayList<Node>();
        }

        /** Reads the part that starts at pos[0] and moves pos[0] past it. */
        private static Node read(String spec, int[] pos) {
            Node node = new Node();
            if (Character.isDigit(spec.charAt(pos[0]))) {
                node.weight = spec.charAt(pos[0]++) - '0';
            }
            node.kind = spec.charAt(pos[0]++);
            if (node.kind != '*') {
                pos[0]++; // '('
                do {
                    node.parts.add(read(spec, pos));
                } while (spec.charAt(pos[0]++) == ',');
            }
            return node;
        }

        /** Lays a part out over l,t,r,b, adding its cells' rectangles in order. */
        private static void place(Node node, float l, float t, float r, float b, List<float[]> out) {
            if (node.kind == '*') {
                out.add(new float[]{l, t, r, b});
                return;
            }
            float total = 0;
            for (Node part : node.parts) {
                total += part.weight;
            }
            float at = 0;
            for (Node part : node.parts) {
                float from = at / total;
                at += part.weight;
                float to = at / total;
                if (node.kind == 'r') {
                    place(part, l, t + (b - t) * from, r, t + (b - t) * to, out);
                } else {
                    place(part, l + (r - l) * from, t, l + (r - l) * to, b, out);
                }
            }
        }
    }
}
