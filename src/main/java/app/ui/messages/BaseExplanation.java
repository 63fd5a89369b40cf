/*
 * Runs a looping explanation built from two text labels, a row of four dots and a left-hand
 * container, all taken from the view tree given to bindViews. bindViews must run before anything
 * else. It fills the labels from the subclass messages, rebuilds the dot row, inflates the left
 * container and loads the shared fade animations. start sets running and fades the labels in. Once
 * startDotAnimation is called, onAnimationEnd chains the steps: a forward dot pass, then a
 * backward pass, then the labels fade out, and the end of that fade calls stopIfRunning. cancel
 * clears running, so callbacks that arrive later do nothing.
 */
package app.ui.messages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;

import app.screen.NavUtils;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public abstract class BaseExplanation extends ExplanationAnimator implements Animation.AnimationListener {

    /**
     * Order in which the dots light up; onAnimationEnd uses it to decide whether another pass
     * follows or the labels hide.
     */
    public enum Direction {
        FORWARD,
        BACKWARD
    }

    public NavLabel         topLabel;
    public NavLabel         bottomLabel;
    public Animation        fadeInLabels;
    public Animation        fadeOutLabels;
    /**
     * Loaded from the same resource as fadeOutLabels but as a separate instance with this object
     * as its listener. hideLabels puts it only on the bottom label, so onAnimationEnd can
     * recognise the end of the hiding phase by identity.
     */
    public Animation        fadeOutListener;

    public ViewGroup        leftContainer;

    public Context          context;

    public LinearLayout     dotContainer;

    /**
     * The dot animation that starts last in the current pass; its end marks the end of the whole
     * pass.
     */
    public Animation        dotAnimation;
    public Direction        direction;
    /**
     * Stays white unless the theme overrides it; any non-white value switches on tinting here and
     * in subclasses.
     */
    public int              dotColor = Color.WHITE;

    public void bindViews(final Context context, final ViewGroup r) {
        // Assigned first because resolveString, called through getTopMessage a few steps later,
        // reads this field.
        this.context = context;
        this.dotColor = NavUtils.getColorOrDefault(context, R.attr.navui_image_base_override_color, Color.WHITE);
        this.topLabel = (NavLabel)r.findViewById(R.id.mobile_explanation_display_info_top);
        this.bottomLabel = (NavLabel)r.findViewById(R.id.mobile_explanation_display_info_bottom);
        
        // The two texts read as one sentence split across the dots: the top one ends with dots and
        // the bottom one starts with them.
        String topText = getTopMessage() + "...";
        String bottomText = "..." + getBottomMessage();
        
        topLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, topText);
        bottomLabel.getModel().putCharSequence(NavLabel.Attribute.TEXT, bottomText);

        dotContainer = (LinearLayout)(r.findViewById(R.id.mobile_explanation_dot_container));
        // Cleared first so that binding again does not add a second row of dots.
        dotContainer.removeAllViews();

        // The children end up as spacer, dot, spacer, ..., spacer: nine views with the dots at
        // indices 1, 3, 5 and 7. startDotAnimation and cancel rely on this when they call
        // getChildAt(i * 2 + 1).
        View spacer = createSpacer(context);
        dotContainer.addView(spacer);
        for (int i = 0; i < 4; i++) {

            ImageView image = new ImageView(context);
            image.setImageDrawable(context.getResources().getDrawable(
                    NavUtils.resolveAttrResourceId(context, R.attr.mobile_explanationDotDrawable)));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotContainer.getLayoutParams());
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            image.setLayoutParams(params);

            // Dots start invisible; startDotAnimation makes each one opaque just before animating
            // it.
            image.setAlpha(0);

            dotContainer.addView(image);
            View spacer2 = createSpacer(context);
            dotContainer.addView(spacer2);

        }

        leftContainer = (ViewGroup)r.findViewById(R.id.mobile_explanation_left_container);
        // Called only after leftContainer is assigned, because subclass overrides inflate into it
        // and look up their views there.
        inflateLeftContainer(context);

        direction = Direction.FORWARD;

        fadeOutLabels = AnimationUtils.loadAnimation(this.context, R.anim.explanation_label_fade_out);
    
        fadeOutListener = AnimationUtils.loadAnimation(this.context, R.anim.explanation_label_fade_out);
        fadeOutListener.setAnimationListener(this);

        fadeInLabels = AnimationUtils.loadAnimation(this.context, R.anim.explanation_label_fade_in);
        
        NavImage leftImage = (NavImage)NavUtils
                .getInterface(r.findViewById(R.id.mobile_explanation_left_image));

        // -1 means no image is wanted, which is the default from getImageAttr, so the left image
        // keeps its layout drawable.
        int attr = getImageAttr();
        if (attr != -1) {
            int res = ((ThemeAttributeResolverImpl)ThemeAttributeResolverImpl.create(this.context))
                    .resolveAttribute(attr);
            if (res != -1) {
                leftImage.setImageResource(res);
            }
        }

        // Check if the dot color got overwritten, if so, use it on the left image and right image
        if (dotColor != Color.WHITE) {
            // MULTIPLY tints the images with the theme colour.
            leftImage.setBackgroundTint(dotColor, PorterDuff.Mode.MULTIPLY);
            NavImage rightImage = (NavImage)NavUtils
                    .getInterface(r.findViewById(R.id.mobile_explanation_right_image));
            rightImage.setBackgroundTint(dotColor, PorterDuff.Mode.MULTIPLY);
        }
        
    }

    /**
     * Clears the container and inflates the basic layout into it. Subclasses replace this to
     * inflate their own layout and keep references to its views.
     */
    public void inflateLeftContainer(Context context) {
        leftContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mobile_explanationleftcontainerbasic,
                leftContainer);
    }

    /**
     * Zero size with weight 1 makes all spacers share the leftover width equally, which spaces the
     * dots evenly. It copies dotContainer's layout params, so dotContainer must already be bound.
     */
    public final View createSpacer(final Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotContainer.getLayoutParams());
        params.width = 0;
        params.height = 0;
        params.weight = 1f;
        View spacer = new View(context);
        spacer.setLayoutParams(params);
        return spacer;
    }

    /**
     * Resolves a theme attribute to a string resource id and then to the text. It needs context,
     * which bindViews sets.
     */
    public String resolveString(final int id) {
        ThemeAttributeResolver themeManager = ThemeAttributeResolverImpl.create(context);
        return context.getString(((ThemeAttributeResolverImpl)themeManager).resolveAttribute(id));
    }

    public void showLabels() {
        topLabel.startAnimation(fadeInLabels);
        bottomLabel.startAnimation(fadeInLabels);
    }

    public abstract String getTopMessage();

    public abstract String getBottomMessage();
    
    /**
     * Only the bottom label gets the listening instance, so the end of the hiding phase is
     * reported once.
     */
    public void hideLabels() {
        topLabel.startAnimation(fadeOutLabels);
        bottomLabel.startAnimation(fadeOutListener);
    }

    /**
     * Starts the animation.
     */
    public void start() {
        // Set before any animation starts, because onAnimationEnd ignores every callback while
        // running is false.
        running = true;
        showLabels();
    }

    public void startDotAnimation(final Direction direction) {
        this.direction = direction;
        for (int i = 0; i < 4; i++) {
            // Odd indices hold the dots; even indices are spacers.
            ImageView image = (ImageView)dotContainer.getChildAt((i * 2) + 1);

            // Each dot needs its own instance because each one gets a different start offset.
            Animation fadeInOut = AnimationUtils.loadAnimation(context, R.anim.explanation_dot_fade_in_out);
            if (this.direction == Direction.FORWARD) {
                // Forward offsets are 0, 300, 600 and 900 ms, so dot 3 starts last and the pass
                // ends at 1300 ms with the 400 ms duration. Backward offsets are (4 - i) * 300 =
                // 1200, 900, 600 and 300 ms, so dot 0 starts last and the pass ends at 1600 ms.
                fadeInOut.setStartOffset(i * 300);
            }
            else {
                fadeInOut.setStartOffset((4 - i) * 300);
            }
            fadeInOut.setDuration(400);
            // Keeps each dot in its end state after its fade.
            fadeInOut.setFillAfter(true);

            image.setAlpha(255);
            image.startAnimation(fadeInOut);

            // Take the final animation as reference point
            if ((this.direction == Direction.FORWARD && i == 3) ||
                    (this.direction == Direction.BACKWARD && i == 0)) {
                dotAnimation = fadeInOut;
                // Only this one animation carries the listener, so each pass produces a single end
                // callback.
                dotAnimation.setAnimationListener(this);
            }
        }
    }

    public void cancel() {
        // Cleared before the animations are stopped so that any end callback arriving afterwards
        // returns early.
        running = false;
        topLabel.clearAnimation();
        bottomLabel.clearAnimation();

        for (int i = 0; i < 4; i++) {
            ImageView image = (ImageView)dotContainer.getChildAt((i * 2) + 1);
            image.clearAnimation();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!running) {
            return;
        }
        if (animation == dotAnimation) {
            if (this.direction == Direction.FORWARD) {
                startDotAnimation(Direction.BACKWARD);
            }
            else {
                hideLabels();
            }
        }
        else if (animation == fadeOutListener) {
            stopIfRunning();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * -1 tells bindViews to leave the left image untouched; subclasses return a theme attribute
     * instead.
     */
    public int getImageAttr() {
        return -1;
    }

}
