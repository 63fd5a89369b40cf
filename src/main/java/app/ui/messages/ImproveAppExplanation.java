/*
 * Plays a hand-tap scene in the left container before the dots. The hand's touch animation runs
 * first, then two circles scale out, then the hand fades while a forward dot pass runs. After that
 * single pass the labels hide, without a backward pass. The labels themselves fade in through the
 * base start, and the bottom label's fade-out end stops the explanation.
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

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;

public class ImproveAppExplanation extends BaseExplanation {

    public NavImage  circle1;
    public NavImage  circle2;
    public NavImage  hand;
    public Animation outerCircleScaleOut;
    public Animation innerCircleScaleOut;
    public Animation handTouch;
    public Animation handFadeOut;


    @Override
    public String getTopMessage() {
        return resolveString(R.attr.mobile_infoshare_improve_app_anim_top_message);
    }

    @Override
    public String getBottomMessage() {
        return resolveString(R.attr.mobile_infoshare_improve_app_anim_bottom_message);
    }


    @Override
    public void bindViews(final Context context, final ViewGroup r) {
        super.bindViews(context, r);
    }

    @Override
    public void inflateLeftContainer(Context context) {
        leftContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.mobile_infoshareleftcontainerimproveapp,
                leftContainer);
        // These references stay valid only until the container is inflated again.
        circle1 = (NavImage)layout.findViewById(R.id.mobile_info_sharing_circle1);
        circle2 = (NavImage)layout.findViewById(R.id.mobile_info_sharing_circle2);
        hand = (NavImage)layout.findViewById(R.id.mobile_info_sharing_hand);

        innerCircleScaleOut = AnimationUtils.loadAnimation(context,
                R.anim.infoshare_improve_app_inner_circle_scale_out);
        outerCircleScaleOut = AnimationUtils.loadAnimation(context,
                R.anim.infoshare_improve_app_outer_circle_scale_out);
        handTouch = AnimationUtils.loadAnimation(context, R.anim.infoshare_improve_app_hand_touch);
        handFadeOut = AnimationUtils.loadAnimation(context, R.anim.infoshare_improve_app_hand_fade_out);
        // The outer circle starts 200 ms after the inner one. Only its end is listened for, so it
        // alone advances the sequence.
        outerCircleScaleOut.setStartOffset(200);
        outerCircleScaleOut.setAnimationListener(this);

        // The hand's touch is the first step of the chain; its end reveals and scales the circles.
        handTouch.setAnimationListener(this);

        // The hand is tinted only when the theme overrode the dot colour.
        if (dotColor != Color.WHITE) {
            hand.setBackgroundTint(dotColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public void start() {
        super.start();
        // The circles stay hidden until the hand's touch ends, when they are made opaque and start
        // scaling.
        circle1.setAlpha(0);
        circle2.setAlpha(0);
        hand.startAnimation(handTouch);
    }

    @Override
    public void cancel() {
        super.cancel();
        circle1.clearAnimation();
        circle2.clearAnimation();
        hand.clearAnimation();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!running) {
            return;
        }
        if (animation == handTouch) {
            circle1.setAlpha(255);
            circle2.setAlpha(255);
            circle1.startAnimation(innerCircleScaleOut);
            circle2.startAnimation(outerCircleScaleOut);
        }
        else if (animation == outerCircleScaleOut) {
            // The hand fades out while the dots run forward.
            hand.startAnimation(handFadeOut);
            startDotAnimation(Direction.FORWARD);
        }
        else if (animation == dotAnimation) {
            hideLabels();
        }
        else if (animation == fadeOutListener) {
            stopIfRunning();
        }
        else {
            super.onAnimationEnd(animation);
        }
    }
}
