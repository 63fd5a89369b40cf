/*
 * Map scale component that inflates a scale bar with a distance label and keeps both in step with
 * its model. setModel registers three listeners. The indicator length sets the bar width in
 * pixels, the visibility value fades the whole view in or out, and the night mode value switches
 * the label colours and cross-fades the bar background. Colours, text styles, fade alphas and the
 * animation duration come from theme attributes read once in the constructor. The same two alpha
 * animations and two listener objects are reused across models.
 */
package app.navui.binding;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMapScaleView;

import app.model.ModelReaders;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

public class MapScaleView extends ModelBackedComponent<NavMapScaleView.MapScaleViewKey> implements NavMapScaleView {
  public final NavImage scaleIndicator;
  /**
   * The constructor casts the indicator's background to this type, so the layout must give it a
   * TransitionDrawable or construction throws ClassCastException.
   */
  public final TransitionDrawable transition;
  public final NavQuantity distanceQuantity;
  public final int dayTextColor;
  public final int nightTextColor;
  public final int dayOutlineStyle;
  public final int nightOutlineStyle;
  public final Animation fadeInAnimation;
  public final Animation fadeOutAnimation;
  /**
   * Screen density factor; IndicatorLengthListener multiplies model lengths by it to get pixel
   * widths.
   */
  public final float density;
  public final int animationDuration;
  public Boolean nightMode;

