package app.ui.nip;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view height.
 */
public class ViewHeightAnimation extends Animation {

    /**
     * The view to be animated.
     */
    public final View view;
    /**
     * The height the view is animated towards, despite the name.
     */
    public final int startHeight;
    /**
     * The height of the view when the animation begins.
     */
    public final int endHeight;
    /**
     * The margins of the view before it starts shrinking.
     */
    private int baseBottomMargin, baseTopMargin, baseLeftMargin, baseRightMargin;
    private boolean marginsStored;

    /**
     * Creates an instance of this class.
     *
     * @param view        The view to be animated
     * @param startHeight The height the view is animated towards
     * @param endHeight   The height of the view when the animation begins
     */
    public ViewHeightAnimation(final View view, final int startHeight, final int endHeight) {
        super();
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation t) {
        int newHeight;
        // When startHeight is larger, the view grows from endHeight, so at time 1 the height is
        // startHeight, e.g. from 40 to 100.
        if (this.startHeight > this.endHeight) {
            newHeight = (int) (this.endHeight + (this.startHeight - this.endHeight) * interpolatedTime);
        } else {
            // Shrink the margins along with the height
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
            // Margins are scaled from their values before shrinking: at times 0.5 then 0.75 a
            // margin of 16 becomes 8, then 4.
            if (!this.marginsStored) {
                this.baseBottomMargin = params.bottomMargin;
                this.baseTopMargin = params.topMargin;
                this.baseLeftMargin = params.leftMargin;
                this.baseRightMargin = params.rightMargin;
                this.marginsStored = true;
            }
            params.bottomMargin = (int) (this.baseBottomMargin * (1 - interpolatedTime));
            params.topMargin = (int) (this.baseTopMargin * (1 - interpolatedTime));
            params.leftMargin = (int) (this.baseLeftMargin * (1 - interpolatedTime));
            params.rightMargin = (int) (this.baseRightMargin * (1 - interpolatedTime));
            // Linear blend, e.g. from 100 to 40 at time 0.5 gives 70; the int cast truncates.
            newHeight = (int) (this.endHeight + (this.startHeight - this.endHeight) * interpolatedTime);
        }
        final ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        layoutParams.height = newHeight;
        // The new height takes effect only on the next layout pass.
        this.view.requestLayout();
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // The view's size changes, so the parent must not rely on cached bounds.
        return true;
    }
}
