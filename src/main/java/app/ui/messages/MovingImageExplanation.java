/*
 * Adds an image that slides from its own place toward the left image's centre, fading in as it
 * moves and fading out after it stops. The slide starts when the forward dot pass ends. bindViews
 * loads the image from a subclass attribute. When the theme overrides the dot colour and the
 * drawable is a bitmap, it recolours the pure white pixels. start fades in the labels and begins
 * the forward dot pass at once. The base then runs the backward pass and hides the labels. The end
 * of the bottom label's fade-out hides the moving image and stops the explanation.
 */
package app.ui.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;

import app.screen.NavUtils;

public abstract class MovingImageExplanation extends BaseExplanation {

    public NavImage movingImage;
    public NavImage leftImage;
    
    @Override
    public void bindViews(final Context context, final ViewGroup r) {
        super.bindViews(context, r);
        movingImage = (NavImage)r.findViewById(R.id.mobile_explanation_moving_image);
        int imageRes = NavUtils.resolveAttrResourceId(this.context, getMovingImageAttr());
        Drawable drawable = this.context.getResources().getDrawable(imageRes);
        if (dotColor != Color.WHITE && drawable instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable)drawable).getBitmap();
            // Works on a mutable copy. After its pixels are read into a new bitmap, the copy is
            // recycled.
            Bitmap bitmap = b.copy(b.getConfig(), true);
            // Keeps only the RGB part of the dot colour; for example 0xFF3366CC becomes 0x3366CC.
            int changeTo = dotColor & 0xFFFFFF;
            int[] allpixels = new int[bitmap.getHeight() * bitmap.getWidth()];
            bitmap.getPixels(allpixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            // recolor pure white pixels, keeping their alpha
            for (int i = 0; i < allpixels.length; i++) {
                // Only pixels whose RGB is exactly white change, and alpha is kept. For example
                // 0x80FFFFFF becomes 0x803366CC, while 0xFFFEFFFF stays as it is.
                if ((allpixels[i] & 0xFFFFFF) == 0xFFFFFF) {
                    allpixels[i] = (allpixels[i] & 0xFF000000) | changeTo;
                }
            }

            Bitmap recolored = Bitmap.createBitmap(allpixels, bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            bitmap.recycle();
            drawable = new BitmapDrawable(context.getResources(), recolored);
        }
        movingImage.setImageDrawable(drawable);
        // Kept invisible until the slide starts at the end of the forward pass.
        movingImage.getView().setVisibility(View.INVISIBLE);

        // Used later as the target whose centre the moving image slides toward.
        leftImage = (NavImage)r.findViewById(R.id.mobile_explanation_left_image);

    }

    @Override
    public void start() {
        super.start();
        // Unlike the base, the dots start at once instead of waiting for another trigger.
        startDotAnimation(Direction.FORWARD);
    }

    @Override
    public void cancel() {
        super.cancel();
        movingImage.clearAnimation();
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (!running) {
            return;
        }
        if (animation == fadeOutListener) {
            // Hidden again so the image does not stay on screen after the explanation stops.
            movingImage.getView().setVisibility(View.INVISIBLE);
            stopIfRunning();
        }

        else if (animation == dotAnimation) {
            if (this.direction == Direction.FORWARD) {

                // true makes all animations in the set share one interpolator.
                AnimationSet animationSet = new AnimationSet(true);

                // Centre X is left plus half the width. With the left image at left 20 and width
                // 60, the centre is 50. With the moving image at left 300 and width 40, the centre
                // is 320. diffX is then -270, so the image slides 270 px to the left.
                float centerXLeft = (float)(leftImage.getView().getLeft() + (leftImage.getView().getWidth() / 2.0));
                float centerXRight = (float)(movingImage.getView().getLeft() + (movingImage.getView()
                        .getWidth() / 2.0));
                float diffX = centerXLeft - centerXRight;

                // Moves along X only; the cast to int drops any fraction.
                TranslateAnimation translate = new TranslateAnimation(0, (int)diffX, 0, 0);
                translate.setDuration(1600);
                translate.setFillAfter(true);
                animationSet.addAnimation(translate);

                translate.setAnimationListener(this);

                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                // Both fades use the label fade-out duration, so the image fades at the same speed
                // as the labels.
                fadeIn.setDuration(fadeOutListener.getDuration());
                animationSet.addAnimation(fadeIn);

                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(fadeOutListener.getDuration());
                // The image starts fading only after the 1600 ms slide, plus the label fade-out's
                // own start offset, plus 300 ms more.
                fadeOut.setStartOffset(translate.getDuration() + fadeOutListener.getStartOffset() + 300);
                animationSet.addAnimation(fadeOut);

                animationSet.setFillAfter(true);

                movingImage.startAnimation(animationSet);

                movingImage.getView().setVisibility(View.VISIBLE);
            }
            // Passed on in both directions, so a forward end also starts the backward dot pass
            // while the image slides.
            super.onAnimationEnd(animation);
        
        } else {
            super.onAnimationEnd(animation);
        }
    }

    @Override
    public int getImageAttr() {
        // The left image shows the theme's phone drawable.
        return R.attr.mobile_infoSharePhoneDrawable;
    }

    /**
     * Theme attribute for the sliding image, resolved in bindViews.
     */
    public abstract int getMovingImageAttr();

}
