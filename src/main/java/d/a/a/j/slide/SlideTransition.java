/*
 * Slides views in from, or out to, an edge of the scene root as the Visibility transition makes
 * them appear or disappear. The slide edge selects two mappers that compute the off-screen
 * translationX and translationY from the scene root and the view. onAppear animates from that
 * offset to the view's current translation, and onDisappear runs the other way; both go through
 * createTranslation. Captured start and end values also record the view's screen position with its
 * translation removed. A nested listener sets a container's visible flag while a transition runs.
 */
package d.a.a.j.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.transition.Transition;
import androidx.transition.Visibility;

import com.obsatro.navui.sigviewkit.SigNextInstructionContainerView;

import app.data.BiMapper;
import app.navview.Marker2;

import java.util.HashMap;

import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionValues;

public class SlideTransition extends Visibility {

    /**
     * Shared by both directions: onAppear and onDisappear each pass it to createTranslation.
     */
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * Key under which captureScreenPosition stores its Point in TransitionValues.values.
     */
    private static final String PROPNAME_SCREEN_POSITION = "android:navslide:screenPosition";

    /**
     * Computes the view's off-screen translationX.
     */
    public BiMapper<ViewGroup, View, Float> xPositionFunction = TranslationXGetter.INSTANCE;

    /**
     * Computes the view's off-screen translationY.
     */
    public BiMapper<ViewGroup, View, Float> yPositionFunction = SlideDownYFunction.INSTANCE;

    public final HashMap<Marker2, Transition.TransitionListener> pendingTransitions = new HashMap<>();

    /**
     * setSlideDirection replaces the mappers set by the field initializers with the pair for the
     * bottom edge.
     */
    public SlideTransition() {
        super();
        this.setSlideDirection(Gravity.BOTTOM);
    }

    public SlideTransition(final int slideEdge) {
        super();
        this.setSlideDirection(slideEdge);
    }

    /**
     * The current translation is the resting point and the mappers give the off-screen start. For
     * BOTTOM, with a root 800 tall and a view 100 tall with bottom 500 and no translation,
     * translationY runs from 400 to 0.
     */
    @Override
    public Animator onAppear(final ViewGroup sceneRoot, final View view, final TransitionValues startValues, final TransitionValues endValues) {
        final float endX = view.getTranslationX();
        final float endY = view.getTranslationY();
        final float startX = this.xPositionFunction.apply(sceneRoot, view);
        final float startY = this.yPositionFunction.apply(sceneRoot, view);
        return createTranslation(view, startX, startY, endX, endY, DEFAULT_INTERPOLATOR);
    }

    /**
     * Mirror of onAppear, from the current translation to the off-screen offset. For LEFT, a view
     * 200 wide at translationX 0 ends at -200.
     */
    @Override
    public Animator onDisappear(final ViewGroup sceneRoot, final View view, final TransitionValues startValues, final TransitionValues endValues) {
        final float startX = view.getTranslationX();
        final float startY = view.getTranslationY();
        final float endX = this.xPositionFunction.apply(sceneRoot, view);
        final float endY = this.yPositionFunction.apply(sceneRoot, view);
        return createTranslation(view, startX, startY, endX, endY, DEFAULT_INTERPOLATOR);
    }

    /**
     * Animates translationX/Y from the start to the end values; the view's own translation is put
     * back when the animation ends. Returns null when there is nothing to move.
     */
    private static Animator createTranslation(final View view, final float startX, final float startY,
            final float endX, final float endY, final TimeInterpolator interpolator) {
        // Remembers the translation the view had on entry. The end listener writes it back, so
        // after a disappear the view returns to its own translation instead of staying at the
        // offset.
        final float terminalX = view.getTranslationX();
        final float terminalY = view.getTranslationY();
        // The view moves to the start values before any animator exists, so an appearing view is
        // already off-screen before its first frame. This happens even when null is returned.
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        // With no movement on either axis there is nothing to animate. For example, a view 0 wide
        // sliding LEFT gets the same start and end values.
        if (startX == endX && startY == endY) {
            return null;
        }
        // One animator drives both axes so they share timing and interpolator.
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                view.setTranslationX(terminalX);
                view.setTranslationY(terminalY);
            }
        });
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Stores the view's on-screen top-left with its translation removed. The translation is cast
     * to int before subtracting, so a screen x of 150 with translationX 30.7 gives 120.
     */
    public final void captureScreenPosition(final TransitionValues transitionValues) {
        final View view = transitionValues.view;
        final int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        screenLocation[0] -= (int) view.getTranslationX();
        screenLocation[1] -= (int) view.getTranslationY();
        transitionValues.values.put(PROPNAME_SCREEN_POSITION, new Point(screenLocation[0], screenLocation[1]));
    }

    /**
     * Each accepted edge sets both mappers: LEFT, RIGHT, START and END shift x by one width and
     * keep y, while TOP and BOTTOM keep x and shift y. START and END read the scene root's layout
     * direction each time they are applied.
     */
    public void setSlideDirection(final int slideEdge) {
        switch (slideEdge) {
            case Gravity.LEFT:
                this.xPositionFunction = SlideLeftEdgeXFunction.INSTANCE;
                this.yPositionFunction = TranslationYGetter.INSTANCE;
                break;
            case Gravity.RIGHT:
                this.xPositionFunction = SlideRightEdgeXFunction.INSTANCE;
                this.yPositionFunction = TranslationYGetter.INSTANCE;
                break;
            case Gravity.START:
                this.xPositionFunction = SlideEndXFunction.INSTANCE;
                this.yPositionFunction = TranslationYGetter.INSTANCE;
                break;
            case Gravity.END:
                this.xPositionFunction = SlideStartXFunction.INSTANCE;
                this.yPositionFunction = TranslationYGetter.INSTANCE;
                break;
            case Gravity.TOP:
                this.xPositionFunction = TranslationXGetter.INSTANCE;
                this.yPositionFunction = SlideUpYFunction.INSTANCE;
                break;
            case Gravity.BOTTOM:
                this.xPositionFunction = TranslationXGetter.INSTANCE;
                this.yPositionFunction = SlideDownYFunction.INSTANCE;
                break;
            // Any other value throws, including combined gravities such as BOTTOM|LEFT, which
            // match no case.
            default:
                throw new IllegalArgumentException("Invalid slide direction");
        }
    }

    /**
     * super runs first, so Visibility records its own values before the screen position is added
     * to the same map.
     */
    @Override
    public void captureStartValues(final TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        this.captureScreenPosition(transitionValues);
    }

    @Override
    public void captureEndValues(final TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        this.captureScreenPosition(transitionValues);
    }

    /**
     * Sets the visible flag of the holder's container to true while a transition runs and to false
     * when it ends. The holder must be the nested AnimationListener type it is cast to, or the
     * cast throws.
     */
    public static class SlideTransitionListener extends TransitionListenerAdapter {

        public final Marker2 holder;

        public SlideTransitionListener(final Marker2 holder) {
            super();
            this.holder = holder;
        }

        @Override
        public void onTransitionStart(final Transition transition) {
            ((SigNextInstructionContainerView.AnimationListener) this.holder).container.visible = true;
        }

        @Override
        public void onTransitionEnd(final Transition transition) {
            ((SigNextInstructionContainerView.AnimationListener) this.holder).container.visible = false;
        }
    }
}
