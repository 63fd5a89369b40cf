package d.a.a.j.slide;

import android.animation.Animator;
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
import app.navview.TransitionStateListener;

import java.util.HashMap;

import androidx.transition.TransitionSet;
import androidx.transition.TransitionValues;
import l0.v.y;

/**
 * Slides views in from, or out to, one edge of the scene root; the edge is chosen by
 * setSlideDirection.
 */
public class SlideTransition extends Visibility {

    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * Key under which the view's screen position, without translation, is stored in the transition
     * values.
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

    /**
     * Keyed by listener; nothing shown here reads or writes it.
     */
    public final HashMap<TransitionStateListener, Transition.d_2> pendingTransitions = new HashMap<>();

    public SlideTransition() {
        super();
        // Defaults to sliding from the bottom, which also sets both position functions.
        this.setSlideDirection(Gravity.BOTTOM);
    }

    public SlideTransition(final int slideEdge) {
        super();
        this.setSlideDirection(slideEdge);
    }

    @Override
    public Animator U(final ViewGroup sceneRoot, final View view, final TransitionValues startValues, final TransitionValues endValues) {
        // Requires captureScreenPosition to have run for the end values, otherwise end is null and
        // this throws.
        final Point end = (Point) endValues.a_4.get(PROPNAME_SCREEN_POSITION);
        final float endX = view.getTranslationX();
        final float endY = view.getTranslationY();
        // Appearing views start off-screen and end at their current translation.
        final float startX = this.xPositionFunction.apply(sceneRoot, view);
        final float startY = this.yPositionFunction.apply(sceneRoot, view);
        return y.a(view, endValues, end.x, end.y, startX, startY, endX, endY, DEFAULT_INTERPOLATOR, this);
    }

    @Override
    public Animator W(final ViewGroup sceneRoot, final View view, final TransitionValues startValues, final TransitionValues endValues) {
        final Point start = (Point) startValues.a_4.get(PROPNAME_SCREEN_POSITION);
        final float startX = view.getTranslationX();
        final float startY = view.getTranslationY();
        // Disappearing views start at their current translation and end off-screen.
        final float endX = this.xPositionFunction.apply(sceneRoot, view);
        final float endY = this.yPositionFunction.apply(sceneRoot, view);
        return y.a(view, startValues, start.x, start.y, startX, startY, endX, endY, DEFAULT_INTERPOLATOR, this);
    }

    public final void captureScreenPosition(final TransitionValues transitionValues) {
        final View view = transitionValues.b;
        final int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        // Translation is removed so the stored position is the untranslated one; fractions are
        // truncated by the int cast.
        screenLocation[0] -= (int) view.getTranslationX();
        screenLocation[1] -= (int) view.getTranslationY();
        transitionValues.a_4.put(PROPNAME_SCREEN_POSITION, new Point(screenLocation[0], screenLocation[1]));
    }

    /**
     * START and END use the RTL-aware functions; any other gravity throws
     * IllegalArgumentException.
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
            // START maps to SlideEndXFunction; the naming looks swapped but this pairing decides
            // the slide side.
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
            default:
                throw new IllegalArgumentException("Invalid slide direction");
        }
    }

    @Override
    public void h(final TransitionValues transitionValues) {
        // The base values are captured first, then the screen position is added to the same map.
        S(transitionValues);
        this.captureScreenPosition(transitionValues);
    }

    @Override
    public void k(final TransitionValues transitionValues) {
        S(transitionValues);
        this.captureScreenPosition(transitionValues);
    }

    /**
     * Marks the holder's container visible when the transition starts and hidden when it ends; the
     * holder must be a SigNextInstructionContainerView.AnimationListener.
     */
    public static class SlideTransitionListener extends TransitionSet {

        public final TransitionStateListener holder;

        public SlideTransitionListener(final TransitionStateListener holder) {
            super();
            this.holder = holder;
        }

        @Override
        public void a(final Transition transition) {
            ((SigNextInstructionContainerView.AnimationListener) this.holder).container.visible = true;
        }

        @Override
        public void c(final Transition transition) {
            ((SigNextInstructionContainerView.AnimationListener) this.holder).container.visible = false;
        }
    }
}
