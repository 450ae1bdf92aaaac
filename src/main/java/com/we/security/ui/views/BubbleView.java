/*
 * Animates three bubbles by redrawing every 300 ms while the view is visible, each draw advancing
 * step so the enlarged bubble moves one place right and wraps around.
 */
package com.we.security.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The splash progress: a row of three bubbles, one growing in turn while the view is shown.
 */
public class BubbleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float gap = getWidth() / 4f;
        for (int i = 0; i < 3; i++) {
            // step % 3 picks the enlarged bubble: at step 4 it is index 1, drawn at 1.6 times a
            // quarter of the view's height.
            float r = i == step % 3 ? radius * 1.6f : radius;
            canvas.drawCircle(gap * (i + 1), getHeight() / 2f, r, paint);
        }
        if (getVisibility() == VISIBLE) {
            step++;
            postInvalidateDelayed(300);
        }
    }
}
