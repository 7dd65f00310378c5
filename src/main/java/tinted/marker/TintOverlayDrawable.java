package tinted.marker;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import markerres.BubbleDrawables;

/**
 * Drawable that layers two resource drawables with a tint between them: draw paints the
 * background, recolours everything already on the canvas to tintColor, then paints the foreground
 * untinted on top. Bounds go to both layers, and padding comes from the background alone.
 */
class TintOverlayDrawable extends Drawable {

    private final Drawable backgroundDrawable;
    private final Drawable foregroundDrawable;
    /**
     * Starts as white, so an instance whose tint was never set shows a white background layer.
     */
    private int tintColor = Color.WHITE;

    public TintOverlayDrawable(final Resources resources) {
        backgroundDrawable = resources.getDrawable(BubbleDrawables.background);
        foregroundDrawable = resources.getDrawable(BubbleDrawables.foreground);
    }

    public void setTintColor(final int tintColor) {
        this.tintColor = tintColor;
    }

    @Override
    public void draw(final Canvas canvas) {
        backgroundDrawable.draw(canvas);
        // SRC_IN keeps each existing pixel's alpha and replaces its colour with tintColor, so
        // anything drawn on this canvas before this drawable is tinted too.
        canvas.drawColor(tintColor, PorterDuff.Mode.SRC_IN);
        foregroundDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(final int alpha) {
        // Alpha and colour filters are not supported; callers must not apply them to this
        // drawable.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(final int left, final int top, final int right, final int bottom) {
        backgroundDrawable.setBounds(left, top, right, bottom);
        foregroundDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(final Rect bounds) {
        backgroundDrawable.setBounds(bounds);
        foregroundDrawable.setBounds(bounds);
    }

    @Override
    public boolean getPadding(final Rect padding) {
        return backgroundDrawable.getPadding(padding);
    }
}
