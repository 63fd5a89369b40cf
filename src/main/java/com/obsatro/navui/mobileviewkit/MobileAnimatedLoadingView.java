/*
 * Shows a loading screen with a title label and a looping animated image, both fed from one Model
 * keyed by LoadingField. setModel maps TITLE to the label's text, and ANIMATION_PATH and
 * SHOW_ANIMATION to the image, through filter models. getModel builds a BaseModel on first access
 * and passes it through setModel.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavAnimatedImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedLoadingView;

import app.screen.NavUtils;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

public class MobileAnimatedLoadingView extends LinearLayout implements NavAnimatedLoadingView {
  public final NavAnimatedImage animatedImage;
  public final NavLabel titleLabel;
  public final ViewHost viewContext;
  public Model<LoadingField> model;

  public MobileAnimatedLoadingView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.viewContext = viewContext;
    // The layout must be inflated before the two lookups; the final component fields are assigned
    // only here.
    inflate(context, R.layout.mobile_animatedloadingview, this);
    this.titleLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.animated_loading_screen_title));
    this.animatedImage = (NavAnimatedImage) NavUtils.getInterface(findViewById(R.id.animated_loading_screen_image));
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public Model<LoadingField> getModel() {
    if (model == null) {
      setModel(new BaseModel<LoadingField>(LoadingField.class));
    }
    return model;
  }

  @Override
  public ViewHost getViewContext() {
    return viewContext;
  }

  @Override
  public void setModel(final Model<LoadingField> model) {
    this.model = model;

    // Each component gets its own filter model over the same backing model, so the label sees only
    // TEXT and the image sees only its animation properties.
    FilterModel<NavLabel.Attribute, LoadingField> titleModel = FilterModel.create(model, NavLabel.Attribute.class);
    titleModel.addFilter(NavLabel.Attribute.TEXT, LoadingField.TITLE);
    this.titleLabel.setModel(titleModel);

    FilterModel<NavAnimatedImage.AnimatedImageProperty, LoadingField>  viewModel = FilterModel.create(this.model,NavAnimatedImage.AnimatedImageProperty.class).addFilter(NavAnimatedImage.AnimatedImageProperty.ANIMATION_PATH, LoadingField.ANIMATION_PATH).addFilter(NavAnimatedImage.AnimatedImageProperty.SHOW_ANIMATION, LoadingField.SHOW_ANIMATION);
    // LOOP has no LoadingField mapped to it, so it is set to true on the image's filter model here
    // instead of coming from the caller's model.
    viewModel.putBoolean(NavAnimatedImage.AnimatedImageProperty.LOOP,true);
    this.animatedImage.setModel(viewModel);
  }

  @Override
  public boolean isVisible() {
    return LayoutDirectionHelper.isRightToLeft(this);
  }

}
