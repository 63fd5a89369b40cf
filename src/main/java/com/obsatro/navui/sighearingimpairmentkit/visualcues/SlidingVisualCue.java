/*
 * Builds a turn cue made of tinted arrow images in a row or column, which slides once by a view
 * animation. Direction gives the layout orientation, the arrow image theme attribute and the
 * animation resource. Stage gives theme attributes for image count, spacing and tint, plus an
 * integer resource for the duration. createView builds a SlidingView, which reads both enums
 * through this instance. animateView starts the loaded animation on a view with the given offset
 * and listener.
 */
package com.obsatro.navui.sighearingimpairmentkit.visualcues;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import app.hearing.visualcue.AnimatedBackgroundView;
import app.screen.NavUtils;

import com.obsatro.gplay.navapp.nds.R;

import kotlin.NoWhenBranchMatchedException;

/**
 * A visual cue showing a sliding animation of arrow images.
 */
public final class SlidingVisualCue extends AnimatedBackgroundView<View> {

    /** 
     * The direction of the sliding animation.
     */ 
    public enum Direction {
        /**
         * LEFT shares the right-arrow attribute with RIGHT; createArrowImage mirrors it for LEFT
         * with scaleX -1.
         */
        LEFT(LinearLayout.HORIZONTAL, R.attr.navui_visualCueTurnRightArrowImage, R.anim.navui_visualcue_slide_left),
        RIGHT(LinearLayout.HORIZONTAL, R.attr.navui_visualCueTurnRightArrowImage, R.anim.navui_visualcue_slide_right),
        FORWARD(LinearLayout.VERTICAL, R.attr.navui_visualCueTurnForwardArrowImage, R.anim.navui_visualcue_slide_forward);

        Direction(int orientation, int arrowImageAttr, int animationRes) {
            this.orientation = orientation;
            this.arrowImageAttr = arrowImageAttr;
            this.animationRes = animationRes;
        }

        /**
         * orientation goes to setOrientation, arrowImageAttr is resolved against the context
         * theme, and animationRes is loaded in animateView.
         */
        public final int orientation;
        public final int arrowImageAttr;
        public final int animationRes;
    }

    /** 
     * The stage of the sliding animation.
     */ 
    public enum Stage {
        /**
         * The three attributes are read from the view context's theme each time a SlidingView is
         * built. durationRes is read in animateView.
         */
        EARLY
                (R.attr.navui_visualCueTurnEarlyWarningNumberOfImages, R.attr.navui_visualCueTurnEarlyWarningSpacing,
                 R.attr.navui_visualCueTurnEarlyWarningColor, R.integer.navui_visualcue_sliding_early_duration_ms),
        MAIN
                (R.attr.navui_visualCueTurnMainNumberOfImages, R.attr.navui_visualCueTurnMainSpacing,
                 R.attr.navui_visualCueTurnMainColor, R.integer.navui_visualcue_sliding_main_duration_ms),
        CONFIRMATION
                (R.attr.navui_visualCueTurnConfirmationNumberOfImages, R.attr.navui_visualCueTurnConfirmationSpacing,
                 R.attr.navui_visualCueTurnConfirmationColor, R.integer.navui_visualcue_sliding_confirmation_duration_ms);
        
        
        Stage(int numberOfImagesAttr, int spacingAttr, int colorAttr, int durationRes) {
            this.numberOfImagesAttr = numberOfImagesAttr;
            this.spacingAttr = spacingAttr;
            this.colorAttr = colorAttr;
            this.durationRes = durationRes;
        }
        
        public final int numberOfImagesAttr;
        public final int spacingAttr;
        public final int colorAttr;
        public final int durationRes;
    }
    
    /**
     * The inner SlidingView reads both fields, so every view from createView follows this cue's
     * direction and stage.
     */
    public final Direction direction;
    public final Stage stage;
    
    /**
     * Constructs a SlidingVisualCue.
     * @param direction The direction of the sliding animation.
     * @param stage The stage of the sliding animation.
     * @param isAnimated Passed on to the base class.
     */
    public SlidingVisualCue(Direction direction, Stage stage, boolean isAnimated) {
        super(isAnimated);
        this.direction = direction;
        this.stage = stage;
    }

