/*
 * Animates a view's background by blending each ARGB channel in a straight line from a start color
 * to an end color as the interpolated time advances, and writes the blended color to the view on
 * every frame.
 */
package app.navui.binding;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BackgroundColorAnimation extends Animation {
    public final View view;
    public final int startColor;
    public final int endColor;

    public BackgroundColorAnimation(View view, int startColor, int endColor) {
        this.view = view;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        int baseAlpha = Color.alpha(this.startColor);
        int baseRed = Color.red(this.startColor);
        int baseGreen = Color.green(this.startColor);
        int baseBlue = Color.blue(this.startColor);

        // These differences are negative when a channel fades down, so the same formula works in
        // both directions.
        int factorAlpha = Color.alpha(this.endColor) - baseAlpha;
        int factorRed = Color.red(this.endColor) - baseRed;
        int factorGreen = Color.green(this.endColor) - baseGreen;
        int factorBlue = Color.blue(this.endColor) - baseBlue;

        // Example: start red 200, end red 100, time 0.25 gives -100 * 0.25 + 200 = 175; the int
        // cast drops any fraction, so 174.6 becomes 174.
        int newAlpha = (int) (factorAlpha * interpolatedTime + baseAlpha);
        int newRed = (int) (factorRed * interpolatedTime + baseRed);
        int newGreen = (int) (factorGreen * interpolatedTime + baseGreen);
        int newBlue = (int) (factorBlue * interpolatedTime + baseBlue);

        int newColor = Color.argb(newAlpha, newRed, newGreen, newBlue);

        // The color is set on the view itself rather than through the Transformation, so the last
        // color stays after the animation ends.
        this.view.setBackgroundColor(newColor);
    }
}
