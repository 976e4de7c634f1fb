/*
 * TextView that draws a highlight sliding across its text. Each onDraw passes sliding and
 * intervalX to its GradientShader, which shifts the gradient on the text paint; when not sliding
 * it removes the gradient, so the text draws plainly. updateGradient must run after the text and
 * color are set, because the gradient's width and end colors are taken from them at that moment.
 */
package com.app.free.studio.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class SlideText extends TextView {

    private float intervalX;

    private boolean sliding;
    private int textColor;
    private int shadeColor = Color.WHITE;

    private Paint paint = getPaint();

    private GradientShader gradient = new GradientShader();

    public SlideText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //set透明的X坐标
    public float getIntervalX() {
        return intervalX;
    }

    public void setIntervalX(float intervalX) {
        this.intervalX = intervalX;
        // Redraws on every change, so each animator step repaints the shifted highlight.
        invalidate();
    }

    public final void setSliding(boolean sliding) {
        this.sliding = sliding;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColor = getCurrentTextColor();
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        textColor = getCurrentTextColor();
    }

    @Override
    public void onDraw(Canvas canvas) {
        gradient.updateShader(paint, sliding, intervalX);
        super.onDraw(canvas);
    }

    /** An initialization method that updates the gradient. */
    public final void updateGradient() {
        if (paint == null) {
            paint = getPaint();
        }
        gradient.applyGradient(this, textColor, shadeColor);
    }

}
