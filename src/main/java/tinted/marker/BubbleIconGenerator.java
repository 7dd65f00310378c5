package tinted.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

import markerres.BubbleIds;
import markerres.BubbleLayouts;
import markerres.BubbleTextAppearances;

/**
 * Renders a bubble view into a bitmap, optionally rotated by whole quarter turns.
 */
public class BubbleIconGenerator {

    private final Context context;
    private TintOverlayDrawable backgroundOverlay;
    private ViewGroup container;
    private RotationLayout rotationLayout;
    private TextView textView;

    private int orientation;

    public BubbleIconGenerator(final Context context) {
        this.context = context;
        backgroundOverlay = new TintOverlayDrawable(context.getResources());

        container = (ViewGroup) LayoutInflater.from(context).inflate(BubbleLayouts.icon, null);
        rotationLayout = (RotationLayout) container.getChildAt(0);
        textView = (TextView) rotationLayout.findViewById(BubbleIds.text);

        // Applies the default style so the background and text appearance are set before the first
        // makeIcon call.
        setStyle(STYLE_DEFAULT);
    }

    // Bubble styles; each maps to a background color in backgroundColorForStyle.
    private static final int STYLE_DEFAULT = 1;
    private static final int STYLE_BLUE = 4;
    private static final int STYLE_GREEN = 5;
    private static final int STYLE_PURPLE = 6;
    private static final int STYLE_RED = 3;
    private static final int STYLE_ORANGE = 7;

    /**
     * All colored styles share one text appearance. Any other value, known or not, gets the
     * default appearance.
     */
    private static int textAppearanceForStyle(final int style) {
        switch (style) {
            case STYLE_RED:
            case STYLE_BLUE:
            case STYLE_GREEN:
            case STYLE_PURPLE:
            case STYLE_ORANGE:
                return BubbleTextAppearances.coloredBubbleText;
            case STYLE_DEFAULT:
            default:
                return BubbleTextAppearances.defaultText;
        }
    }

    public Bitmap makeIcon() {
        // UNSPECIFIED lets the container take its natural size instead of fitting a limit.
        final int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        container.measure(measureSpec, measureSpec);
        int measuredWidth = container.getMeasuredWidth();
        int measuredHeight = container.getMeasuredHeight();

        // The container must be laid out at its measured size before it can be drawn.
        container.layout(0, 0, measuredWidth, measuredHeight);

        // Quarter turns 1 and 3 swap the bitmap's sides, so a 100x40 view gives a 40x100 bitmap.
        if (orientation == 1 || orientation == 3) {
            measuredHeight = container.getMeasuredWidth();
            measuredWidth = container.getMeasuredHeight();
        }

        final Bitmap r = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        // Areas the bubble does not cover stay transparent in the icon.
        r.eraseColor(Color.TRANSPARENT);
        final Canvas canvas = new Canvas(r);

        // Quarter turns: 0 = none, 1 = 90 degrees, 2 = 180 degrees, otherwise 270 degrees.
        if (orientation != 0) {
            // Rotating 90 degrees about the origin would move the view to negative x. Shifting by
            // the bitmap width first brings it back inside.
            if (orientation == 1) {
                canvas.translate(measuredWidth, 0);
                canvas.rotate(90);
            } else if (orientation == 2) {
                // Turning 180 degrees about the center keeps the view inside a bitmap of unchanged
                // size.
                canvas.rotate(180, measuredWidth / 2, measuredHeight / 2);
            } else {
                // Rotating 270 degrees about the origin would move the view to negative y.
                // Shifting down by the bitmap height brings it back inside.
                canvas.translate(0, measuredHeight);
                canvas.rotate(270);
            }
        }
        container.draw(canvas);

        return r;
    }

    public Bitmap makeIconWithText(final CharSequence text) {
        // textView is null when the current content view has no TextView with the text id; the
        // text is then ignored.
        if (textView != null) {
            textView.setText(text);
        }
        return makeIcon();
    }

    /**
     * The drawable's padding is copied to the container so the content sits inside the bubble. A
     * null drawable also clears the padding.
     */
    public void setBubbleBackground(final Drawable drawable) {
        container.setBackgroundDrawable(drawable);

        if (drawable != null) {
            final Rect padding = new Rect();
            drawable.getPadding(padding);
            container.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        } else {
            container.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Sets the color of the background bubble.
     *
     * @param color the color to set the background to
     */
    public void setBubbleColor(final int color) {
        // The same overlay instance is reused for every color. Setting it again reapplies it and
        // its padding to the container.
        backgroundOverlay.setTintColor(color);
        setBubbleBackground(backgroundOverlay);
    }

    /**
     * Replaces all content, then looks up the text view again. If the new content has none, later
     * text and appearance calls do nothing.
     */
    public void setContentView(final View contentView) {
        rotationLayout.removeAllViews();
        rotationLayout.addView(contentView);
        final View textView = rotationLayout.findViewById(BubbleIds.text);
        this.textView = textView instanceof TextView ? (TextView) textView : null;
    }

    /**
     * Sets the bubble color and the text appearance of the caption for the given style.
     *
     * @param style style constant specifying the color to set the background to
     */
    public void setStyle(final int style) {
        setBubbleColor(backgroundColorForStyle(style));
        // Color and text appearance are chosen from the same style, so a colored bubble always
        // gets the colored caption appearance.
        setTextAppearance(context, textAppearanceForStyle(style));
    }

    /**
     * Sets the text appearance of the text caption of the marker.
     *
     * @param resId the resource id of the text appearance to set
     */
    public void setTextAppearanceRes(final int resId) {
        setTextAppearance(context, resId);
    }

    /**
     * Sets the text appearance of the text caption of the marker.
     *
     * @param context the context of the text appearance resource
     * @param resId   the resource id of the text appearance to set
     */
    public void setTextAppearance(final Context context, final int resId) {
        if (textView != null) {
            textView.setTextAppearance(context, resId);
        }
    }

    /**
     * Unknown style values fall back to the default color.
     */
    private static int backgroundColorForStyle(final int style) {
        switch (style) {
            case STYLE_RED:
                return 0xffcc0000;
            case STYLE_BLUE:
                return 0xff0099cc;
            case STYLE_GREEN:
                return 0xff669900;
            case STYLE_PURPLE:
                return 0xff9933cc;
            case STYLE_ORANGE:
                return 0xffff8800;

            case STYLE_DEFAULT:
            default:
                return 0xffffffff;
        }
    }
}
