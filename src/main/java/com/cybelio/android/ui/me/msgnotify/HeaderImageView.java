package com.cybelio.android.ui.me.msgnotify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smart.android.image.ImageLoader;

import java.util.List;

/**
 * The logo of a notification row: the avatars of its people in one square, one avatar filling it,
 * two to four in a 2x2 grid, more (up to nine) in a 3x3 grid, with a gap between them and rounded
 * corners.
 */
public class HeaderImageView extends ViewGroup {

    private static final int MAX = 9;
    private float spacing;
    private float radius;
    private final Path clip = new Path();

    public HeaderImageView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public HeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The gap between two avatars, in px. */
    public HeaderImageView setImageSpacing(float spacing) {
        this.spacing = spacing;
        requestLayout();
        return this;
    }

    /** The radius of the square's corners, in px. */
    public HeaderImageView setImageRadius(float radius) {
        this.radius = radius;
        invalidate();
        return this;
    }

    /** Shows these avatar URLs; null or empty shows none. */
    public HeaderImageView setList(List<String> urls) {
        removeAllViews();
        if (urls != null) {
            for (int i = 0; i < urls.size() && i < MAX; i++) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(image);
                ImageLoader.load(getContext(), urls.get(i), image);
            }
        }
        return this;
    }

    private int columns() {
        int n = getChildCount();
        return n <= 1 ? 1 : n <= 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
        int cols = columns();
        int cell = Math.max(0, (int) ((size - spacing * (cols - 1)) / cols));
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int cols = columns();
        int rows = (n + cols - 1) / cols;
        int cell = getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredWidth();
        // The rows stand in the middle of the square when they do not fill it.
        float top = (getMeasuredHeight() - (rows * cell + (rows - 1) * spacing)) / 2f;
        for (int i = 0; i < n; i++) {
            int x = (int) ((i % cols) * (cell + spacing));
            int y = (int) (top + (i / cols) * (cell + spacing));
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (radius > 0) {
            clip.reset();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
