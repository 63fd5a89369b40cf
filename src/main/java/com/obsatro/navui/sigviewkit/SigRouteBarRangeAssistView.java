/*
 * Shows a low range warning bar with an icon, a question label, and accept and snooze buttons, all
 * driven by one model of RangeAssistProperty values. The constructor creates two listeners,
 * inflates the layout, looks up the four children, and reads default and wide widths from style
 * attributes before calling updateWidth. setModel passes the model to the superclass, then either
 * clears the children's models or registers the listeners for ICON and WARNING_VISIBLE. In the
 * second case it also binds each child to the panel properties it needs through filtered readers.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.focus.Focusable;
import app.focus.FocusableViewSet;
import app.model.FilterModel2;
import app.model.ModelReaders;
import app.navview.CompletionCallback;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navview.ViewStateHelper;
import app.navui.binding.ResizableBarView;
import app.navui.binding.StyleAttrIds;
import app.screen.NavUtils;
import app.text.Control;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavRouteBarRangeAssistView;

import java.util.Set;

public class SigRouteBarRangeAssistView extends ResizableBarView<NavRouteBarRangeAssistView.RangeAssistProperty> implements NavRouteBarRangeAssistView {
   public final NavImage iconImage;
   public final NavLabel questionLabel;
   public final NavButton acceptButton;
   public final NavButton snoozeButton;
   /**
    * Swaps the icon image whenever the model's ICON value changes.
    */
   public final Model.Listener iconListener;
   /**
    * Shows or hides the whole bar when WARNING_VISIBLE changes.
    */
   public final Model.Listener warningVisibleListener;

   public SigRouteBarRangeAssistView(ViewHost viewHost, Context context, AttributeSet attrs) {
      this(viewHost, context, attrs, 0);
   }

   public SigRouteBarRangeAssistView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyle) {
      super(viewHost, context, NavRouteBarRangeAssistView.RangeAssistProperty.class);
      this.iconListener = new Model.Listener() {
         @Override
         public void onChanged() {
            NavRouteBarRangeAssistView.RangeAssistIcon icon = (NavRouteBarRangeAssistView.RangeAssistIcon)SigRouteBarRangeAssistView.this.model.getEnum(NavRouteBarRangeAssistView.RangeAssistProperty.ICON);
            // Icon types in declaration order: charging point, fuel station, unreachable destination
            switch(icon.ordinal()) {
            case 0:
               SigRouteBarRangeAssistView chargingView = SigRouteBarRangeAssistView.this;
               chargingView.iconImage.setImageResource(NavUtils.resolveAttrResourceId(chargingView.context, R.attr.navui_lowRangeChargingPointWarningIcon));
               return;
            case 1:
               SigRouteBarRangeAssistView fuelView = SigRouteBarRangeAssistView.this;
               fuelView.iconImage.setImageResource(NavUtils.resolveAttrResourceId(fuelView.context, R.attr.navui_lowRangeFuelStationWarningIcon));
               return;
            case 2:
               SigRouteBarRangeAssistView unreachableView = SigRouteBarRangeAssistView.this;
               unreachableView.iconImage.setImageResource(NavUtils.resolveAttrResourceId(unreachableView.context, R.attr.navui_lowRangeUnreachableDestinationWarningIcon));
               return;
            default:
               // An icon value past the third case throws rather than leaving the previous image
               // in place.
               throw new RuntimeException("Unhandled low range ImageType: " + icon);
            }
         }
      };
      this.warningVisibleListener = new Model.Listener() {
         @Override
         public void onChanged() {
            boolean visible = SigRouteBarRangeAssistView.this.model.getBoolean(NavRouteBarRangeAssistView.RangeAssistProperty.WARNING_VISIBLE);
            // 0 and 8 are View.VISIBLE and View.GONE, so a false value removes the bar from layout
            // entirely instead of leaving a blank space.
            NavUtils.setVisibilityIfChanged(SigRouteBarRangeAssistView.this.rootView, visible ? 0 : 8);
         }
      };
      // Inflation must come first, because the four lookups below search the inflated layout.
      this.inflateView(SigRelativeLayout.class, attrs, defStyle, R.attr.navui_rangeAssistViewStyle, R.layout.navui_sigrangeassistview);
      this.iconImage = (NavImage)this.findViewTyped(R.id.navui_lowRangeIcon);
      this.questionLabel = (NavLabel)this.findViewTyped(R.id.navui_lowRangeMessageQuestion);
      this.acceptButton = (NavButton)this.findViewTyped(R.id.navui_lowRangeMessageAcceptButton);
      this.snoozeButton = (NavButton)this.findViewTyped(R.id.navui_lowRangeMessageSnoozeButton);
      // Index 0 gives the default width and index 1 the wide width, each falling back to 0 pixels
      // when the attribute is missing.
      TypedArray array = context.obtainStyledAttributes(attrs, StyleAttrIds.rangeAssistViewAttrs, this.viewFlags, 0);
      this.defaultWidth = array.getDimensionPixelSize(0, 0);
      this.wideWidth = array.getDimensionPixelSize(1, 0);
      array.recycle();
      // Applies the widths just read, so the bar starts at the correct size before any model is
      // set.
      this.updateWidth();
   }

   @Override
   public Set<Focusable> getFocusableViews() {
      FocusableViewSet focusableViews = new FocusableViewSet();
      // Both buttons are offered for focus whatever WARNING_VISIBLE says.
      focusableViews.addViewFromHolder(this.acceptButton);
      focusableViews.addViewFromHolder(this.snoozeButton);
      return focusableViews;
   }

   @Override
   public void setModel(Model<NavRouteBarRangeAssistView.RangeAssistProperty> newModel) {
      // The superclass call runs first, so this.model below already refers to the new model.
      super.setModel(newModel);
      if(this.model == null) {
         // A null model detaches all three bound children and registers no listener.
         this.questionLabel.setModel(null);
         this.acceptButton.setModel(null);
         this.snoozeButton.setModel(null);
      } else {
         this.model.addModelChangedListener(NavRouteBarRangeAssistView.RangeAssistProperty.ICON, this.iconListener);
         this.model.addModelChangedListener(NavRouteBarRangeAssistView.RangeAssistProperty.WARNING_VISIBLE, this.warningVisibleListener);
         // The label's TEXT attribute reads QUESTION_TEXT from the panel model.
         this.questionLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, NavRouteBarRangeAssistView.RangeAssistProperty.QUESTION_TEXT));
         Control button = this.acceptButton;
         // The accept button reads its TEXT from ACCEPT_BUTTON_TEXT and its CLICK_LISTENER from
         // ACCEPT_BUTTON_LISTENER.
         FilterModel2 reader = ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(NavButton.ButtonProperty.TEXT, NavRouteBarRangeAssistView.RangeAssistProperty.ACCEPT_BUTTON_TEXT);
         NavButton.ButtonProperty clickListener = NavButton.ButtonProperty.CLICK_LISTENER;
         button.setModel(reader.addFilter(clickListener, NavRouteBarRangeAssistView.RangeAssistProperty.ACCEPT_BUTTON_LISTENER));
         // The snooze button gets only a click mapping, to SNOOZE_BUTTON_LISTENER, so no panel
         // property feeds its text.
         this.snoozeButton.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class).addFilter(clickListener, NavRouteBarRangeAssistView.RangeAssistProperty.SNOOZE_BUTTON_LISTENER));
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
