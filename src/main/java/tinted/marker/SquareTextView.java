/*
 * Text view that grows its measured size to a square of its longer side and shifts drawing by half
 * the added space, centring the content along the shorter side.
 */
package tinted.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public class SquareTextView extends TextView {

    private int offsetY = 0;
    private int offsetX = 0;

    public SquareTextView(final Context context) {
        super(context);
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.translate(offsetX / 2, offsetY / 2);
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        final int newDimension = Math.max(width, height);

        // Example: 40 wide by 20 tall gives a 40 by 40 square with offsetY 20, so draw shifts down
        // 10; equal sides take the else branch and both offsets become 0.
        if (width > height) {
            offsetX = 0;
            offsetY = width - height;
        } else {
            offsetY = 0;
            offsetX = height - width;
        }
        setMeasuredDimension(newDimension, newDimension);
    }
}
