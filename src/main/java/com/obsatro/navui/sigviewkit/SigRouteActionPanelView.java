/*
 * Shows a route action panel with one of two buttons, clear route or route options, driven by a
 * model. The model's PANEL_MODE picks the layout and its BUTTON_MODE picks which button is shown.
 * setModel inflates the layout for the current panel mode, sets button visibility and bindings,
 * and registers one listener on both properties. When either property changes, that listener
 * stores the new values, re-inflates only if the panel mode changed, and reruns updateButtons. The
 * button fields exist only after inflateLayout, so updateLayout must run before anything touches
 * them.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.support.Log2;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.model.FilterModel2;
import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navview.Visibility2;
import app.navui.binding.ViewHelpers;
import app.screen.NavUtils;
import app.text.ClickListener;
import app.text.Control;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavRouteActionPanelView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SigRouteActionPanelView extends LinearLayout implements NavRouteActionPanelView {
   public Model<NavRouteActionPanelView.ActionPanelProperty> model;
   public final Context context;
   public final ViewHost viewHost;
   /**
    * Layout resource last inflated; it starts at 0, which no Android resource id equals, so the
    * first inflateLayout call always inflates and a repeat call with the same id keeps the current
    * children.
    */
   public int layoutId;
   public NavButton clearRouteButton;
   public NavButton routeOptionsButton;
   /**
    * Starts at VISIBLE_NORMAL and CLEAR_ROUTE, the state used until the model supplies values.
    */
   public NavRouteActionPanelView.PanelVisibility panelVisibility;
   public NavRouteActionPanelView.ActionPanelButton buttonMode;
   /**
    * One listener instance shared by the PANEL_MODE and BUTTON_MODE registrations made in
    * setModel.
    */
   public final Model.Listener modelListener;

   public SigRouteActionPanelView(ViewHost viewHost, Context context, AttributeSet attrs) {
      this(viewHost, context, attrs, R.attr.navui_routeActionPanelStyle);
   }

   public SigRouteActionPanelView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs);
      this.panelVisibility = NavRouteActionPanelView.PanelVisibility.VISIBLE_NORMAL;
      this.buttonMode = NavRouteActionPanelView.ActionPanelButton.CLEAR_ROUTE;
      this.modelListener = new Model.Listener() {
         @Override
         public void onChanged() {
            NavRouteActionPanelView.PanelVisibility newVisibility = (NavRouteActionPanelView.PanelVisibility)SigRouteActionPanelView.this.model.getEnum(NavRouteActionPanelView.ActionPanelProperty.PANEL_MODE);
            NavRouteActionPanelView.ActionPanelButton newButtonMode = (NavRouteActionPanelView.ActionPanelButton)SigRouteActionPanelView.this.model.getEnum(NavRouteActionPanelView.ActionPanelProperty.BUTTON_MODE);
            // Nothing happens while either value is unset, or when both equal the stored values,
            // so a change that repeats the current state does no work.
            if(newVisibility != null && newButtonMode != null && (SigRouteActionPanelView.this.panelVisibility != newVisibility || SigRouteActionPanelView.this.buttonMode != newButtonMode)) {
               SigRouteActionPanelView view = SigRouteActionPanelView.this;
               // The old mode is kept to tell a panel change from a button-only change:
               // VISIBLE_NORMAL to VISIBLE_NARROW re-inflates and then updates the buttons, while
               // CLEAR_ROUTE to ROUTE_OPTIONS under the same panel mode only reruns updateButtons.
               NavRouteActionPanelView.PanelVisibility oldVisibility = view.panelVisibility;
               view.panelVisibility = newVisibility;
               SigRouteActionPanelView.this.buttonMode = newButtonMode;
               // The layout only needs to be re-inflated when the panel mode changes
               if(oldVisibility != newVisibility) {
                  SigRouteActionPanelView.this.updateLayout();
               }

               SigRouteActionPanelView.this.updateButtons();
            }

         }
      };
      this.context = context;
      this.viewHost = viewHost;
   }

   /**
    * Picks the button that matches buttonMode, which is the one updateButtons does not set to
    * GONE; clicks and focus go through it.
    */
   private NavButton getActiveButton() {
      NavButton button;
      if(this.isRouteOptionsMode()) {
         button = this.routeOptionsButton;
      } else {
         button = this.clearRouteButton;
      }

      return button;
   }

   public final void updateLayout() {
      // The first panel mode uses the narrow layout, the next three the normal one
      switch(this.panelVisibility.ordinal()) {
      case 0:
         this.inflateLayout(R.layout.navui_sigrouteactionpanelview_narrow);
         break;
      case 1:
      case 2:
      case 3:
         this.inflateLayout(R.layout.navui_sigrouteactionpanelview_normal);
         break;
      // Any panel mode past the fourth has no layout, so this throws instead of keeping a stale
      // one.
      default:
         StringBuilder message = Log2.newBuilder("Unsupported route action panel mode: ");
         message.append(this.panelVisibility);
         throw new UnsupportedOperationException(message.toString());
      }
   }

   public final void updateButtons() {
      NavButton inactiveButton;
      NavButton activeButton;
      Visibility2 visibility;
      // In route-options mode the button is visible only on the narrow panel; in clear-route mode
      // it is visible unless the panel is INVISIBLE; every other case falls through to INVISIBLE.
      resolveVisibility: {
         if(this.isRouteOptionsMode()) {
            if(this.panelVisibility == NavRouteActionPanelView.PanelVisibility.VISIBLE_NARROW) {
               visibility = Visibility2.VISIBLE;
               break resolveVisibility;
            }
         } else if(this.panelVisibility != NavRouteActionPanelView.PanelVisibility.INVISIBLE) {
            visibility = Visibility2.VISIBLE;
            break resolveVisibility;
         }

         visibility = Visibility2.INVISIBLE;
      }

      if(this.isRouteOptionsMode()) {
         inactiveButton = this.clearRouteButton;
      } else {
         inactiveButton = this.routeOptionsButton;
      }

      // The button for the other mode is set to GONE so it takes no space, unlike the active one,
      // which is at most INVISIBLE.
      inactiveButton.getModel().putEnum(NavButton.ButtonProperty.VISIBILITY, Visibility2.GONE);
      if(this.isRouteOptionsMode()) {
         activeButton = this.routeOptionsButton;
      } else {
         activeButton = this.clearRouteButton;
      }

      activeButton.getModel().putEnum(NavButton.ButtonProperty.VISIBILITY, visibility);
      // Rebinds each button's CLICK_LISTENER to the panel's matching listener property; this runs
      // after the visibility writes above.
      this.bindButtonModels();
      // Each call replaces the panel's previous click listener, so the whole panel forwards clicks
      // to the current mode's listeners.
      this.setOnClickListener(new OnClickListener() {
         public void onClick(View clickedView) {
            NavRouteActionPanelView.ActionPanelProperty property;
            if(SigRouteActionPanelView.this.isRouteOptionsMode()) {
               property = NavRouteActionPanelView.ActionPanelProperty.ROUTE_OPTIONS_LISTENER;
            } else {
               property = NavRouteActionPanelView.ActionPanelProperty.CLEAR_ROUTE_LISTENER;
            }

            // The mode is read at click time, so a later BUTTON_MODE change redirects clicks
            // without a new listener; each registered ClickListener gets the active button's view.
            Iterator iterator = SigRouteActionPanelView.this.model.getModelCallbacks(property).iterator();

            while(iterator.hasNext()) {
               ((ClickListener)iterator.next()).onClick(SigRouteActionPanelView.this.getActiveButton().getView());
            }

         }
      });
   }

   public final boolean isRouteOptionsMode() {
      boolean routeOptions;
      if(this.buttonMode == NavRouteActionPanelView.ActionPanelButton.ROUTE_OPTIONS) {
         routeOptions = true;
      } else {
         routeOptions = false;
      }

      return routeOptions;
   }

   public final void bindButtonModels() {
      Control button = this.clearRouteButton;
      // The reader exposes the panel model as button properties, with CLICK_LISTENER taken from
      // CLEAR_ROUTE_LISTENER for one button and ROUTE_OPTIONS_LISTENER for the other.
      FilterModel2 reader = ModelReaders.createReader(this.model, NavButton.ButtonProperty.class);
      NavButton.ButtonProperty clickListener = NavButton.ButtonProperty.CLICK_LISTENER;
      button.setModel(reader.addFilter(clickListener, NavRouteActionPanelView.ActionPanelProperty.CLEAR_ROUTE_LISTENER));
      this.routeOptionsButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(clickListener, NavRouteActionPanelView.ActionPanelProperty.ROUTE_OPTIONS_LISTENER));
   }

   public final void inflateLayout(int layoutResId) {
      // If the requested layout is already inflated, nothing happens and the existing button
      // references stay valid.
      if(this.layoutId != layoutResId) {
         this.layoutId = layoutResId;
         this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
         // Old children are dropped before inflating into this view, so only one layout's buttons
         // ever exist.
         this.removeAllViews();
         View.inflate(this.context, layoutResId, this);
         // Button references are looked up again after each inflation, because the previous views
         // were removed.
         this.clearRouteButton = (NavButton)NavUtils.getInterface(this.findViewById(R.id.navui_clearRouteButton));
         this.routeOptionsButton = (NavButton)NavUtils.getInterface(this.findViewById(R.id.navui_routeOptionsButton));
      }

   }

   @Override
   public List<app.focus.Focusable> getDefaultViews() {
      FocusableViewList defaultViews = new FocusableViewList();
      // Only route-options mode yields a default view; in clear-route mode the list is empty.
      if(this.isRouteOptionsMode()) {
         defaultViews.addView(this.routeOptionsButton.getView());
      }

      return defaultViews;
   }

   @Override
   public Set<app.focus.Focusable> getFocusableViews() {
      FocusableViewSet focusableViews = new FocusableViewSet();
      // Only the active button is offered for focus; the gone button is left out.
      focusableViews.addViewFromHolder(this.getActiveButton());
      return focusableViews;
   }

   @Override
   public Model<NavRouteActionPanelView.ActionPanelProperty> getModel() {
      if(this.model == null) {
         // Creating the model through setModel also inflates the layout and registers the
         // listeners, so the first getModel call has these side effects.
         this.setModel(Model.getModel(NavRouteActionPanelView.ActionPanelProperty.class));
      }

      return this.model;
   }

   @Override
   public ViewHost getViewContext() {
      return this.viewHost;
   }

   @Override
   public View getView() {
      return this;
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
   public void onFocusChanged2(CompletionCallback callback) {
      ViewStateHelper.apply(this, callback);
   }

   @Override
   public void onFocusLost(CompletionCallback callback) {
      ViewStateHelper.reset(this, callback);
   }

   @Override
   public void onRestoreInstanceState(Parcelable state) {
      if(state instanceof Bundle) {
         Bundle bundle = (Bundle)state;
         // The superclass state is stored under the class name string by onSaveInstanceState and
         // read back with the same key.
         super.onRestoreInstanceState(bundle.getParcelable(this.getClass().toString()));
         // getModel is used here, so restoring into a view that has no model creates one first.
         ViewHelpers.dispatchAttributes(this.getModel(), bundle, NavRouteActionPanelView.ActionPanelProperty.values());
      } else {
         super.onRestoreInstanceState(state);
      }

   }

   @Override
   public Parcelable onSaveInstanceState() {
      Bundle bundle = new Bundle();
      bundle.putParcelable(this.getClass().toString(), super.onSaveInstanceState());
      Model<NavRouteActionPanelView.ActionPanelProperty> currentModel = this.model;
      // With no model, only the superclass state is saved.
      if(currentModel != null) {
         ViewHelpers.dispatchAttributesQuiet(currentModel, bundle, NavRouteActionPanelView.ActionPanelProperty.values());
      }

      return bundle;
   }

   @Override
   public void setModel(Model<NavRouteActionPanelView.ActionPanelProperty> newModel) {
      this.model = newModel;
      // The layout is inflated first because both branches below touch the button fields it sets.
      this.updateLayout();
      if(this.model == null) {
         // A null model detaches both buttons and registers no listener.
         this.clearRouteButton.setModel(null);
         this.routeOptionsButton.setModel(null);
      } else {
         this.updateButtons();
         // The same listener is registered for both properties, so a change to either one rechecks
         // both.
         this.model.addModelChangedListener(NavRouteActionPanelView.ActionPanelProperty.PANEL_MODE, this.modelListener);
         this.model.addModelChangedListener(NavRouteActionPanelView.ActionPanelProperty.BUTTON_MODE, this.modelListener);
      }

   }
}
