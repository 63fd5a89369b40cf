/*
 * Suggestion bubble component with a text label, an icon and one action button, all bound to a
 * single model. setModel sends model changes to small listener objects for the enabled flag, image
 * URI, image drawable and primary text. It feeds the label through a filtered reader, and gives
 * the button a filtered model whose click callbacks go back through this view. updateEnabledState
 * applies the enabled flag to root, button, label and icon together. On stop, any pending action
 * goes to a callback invoker.
 */
package app.navui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;
import com.obsatro.navui.viewkit.NavSuggestionBubbleView;

import app.data.Maybe;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.ModelReader;
import app.model.ModelReaders;
import app.navigation.instruction.drawable.StaticDrawableDescriptor;
import app.navview.CompletionCallback;
import app.navview.FocusProvider;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.util.Action;

import java.util.Set;

public class SuggestionBubbleView extends ModelBackedComponent<NavSuggestionBubbleView.SuggestionBubbleProperty> implements NavSuggestionBubbleView, FocusProvider {
  public final NavLabel textLabel;
  public final NavImage iconImage;
  public final NavSpecialButton actionButton;
  /**
   * Starts as NOTHING; onStop hands its value, if there is one, to a SuggestionCallbackInvoker.
   */
  public Maybe<Action> pendingAction;

  public SuggestionBubbleView(ViewHost host, Context context, AttributeSet attributeSet, int styleAttribute) {
    super(host, context, NavSuggestionBubbleView.SuggestionBubbleProperty.class);
    this.pendingAction = Maybe.NOTHING;
    this.inflateView(SigFrameLayout.class, attributeSet, 0, styleAttribute, R.layout.navui_suggestionbubble);
    this.textLabel = (NavLabel)this.findViewTyped(R.id.navui_suggestionBubbleLabel);
    this.iconImage = (NavImage)this.findViewTyped(R.id.navui_suggestionBubbleIcon);
    this.actionButton = (NavSpecialButton)this.findViewTyped(R.id.navui_suggestionBubbleButton);
    // The root is not focusable; only the action button is offered for focus, through
    // getFocusableViews.
    this.rootView.setFocusable(false);
  }

  @Override
  public void onStop() {
    super.onStop();
    this.pendingAction.peek(new SuggestionCallbackInvoker(this));
  }

  public final void applyIconDrawable(Drawable iconDrawable) {
    // A null drawable stores a null descriptor rather than a descriptor wrapping null.
    StaticDrawableDescriptor drawableDescriptor = iconDrawable != null ? new StaticDrawableDescriptor(iconDrawable) : null;
    this.iconImage.getModel().putDrawableDescriptor(NavImage.ImageProperty.DRAWABLE_DESCRIPTOR, drawableDescriptor);
    // Re-applies the model's enabled flag after the icon's drawable changes.
    this.updateEnabledState();
  }

  public final void updateEnabledState() {
    // A missing ENABLED value counts as enabled. A model must be set first, or this throws
    // NullPointerException.
    boolean enabled = this.model.getBoolean(SuggestionBubbleProperty.ENABLED, true);
    this.rootView.setEnabled(enabled);
    this.actionButton.getView().setEnabled(enabled);
    this.textLabel.setEnabled(enabled);
    this.iconImage.setEnabled(!enabled);
    this.iconImage.setEnabled(enabled);
  }

  @Override
  public void onFocusChanged2(CompletionCallback callback) {
    ViewStateHelper.apply(this, callback);
  }

  @Override
  public void onFocusLost(CompletionCallback callback) {
    ViewStateHelper.reset(this, callback);
  }

  @Override
  public boolean isFocused() {
    return ViewStateHelper.isEnabled(this);
  }

  @Override
  public boolean isVisible() {
    return LayoutDirectionHelper.isRightToLeft(this);
  }

  @Override
  public Set<Focusable> getFocusableViews() {
    // A new set on each call, holding only the action button's view.
    FocusableViewSet focusableViews = new FocusableViewSet();
    focusableViews.addView(this.actionButton.getView());
    return focusableViews;
  }

  @Override
  public void setModel(Model<NavSuggestionBubbleView.SuggestionBubbleProperty> model) {
    this.model = model;
    if (model != null) {
      // Method reference, so an ENABLED change restyles the whole bubble, not just one part.
      model.addModelChangedListener(SuggestionBubbleProperty.ENABLED, this::updateEnabledState);
      this.model.addModelChangedListener(SuggestionBubbleProperty.IMAGE_URI, new SuggestionBubbleBinder(this));
      this.model.addModelChangedListener(SuggestionBubbleProperty.IMAGE_DRAWABLE, new SuggestionBubbleImageUpdater(this));
      this.model.addModelChangedListener(SuggestionBubbleProperty.PRIMARY_TEXT, new SuggestionTextVisibilityBinder(this));
      // The label reads PRIMARY_TEXT as its TEXT attribute.
      ModelReader<NavLabel.Attribute> labelModel = ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, SuggestionBubbleProperty.PRIMARY_TEXT);
      this.textLabel.setModel(labelModel);
      Model<NavSpecialButton.Attribute> buttonModel = FilterModel.create(this.model, NavSpecialButton.Attribute.class).addFilter(NavSpecialButton.Attribute.CLICK_LISTENER, SuggestionBubbleProperty.CLICK_LISTENER);
      // The button's click callbacks go to delegates that hold this view, one for a normal click
      // and one for a click while disabled.
      buttonModel.addModelCallback(NavSpecialButton.Attribute.CLICK_LISTENER, new ButtonClickDelegate(this));
      buttonModel.addModelCallback(NavSpecialButton.Attribute.DISABLED_CLICKABLE_CLICK_LISTENER, new ClickDelegate(this));
      this.actionButton.setModel(buttonModel);
    }

  }
}
