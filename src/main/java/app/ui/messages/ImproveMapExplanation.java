/*
 * Shows a road scene in the left container. The road background fades in first; when it ends, the
 * arrow animates, and the arrow's start launches the forward dot pass. When that pass ends, the
 * road block fades in and the arrow fades out, both after 1200 ms, and the base starts the
 * backward pass. When the block's fade-in ends, the labels hide and the background and block fade
 * out. The labels also hide through the base when the backward pass ends. The bottom label's
 * fade-out end stops the explanation.
 */
package app.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;

public class ImproveMapExplanation extends BaseExplanation {

    public NavImage roadBackground;
    public NavImage roadBlock;
    public NavImage arrow;
    public Animation arrowAnimation;
    public Animation roadBackgroundFadeIn;
    public Animation blockFadeIn;
    public Animation arrowFadeOut;
    public Animation exitFadeOut;

    @Override
    public String getTopMessage() {
        return resolveString(R.attr.mobile_infoshare_improve_map_anim_top_message);
    }

    @Override
    public String getBottomMessage() {
        return resolveString(R.attr.mobile_infoshare_improve_map_anim_bottom_message);
    }

    @Override
    public void bindViews(final Context context, final ViewGroup r) {

        super.bindViews(context, r);

    }

    @Override
    public void inflateLeftContainer(final Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        leftContainer.removeAllViews();
        View layout = inflater.inflate(R.layout.mobile_infoshareleftcontainerimprovemap,
                leftContainer);
        roadBackground = (NavImage)layout.findViewById(R.id.mobile_info_sharing_roadBackground);
        roadBlock = (NavImage)layout.findViewById(R.id.mobile_info_sharing_road_block);
        arrow = (NavImage)layout.findViewById(R.id.mobile_info_sharing_arrow);

        arrowAnimation = AnimationUtils.loadAnimation(context, R.anim.infoshare_improve_map_road_arrow);
        roadBackgroundFadeIn = AnimationUtils.loadAnimation(context,
                R.anim.infoshare_improve_map_road_background_fade_in);
        blockFadeIn = AnimationUtils.loadAnimation(context,
                R.anim.infoshare_improve_map_block_fade_in);
        arrowFadeOut = AnimationUtils.loadAnimation(context,
                R.anim.infoshare_improve_map_arrow_fade_out);
        exitFadeOut = AnimationUtils.loadAnimation(context, R.anim.infoshare_improve_map_exit_fade_out);

        // blockFadeIn needs the listener for both its start, which reveals the block, and its end,
        // which begins the exit.
        arrowAnimation.setAnimationListener(this);
        roadBackgroundFadeIn.setAnimationListener(this);
        blockFadeIn.setAnimationListener(this);
    }

    @Override
    public void start() {
        super.start();
        roadBackground.startAnimation(roadBackgroundFadeIn);
        // The arrow and block stay invisible until their steps come. The arrow is shown when the
        // background fade ends, and the block when its fade-in reports its start.
        arrow.setAlpha(0);
        roadBlock.setAlpha(0);
    }

    @Override
    public void cancel() {
        super.cancel();
        arrow.clearAnimation();
        roadBackground.clearAnimation();
        roadBlock.clearAnimation();
    }

    /**
     * Replaces the base's empty handler. Starting the dots when the arrow starts makes them run
     * alongside the arrow.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == arrowAnimation) {
            startDotAnimation(Direction.FORWARD);
        } else if (animation == blockFadeIn ) {
            roadBlock.setAlpha(255);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!running) {
            return;
        }
        if (animation == roadBackgroundFadeIn) {
            arrow.setAlpha(255);
            arrow.startAnimation(arrowAnimation);
        } else if (animation == dotAnimation) {
            // Only the end of the forward pass brings in the block. The 1200 ms offsets delay the
            // block and the arrow fade-out together.
            if (this.direction == Direction.FORWARD) {
                blockFadeIn.setStartOffset(1200);
                roadBlock.startAnimation(blockFadeIn);

                arrowFadeOut.setStartOffset(1200);
                arrow.startAnimation(arrowFadeOut);
            }
            // Passed on so the base turns a forward end into the backward pass and a backward end
            // into hiding the labels.
            super.onAnimationEnd(dotAnimation);
        } else if (animation == fadeOutListener) {
            stopIfRunning();
        } else if (animation == blockFadeIn ) {
            hideLabels();
            // The same exit animation instance drives both views, so they fade in step.
            roadBackground.startAnimation(exitFadeOut);
            roadBlock.startAnimation(exitFadeOut);
        }
        else {
            super.onAnimationEnd(animation);
        }
    }

}
