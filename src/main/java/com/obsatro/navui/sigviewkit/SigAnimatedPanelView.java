/*
 * Hosts a panel with a cancel button and a child container, and reports each change to the
 * container's children to a replaceable listener. The constructor picks the portrait or landscape
 * layout, makes the container consume touches, and installs a hierarchy listener. That listener
 * calls notifyChildListener with the current child count and the first child's wrapper, but only
 * while a model is set. setModel drops the old model's listeners and maps the cancel button's
 * click to CLOSE_CLICK_LISTENER. refresh empties the container.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedPanelView;

import app.navui.binding.ModelBackedComponent;
import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.ViewWrapper;
import app.screen.NavUtils;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SigAnimatedPanelView extends ModelBackedComponent<NavAnimatedPanelView.PanelField> implements NavAnimatedPanelView {
  /**
   * Holds the container's layout id, which getPanelIndex returns.
   */
  public final int childContainerId;

  public final NavButton  cancelButton;
  public final ViewGroup  childContainer;
  /**
   * Starts as DefaultChildListener, which ignores every call, so notifyChildListener can invoke it
   * without a null check. setOnPanelChanged replaces it.
   */
  public       Function2<? super Integer, ? super ViewWrapper<?>, Unit>  childListener = DefaultChildListener.INSTANCE;

  @Override
  public int getPanelIndex() {
    return childContainerId;
  }

  @Override
  public void setOnPanelChanged(Function2<? super Integer, ? super ViewWrapper<?>, Unit> listener) {
    childListener = listener;
  }

  public SigAnimatedPanelView(ViewHost viewContext, Context context, AttributeSet attrs) {
    this(viewContext, context, attrs, 0);
  }

  public SigAnimatedPanelView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
    super(viewContext, context, NavAnimatedPanelView.PanelField.class);
    childContainerId = R.id.navui_animatedPanelChildContainer;
    Resources resources = context.getResources();
    boolean portraitPanelsEnabled = NavUtils.getAttrBoolean(context, R.attr.navui_homeScreenPanelsPortraitModeEnabled, true);
    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. The portrait layout is used only when
    // the theme also allows portrait panels, and the attribute defaults to true when unset. Every
    // other case uses the _land layout.
    if (resources.getConfiguration().orientation == 1 && portraitPanelsEnabled) {
      inflateView(FrameLayout.class, attrs, defStyle, 0, R.layout.navui_siganimatedpanel);
    } else {
      inflateView(FrameLayout.class, attrs, defStyle, 0, R.layout.navui_siganimatedpanel_land);
    }

    cancelButton = (NavButton) findViewTyped(R.id.navui_animatedPanelCancelButton);
    View view = rootView.findViewById(R.id.navui_animatedPanelChildContainer);
    childContainer = (ViewGroup) view;
    // TouchBlocker returns true, so touches that reach the container itself are consumed there
    // instead of passing on.
    childContainer.setOnTouchListener(TouchBlocker.INSTANCE);
    // Additions and removals report the same thing: the container's state after the change, not
    // which child changed.
    childContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
      @Override
      public void onChildViewAdded(View parent, View child) {
        notifyChildListener(SigAnimatedPanelView.this);
      }

      @Override
      public void onChildViewRemoved(View parent, View child) {
        notifyChildListener(SigAnimatedPanelView.this);
      }
    });
  }

  /**
   * Nothing is reported until a model is set. getChildAt(0) returns null for an empty container,
   * so the second argument is null when there are no children. For example, adding the first child
   * gives count 1 and that child's wrapper as returned by NavUtils.getInterface.
   */
  public static final void notifyChildListener(SigAnimatedPanelView panel) {
    if (panel.model != null) {
      panel.childListener.invoke(panel.childContainer.getChildCount(),
          panel.childContainer.getChildAt(0) != null ? (ViewWrapper<?>) NavUtils.getInterface(panel.childContainer.getChildAt(0)) : (ViewWrapper<?>) null);
    }
  }

  @Override
  public void refresh() {
    // Removing the children goes through the hierarchy listener, so the child listener hears of it
    // when a model is set.
    childContainer.removeAllViews();
  }

  @Override
  public Set<Focusable> getFocusableViews() {
    // Only the cancel button takes focus; the container's children are not included.
    FocusableViewSet viewSet = new FocusableViewSet();
    viewSet.addView(cancelButton.getView());
    return viewSet;
  }

  /**
   * The old model's change listeners are removed before the swap so that it stops calling back
   * into this panel. With a non-null model, FilterModel exposes the model's CLOSE_CLICK_LISTENER
   * as the cancel button's CLICK_LISTENER. With null, the cancel button keeps its previous model,
   * but notifyChildListener stops reporting.
   */
  @Override
  public void setModel(Model<NavAnimatedPanelView.PanelField> model) {
    Model<NavAnimatedPanelView.PanelField> oldModel = this.model;
    if (oldModel != null) {
      oldModel.removeModelChangedListeners();
    }
    this.model = model;
    if (model != null) {
      NavButton navButton = cancelButton;
      Model<NavAnimatedPanelView.PanelField> ownParent = model;
      navButton.setModel(new FilterModel<>(ownParent,
          NavButton.ButtonProperty.class).addFilter(
          NavButton.ButtonProperty.CLICK_LISTENER, NavAnimatedPanelView.PanelField.CLOSE_CLICK_LISTENER));
    }
  }

  @Override
  public void onFocusChanged2(CompletionCallback callback) {
    ViewStateHelper.apply(this, callback);
  }

  @Override
  public boolean isVisible() {
    return LayoutDirectionHelper.isRightToLeft(this);
  }

  @Override
  public boolean isFocused() {
    return ViewStateHelper.isEnabled(this);
  }

  @Override
  public void onFocusLost(CompletionCallback callback) {
    ViewStateHelper.reset(this, callback);
  }
}