    @Override
    public View createView(Context context) {
        return new SlidingView(context);
    }

    @Override
    public void animateView(View foreground, long startOffset, Animation.AnimationListener listener) {
        Context context = foreground.getContext();

        // A new Animation is loaded on each call. The duration set below replaces the one the
        // animation resource declares, and startOffset delays the start by that many milliseconds.
        Animation animation = AnimationUtils.loadAnimation(context, direction.animationRes);
        animation.setStartOffset(startOffset);
        animation.setDuration(context.getResources().getInteger(stage.durationRes));
        animation.setAnimationListener(listener);
        foreground.startAnimation(animation);
    }

    /**
     * A LinearLayout holding a number of arrow images separated by equally weighted spaces. One dimension is taken
     * from the measure spec, the other one follows the aspect ratio of the content, enlarged by the spacing ratio.
     */
    public final class SlidingView extends LinearLayout {

        /**
         * Fraction added to the content-derived length along the sliding axis. It is 0 when the
         * theme lacks the attribute.
         */
        public final float spacingRatio;

        public SlidingView(Context context) {
            super(context);
            spacingRatio = NavUtils.getAttrFloat(context, stage.spacingAttr, 0.0F);
            setOrientation(direction.orientation);
            setLayoutParams(createLayoutParams());

            // A count of n gives n arrows and n-1 spaces: 3 gives arrow, space, arrow, space,
            // arrow. Zero or less leaves the layout empty. Each space has weight 1, so the spaces
            // split any extra length evenly.
            int numberOfImages = NavUtils.getAttrDataOrDefault(context, stage.numberOfImagesAttr, 0);
            if (numberOfImages > 0) {
                addView(createArrowImage(getContext()));

                for (int i = 1; i < numberOfImages; ++i) {
                    Space space = new Space(getContext());
                    LayoutParams params = createLayoutParams();
                    params.weight = 1;
                    space.setLayoutParams(params);
                    addView(space);

                    addView(createArrowImage(getContext()));
                }
            }
        }

        public final ImageView createArrowImage(Context context) {
            ImageView arrowImage = new ImageView(context);
            arrowImage.setImageResource(
                    NavUtils.resolveAttrResourceId(context, direction.arrowImageAttr));
            // MULTIPLY scales the drawable's colors by the stage's theme color, so each stage
            // tints the same arrow differently.
            arrowImage.setColorFilter(NavUtils.getThemeColor(context, stage.colorAttr), PorterDuff.Mode.MULTIPLY);
            arrowImage.setScaleType(ImageView.ScaleType.FIT_XY);
            arrowImage.setAdjustViewBounds(true);
            arrowImage.setLayoutParams(createLayoutParams());
            arrowImage.setScaleX(direction == Direction.LEFT ? -1 : 1);
            return arrowImage;
        }

        /**
         * The cross axis matches the parent and the sliding axis wraps the content, so arrows fill
         * the strip's thickness.
         */
        public final LinearLayout.LayoutParams createLayoutParams() {
            switch (direction) {
                case LEFT:
                case RIGHT:
                    return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                case FORWARD:
                    return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A spec of 0 is UNSPECIFIED with size 0, so this first pass records the natural
            // content size used in the ratios below.
            super.onMeasure(0, 0);

            final int measuredWidth;
            final int measuredHeight;
            switch (direction) {
                case LEFT:
                case RIGHT:
                    measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                    // Worked example: content 300x100, height spec 50, spacingRatio 0.5. Integer
                    // math gives 300*50/100 = 150, and 1.5 * 150 = 225, so the view is 225x50. The
                    // division truncates before the float multiply.
                    measuredWidth = (int) ((1f + spacingRatio) * (getMeasuredWidth() * measuredHeight / getMeasuredHeight()));
                    break;
                case FORWARD:
                    measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                    // Same rule on the other axis: content 100x300, width spec 50, ratio 0.5 gives
                    // 300*50/100 = 150 and a height of 225.
                    measuredHeight = (int) ((1f + spacingRatio) * (getMeasuredHeight() * measuredWidth / getMeasuredWidth()));
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // The second pass makes the computed size exact, so the weighted spaces absorb the
            // extra length added by spacingRatio.
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }
    }
}
