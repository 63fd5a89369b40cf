/*
 * Interpolates four margins linearly and writes them into the target view's margin layout params
 * on each frame. Start values and deltas are fixed in the constructor, and applyTransformation
 * computes start plus delta times interpolatedTime for each side.
 */
package app.navui.binding;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Class that allows for animations of the margin properties of a view.
 */
public class MarginAnimation extends Animation {

    public final View view;
    public final int left, top, right, bottom;
    /**
     * Each delta is the target minus the start, so start plus delta reaches the target at time 1.
     */
    public final int deltaLeft, deltaTop, deltaRight, deltaBottom;

    public MarginAnimation(View view, int fromLeft, int toLeft, int fromTop, int toTop,
                    int fromRight, int toRight, int fromBottom, int toBottom) {
        this.view = view;
        this.left = fromLeft;
        this.deltaLeft = toLeft - fromLeft;
        this.top = fromTop;
        this.deltaTop = toTop - fromTop;
        this.right = fromRight;
        this.deltaRight = toRight - fromRight;
        this.bottom = fromBottom;
        this.deltaBottom = toBottom - fromBottom;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // A view that has no layout params yet is skipped for that frame.
        if (params == null) {
            return;
        }

        Rect old = new Rect(params.leftMargin, params.topMargin, params.rightMargin,
                        params.bottomMargin);
        // Example: left going from 0 to 100 at time 0.25 gives 0 + (int)(100 * 0.25) = 25; the
        // cast truncates toward zero.
        Rect next = new Rect(left + (int) (deltaLeft * interpolatedTime),
                        top + (int) (deltaTop * interpolatedTime),
                        right + (int) (deltaRight * interpolatedTime),
                        bottom + (int) (deltaBottom * interpolatedTime));

        // setLayoutParams requests a new layout, so it is called only when some margin actually
        // changed.
        if (!old.equals(next)) {
            params.leftMargin = next.left;
            params.topMargin = next.top;
            params.rightMargin = next.right;
            params.bottomMargin = next.bottom;
            view.setLayoutParams(params);
        }
    }
}
