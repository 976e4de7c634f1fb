package com.app.free.studio.ui;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * Gradient effect that sliding
 */
public final class GradientShader {
    /**
     * Java component for creating gradients
     */
    private LinearGradient gradient;
    /**
     * A Matrix object used to save the coordinates of the gradient
     */
    private Matrix matrix = new Matrix();

    /**
     * Applies shading effect for TextView
     * @param text
     *            target TextView
     * @param color
     *            text color
     * @param shadeColor
     *            shadeColor (eg: the highlight color)
     */
    public final void applyGradient(TextView text, int color, int shadeColor) {
        Paint paint = text.getPaint();
        float measureText = paint.measureText(text.getText().toString());
        // Text color at both ends with shadeColor in the middle forms one highlight band.
        int[] colors = { color, shadeColor, color };
        // The band spans from minus the width to 0, left of the text; 200 px text puts the
        // highlight at -100, and CLAMP paints text color beyond.
        gradient = new LinearGradient(-measureText, 0, 0, 0, colors,
                new float[] { 0, 0.5f, 1 }, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    /**
     * Update Matrix
     * @param paint
     *            the Paint whose shader is set or cleared
     */
    public final void updateShader(Paint paint, boolean sliding, float intervalX) {
        if (sliding) {
            // Puts the gradient back after a non-sliding draw cleared it; applyGradient must have
            // run, or gradient is null.
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            // move the gradient by twice intervalX
            matrix.setTranslate(2 * intervalX, 0);
            // intervalX runs 0 to 200 for 200 px text, so the highlight moves from -100 to 300,
            // past the right edge.
            gradient.setLocalMatrix(matrix);
        } else {
            // Without a shader the text draws in its plain color.
            paint.setShader(null);
        }
    }
}
