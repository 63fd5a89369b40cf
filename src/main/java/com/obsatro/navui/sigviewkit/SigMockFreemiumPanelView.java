/*
 * Builds a fixed-content panel: a horizontal LinearLayout with a quantity display and a button.
 * The constructor inflates the layout, then writes the value "100", the unit "km" and the text
 * sizes into the quantity child's own model and sets the button caption. All of this happens once,
 * at construction. setModel only stores the panel's string model, and the navigation callbacks
 * make no changes, so the shown content stays as the constructor set it.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavQuantity;
import com.obsatro.navui.core.Model;

import app.navui.binding.ModelBackedComponent;
import app.navview.LayoutDirectionHelper;
import app.navview.NavigationListener;
import app.navview.StringModelKey;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.util.DebugFlags;

public class SigMockFreemiumPanelView extends ModelBackedComponent<StringModelKey> implements ViewWrapper<StringModelKey>, NavigationListener {

    public SigMockFreemiumPanelView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigMockFreemiumPanelView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(viewContext, context, StringModelKey.class);
        // The container must be a LinearLayout, because the next line casts rootView to one to
        // set horizontal orientation.
        inflateView(LinearLayout.class, attrs, defStyle, R.attr.navui_customPanelViewStyle, R.layout.navui_sigmockfreemiumpanelview);
        LinearLayout container = (LinearLayout) rootView;
        container.setOrientation(LinearLayout.HORIZONTAL);

        // The quantity view owns its own model. Values are written into that model, not into this
        // component's StringModelKey model, so they do not depend on setModel being called.
        NavQuantity quant = (NavQuantity) findViewTyped(R.id.navui_customText);
        Model<NavQuantity.Attribute> model = quant.getModel();
        model.putString(NavQuantity.Attribute.VALUE, "100");
        model.putString(NavQuantity.Attribute.UNIT, "km");
        // The sizes are literal values rather than style attributes: the value text is 30 dip and
        // the unit is 60 (percent per the method name). Changing the look means editing these two
        // calls.
        quant.setValueTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f);
        quant.setUnitPercentageSize(60f);

        NavButton button = (NavButton) findViewTyped(R.id.navui_customButton);
        // The caption is a literal string, not a string resource, so it is the same for every
        // locale.
        button.getModel().putCharSequence(NavButton.ButtonProperty.TEXT, "Get Premium");

    }

    @Override
    public void setModel(Model<StringModelKey> model) {
        // Only replaces the stored reference. The quantity and button models written in the
        // constructor are not touched here.
        this.model = model;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public void onBack() {
        // Each navigation callback only checks DebugFlags.DEBUG_UI. None of them changes the
        // panel's views or model.
        if (DebugFlags.DEBUG_UI) {

        }
    }

    @Override
    public void onClose() {
        if (DebugFlags.DEBUG_UI) {

        }
    }

    @Override
    public void onForward() {
        if (DebugFlags.DEBUG_UI) {

        }
    }

    @Override
    public void onRefresh() {
        if (DebugFlags.DEBUG_UI) {

        }
    }
}