  public MapScaleView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle) {
    super(viewHost, context, NavMapScaleView.MapScaleViewKey.class);
    this.inflateView(LinearLayout.class, attrs, defStyle, R.attr.navui_mapScaleViewStyle, R.layout.navui_sigscaleindicator);
    this.scaleIndicator = (NavImage)this.rootView.findViewById(R.id.navui_scaleIndicator);
    this.transition = (TransitionDrawable)this.scaleIndicator.getBackgroundImageDrawable();
    // With cross-fade on, the first layer fades out while the second fades in, instead of the
    // second being drawn over the first.
    this.transition.setCrossFadeEnabled(true);
    this.distanceQuantity = (NavQuantity)this.rootView.findViewById(R.id.navui_distanceQuantity);
    // If a theme colour is missing, it falls back to 0, which is fully transparent.
    this.dayTextColor = NavUtils.getColorOrDefault(context, R.attr.navui_color02, 0);
    this.nightTextColor = NavUtils.getColorOrDefault(context, R.attr.navui_color42, 0);
    this.dayOutlineStyle = NavUtils.resolveAttrResourceId(context, R.attr.navui_mapScaleViewDistanceQuantityStyleOutlineDayMode);
    this.nightOutlineStyle = NavUtils.resolveAttrResourceId(context, R.attr.navui_mapScaleViewDistanceQuantityStyleOutlineNightMode);
    float fadeInFrom = NavUtils.getAttrFloat(context, R.attr.navui_mapScaleViewFadeInFromAlpha, 0.0F);
    float fadeInTo = NavUtils.getAttrFloat(context, R.attr.navui_mapScaleViewFadeInToAlpha, 1.0F);
    float fadeOutFrom = NavUtils.getAttrFloat(context, R.attr.navui_mapScaleViewFadeOutFromAlpha, 1.0F);
    float fadeOutTo = NavUtils.getAttrFloat(context, R.attr.navui_mapScaleViewFadeOutToAlpha, 0.0F);
    // If the attribute is absent, the duration is 0, and both fades and animated transitions
    // finish at once.
    this.animationDuration = NavUtils.getAttrDataOrDefault(context, R.attr.navui_mapScaleViewAnimationDuration, 0);
    this.fadeInAnimation = new AlphaAnimation(fadeInFrom, fadeInTo);
    this.fadeInAnimation.setDuration(this.animationDuration);
    this.fadeOutAnimation = new AlphaAnimation(fadeOutFrom, fadeOutTo);
    this.fadeOutAnimation.setDuration(this.animationDuration);
    // The fade-out listener only records an analytics event, so it is attached only when logging
    // is on at construction time.
    if (ActionStats.loggingEnabled) {
      this.fadeOutAnimation.setAnimationListener(new MapScaleView.FadeOutListener());
    }

    this.rootView.setClickable(false);
    this.rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    this.density = context.getResources().getDisplayMetrics().density;
  }

  /**
   * Both the unit and the value text get the same colour and text appearance, so they always
   * match.
   */
  public final void applyDistanceStyle(int textColor, int outlineStyle) {
    this.distanceQuantity.setUnitTextColor(textColor);
    this.distanceQuantity.setValueTextColor(textColor);
    this.distanceQuantity.setUnitTextAppearance(this.context, outlineStyle);
    this.distanceQuantity.setValueTextAppearance(this.context, outlineStyle);
  }

  /**
   * Night runs the transition forward, over the full duration when animating or over 0 otherwise,
   * so it jumps at once. Day reverses it when animating and otherwise resets it straight to the
   * first layer.
   */
  public final void applyNightMode(boolean nightModeEnabled, boolean animate) {
    int duration = 0;
    if (nightModeEnabled) {
      this.applyDistanceStyle(this.nightTextColor, this.nightOutlineStyle);
      if (animate) {
        duration = this.animationDuration;
      }

      this.transition.startTransition(duration);
    } else {
      this.applyDistanceStyle(this.dayTextColor, this.dayOutlineStyle);
      if (animate) {
        this.transition.reverseTransition(this.animationDuration);
      } else {
        this.transition.resetTransition();
      }
    }

  }

  @Override public boolean isVisible() {
    return LayoutDirectionHelper.isRightToLeft(this);
  }

  @Override
  public void setModel(Model<NavMapScaleView.MapScaleViewKey> model) {
    // The old model's listeners are removed first, so a replaced model no longer drives this view.
    if (this.model != null) {
      this.model.removeModelChangedListeners();
    }

    this.model = model;
    if (model != null) {
      // The distance label sees DISTANCE_UNIT and DISTANCE_VALUE as its own UNIT and VALUE
      // attributes.
      this.distanceQuantity.setModel(ModelReaders.createReader(model, NavQuantity.Attribute.class).addFilter(NavQuantity.Attribute.UNIT, NavMapScaleView.MapScaleViewKey.DISTANCE_UNIT).addFilter(NavQuantity.Attribute.VALUE, NavMapScaleView.MapScaleViewKey.DISTANCE_VALUE));
      this.model.addModelChangedListener(NavMapScaleView.MapScaleViewKey.INDICATOR_LENGTH, this.indicatorLengthListener);
      this.model.addModelChangedListener(NavMapScaleView.MapScaleViewKey.VISIBILITY, this.visibilityListener);
      // A fresh night mode listener is made on each call; the previous one went with the old
      // model's listeners.
      this.model.addModelChangedListener(NavMapScaleView.MapScaleViewKey.NIGHT_MODE, new NightModeListener(this));
    } else {
      // With a null model, the distance label is detached, but the view's current width,
      // visibility and colours stay as they were.
      this.distanceQuantity.setModel(null);
    }

  }

  /**
   * Made once per view and reused for every model, unlike the night mode listener.
   */
  public final Model.Listener indicatorLengthListener = new MapScaleView.IndicatorLengthListener();
  public final Model.Listener visibilityListener = new MapScaleView.VisibilityListener();

  public static class FadeOutListener implements Animation.AnimationListener {
    public void onAnimationEnd(Animation animation) {
      // Records the hide event each time a fade-out ends.
      ActionStats.recordEvent(AnalyticsEvent.MAP_SCALE_HIDDEN);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
  }

  private class VisibilityListener implements Model.Listener {
    public void onChanged() {
      // Any fade still running is cancelled, so a new change does not stack on top of it.
      MapScaleView.this.rootView.clearAnimation();
      Animation animation;
      // Any value other than VISIBLE, including null, hides the view.
      int visibility = View.GONE;
      if (Visibility2.VISIBLE.equals(MapScaleView.this.model.getEnum(MapScaleViewKey.VISIBILITY))) {
        visibility = View.VISIBLE;
        animation = MapScaleView.this.fadeInAnimation;
      } else {
        animation = MapScaleView.this.fadeOutAnimation;
      }

      // Only a real change animates; a repeated visible or hidden value leaves the view alone.
      // Example: the view is GONE and the model turns VISIBLE, so it becomes VISIBLE and fades in.
      if (MapScaleView.this.rootView.getVisibility() != visibility) {
        MapScaleView.this.rootView.setVisibility(visibility);
        MapScaleView.this.rootView.startAnimation(animation);
      }

    }
  }

  private class IndicatorLengthListener implements Model.Listener {
    public void onChanged() {
      int indicatorLength = MapScaleView.this.model.getInt(MapScaleViewKey.INDICATOR_LENGTH);
      ViewGroup.LayoutParams layoutParams = MapScaleView.this.scaleIndicator.getView().getLayoutParams();
      // Example: a length of 100 at density 2.0 gives a width of 200 pixels. The int cast drops
      // any fraction.
      layoutParams.width = (int)((float)indicatorLength * MapScaleView.this.density);
      MapScaleView.this.scaleIndicator.getView().setLayoutParams(layoutParams);
    }
  }
}
