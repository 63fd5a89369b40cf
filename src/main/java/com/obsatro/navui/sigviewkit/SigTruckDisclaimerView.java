/*
 * Shows a scrollable truck disclaimer with a title, a message and one button, bound to a
 * disclaimer model. The constructor inflates the layout on a relative layout root without a
 * default style attribute and looks up the three controls. setModel removes change listeners from
 * the outgoing model, then binds each control through ModelReaders filters. Focus adds the button
 * to the focusables of the scrollable base and makes it the only default target.
 */
package com.obsatro.navui.sigviewkit;

import java.util.List;
import app.focus.FocusableViewList;
import android.content.Context;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigRelativeLayout;
import com.obsatro.navui.viewkit.NavTruckDisclaimerView;

import app.model.ModelReaders;
import app.focus.Focusable;
import app.focus.FocusableViewWrapper;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navui.binding.ScrollableUpDownView;

import java.util.Set;

public class SigTruckDisclaimerView extends ScrollableUpDownView<NavTruckDisclaimerView.TruckDisclaimerProperty> implements NavTruckDisclaimerView {
    public final NavButton button;
    public final NavLabel messageLabel;
    public final NavLabel titleLabel;

    public SigTruckDisclaimerView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigTruckDisclaimerView(ViewHost viewContext, Context context, AttributeSet attrs, int theme) {
        super(viewContext, context, TruckDisclaimerProperty.class);
        // Default style 0 means no theme attribute supplies default styling; only attrs and theme
        // apply.
        inflateView(SigRelativeLayout.class, attrs, theme, 0, R.layout.navui_sigtruckdisclaimerview);
        this.titleLabel = (NavLabel) findViewTyped(R.id.navui_title);
        this.messageLabel = (NavLabel) findViewTyped(R.id.navui_message);
        this.button = (NavButton) findViewTyped(R.id.navui_button);
    }

    @Override
    public boolean isVisible() {
        // Returns the layout direction check from LayoutDirectionHelper for this view.
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public Set<Focusable> getFocusableViews() {
        // The button is added to the set returned by the scrollable base, so that set must accept
        // additions.
        Set<Focusable> focusables = super.getFocusableViews();
        focusables.add(new FocusableViewWrapper(this.button.getView()));
        return focusables;
    }

    @Override
    public void setModel(Model<TruckDisclaimerProperty> model) {
        // removeModelChangedListeners is called on the outgoing model before it is replaced; with
        // a null new model nothing is rebound, and the labels and button keep their previous
        // models.
        if (this.model != null) {
            this.model.removeModelChangedListeners();
        }
        this.model = model;
        if (this.model != null) {
            this.titleLabel.setModel(ModelReaders.createReader(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, TruckDisclaimerProperty.TITLE));
            this.messageLabel.setModel(ModelReaders.createReader(this.model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT, TruckDisclaimerProperty.MESSAGE));
            // The button takes both its text and its click listener from the model through one
            // filtered reader.
            this.button.setModel(ModelReaders.createReader(this.model, NavButton.ButtonProperty.class)
                    .addFilter(NavButton.ButtonProperty.TEXT, TruckDisclaimerProperty.BUTTON_TEXT)
                    .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, TruckDisclaimerProperty.BUTTON_CLICK_LISTENER));
        }
    }

    @Override
    public List<Focusable> getDefaultViews() {
        // The button alone is the default focus target, while getFocusableViews also keeps the
        // base's focusables.
        FocusableViewList views = new FocusableViewList();
        views.addView(this.button.getView());
        return views;
    }
}
