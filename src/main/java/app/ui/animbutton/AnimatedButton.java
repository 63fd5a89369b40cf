/*
 * Builds, without starting, a two-phase animation for a NavButton and its NavLabel. Sizes and
 * durations come from a TypedArray by index. Each update listener holds this object and writes to
 * its button and label views. An expand set and a delayed shrink set play in sequence inside
 * animatorSet, and when animatorSet ends the label is hidden through its model.
 */
package app.ui.animbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.View;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;

import app.navview.Visibility2;

/**
 * Expands a button to reveal a text label. After a delay, collapses label and button to their initial state.
 */
public class AnimatedButton {
  public final NavButton button;
  public final NavLabel label;

  public final AnimatorSet animatorSet;

  public final ValueAnimator widthAnimator;
  public final ValueAnimator xAnimator;
  public final ValueAnimator shrinkWidthAnimator;
  public final ValueAnimator shrinkXAnimator;

  public final View buttonView;
  public final View labelView;

  public final int expandedWidth;
  public final int collapsedWidth;

  public final int marginEnd;
  public final int marginBottom;
  public final int marginStart;

  public final Context context;

  public AnimatedButton(NavButton button, NavLabel label, TypedArray attrArray, Context context) {
    this.button = button;
    this.label = label;

    // Text starts fully transparent; withAlpha keeps the current color's RGB and applies alpha 0
    // to every state.
    button.setTextColor(ColorStateList.valueOf(button.getTextColor()).withAlpha(0));
    buttonView = button.getView();
    labelView = label.getView();
    this.context = context;

    animatorSet = new AnimatorSet();
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the label is hidden whether the
        // sequence completes or is cancelled.
        AnimatedButton.this.label.getModel().putObject(NavLabel.Attribute.VISIBILITY, Visibility2.GONE);
      }
    });

    AnimatorSet expandAnimatorSet = new AnimatorSet();
    AnimatorSet shrinkAnimatorSet = new AnimatorSet();

    // Missing attributes fall back to 0 px, so an unset index 5 makes the width animator run from
    // 0 to 0.
    expandedWidth = attrArray.getDimensionPixelSize(5, 0);
    collapsedWidth = attrArray.getDimensionPixelSize(9, 0);
    marginEnd = attrArray.getDimensionPixelSize(8, 0);
    marginBottom = attrArray.getDimensionPixelSize(7, 0);
    marginStart = attrArray.getDimensionPixelSize(6, 0);

    // Durations default to 0 ms. Index 0 times the width growth, 3 the label move and fade-in, 1
    // the shrink width, 4 the shrink label position and text fade-out, and 2 the pause before
    // shrinking.
    int atanDurationMillis = attrArray.getInteger(0, 0);
    int t1 = attrArray.getInteger(2, 0);
    int t2 = attrArray.getInteger(1, 0);
    int t3 = attrArray.getInteger(3, 0);
    int t4 = attrArray.getInteger(4, 0);

    int startWidth = 0;
    // This local starts from the expandedWidth field, so the expand width animator runs to the
    // attribute value.
    int expandedWidth = this.expandedWidth;

    widthAnimator = ValueAnimator.ofInt(startWidth, expandedWidth);
    widthAnimator.addUpdateListener(new WidthListener(this));
    widthAnimator.setDuration(atanDurationMillis);

    float startPositionX = 0f;
    float endPositionX = 0f;
    xAnimator = ValueAnimator.ofFloat(startPositionX, endPositionX);
    xAnimator.addUpdateListener(new XListener(this));
    xAnimator.setDuration(t3);

    // 0 to 255 is the full alpha range, so the button background and the label text become opaque
    // together.
    ValueAnimator fadeInAnimator = ValueAnimator.ofInt(0, 255);
    fadeInAnimator.addUpdateListener(new BackgroundAlphaListener(this));
    fadeInAnimator.setDuration(t3);

    startWidth = 0;
    expandedWidth = 0;
    shrinkWidthAnimator = ValueAnimator.ofInt(startWidth, expandedWidth);
    shrinkWidthAnimator.addUpdateListener(new WidthListener(this));
    shrinkWidthAnimator.setDuration(t2);

    startPositionX = 0f;
    endPositionX = 0f;
    shrinkXAnimator = ValueAnimator.ofFloat(startPositionX, endPositionX);
    shrinkXAnimator.addUpdateListener(new XListener(this));
    shrinkXAnimator.setDuration(t4);

    // Only the label text fades back to 0; the background keeps the alpha 255 it reached during
    // expand.
    ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
    alphaAnimator.addUpdateListener(new TextAlphaListener(this));
    alphaAnimator.setDuration(t4);

    // The set ends when its longest child does, e.g. durations 300, 200 and 200 ms finish at 300
    // ms.
    expandAnimatorSet.playTogether(widthAnimator, xAnimator, fadeInAnimator);
    // The delay counts from the end of the expand set, since both sets play sequentially.
    shrinkAnimatorSet.setStartDelay(t1);
    shrinkAnimatorSet.playTogether(shrinkWidthAnimator, shrinkXAnimator, alphaAnimator);

    animatorSet.playSequentially(expandAnimatorSet, shrinkAnimatorSet);
  }
}
