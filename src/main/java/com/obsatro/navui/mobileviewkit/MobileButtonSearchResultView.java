/*
 * Shows a search-result row made of a message label and a button, both driven by one model with
 * ButtonSearchResultProperty keys. The constructor inflates the layout and finds the two children.
 * setModel gives each child its own filter model, and it also attaches a
 * SearchResultVisibilityBinder that runs when the property backing that child changes.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigConstraintLayout;
import com.obsatro.navui.viewkit.NavButtonSearchResultView;

import app.mobile.viewbinding.SearchResultVisibilityBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.navui.binding.ModelBackedComponent;

public class MobileButtonSearchResultView extends ModelBackedComponent<NavButtonSearchResultView.ButtonSearchResultProperty> implements NavButtonSearchResultView {

    /*
     * Class fields
     */

    public final NavLabel messageLabel;
    public final NavButton button;

    /*
     * Implementation of ModelBackedComponent
     */

    public MobileButtonSearchResultView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyleAttr) {
        super(viewHost, context, ButtonSearchResultProperty.class);

        // The layout is inflated before the children are looked up, because findViewTyped searches
        // the inflated hierarchy.
        inflateView(SigConstraintLayout.class, attrs, defStyleAttr, 0, R.layout.mobile_buttonsearchresultview);

        // Find the views.
        messageLabel = (NavLabel) findViewTyped(R.id.mobile_buttonSearchResultMessage);
        button = (NavButton) findViewTyped(R.id.mobile_buttonSearchResultButton);
    }

    @Override
    public void setModel(Model<ButtonSearchResultProperty> model) {

        // A null model is stored and then returned early, so the children keep their earlier
        // mappings and no listeners are added.
        this.model = model;
        if (model == null) {
            return;
        }

        FilterModel<NavLabel.Attribute, ButtonSearchResultProperty> labelMapping;

        // The label reads the message through TEXT_DESCRIPTOR rather than plain text, and each
        // child gets its own filter instead of sharing one chain.
        labelMapping = FilterModel.create(model, NavLabel.Attribute.class).addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, ButtonSearchResultProperty.MESSAGE);
        messageLabel.setModel(labelMapping);
        // Each call adds a new listener to the given model. Calling setModel twice with the same
        // model registers two binders for the same property.
        model.addModelChangedListener(ButtonSearchResultProperty.MESSAGE, new SearchResultVisibilityBinder(this, ButtonSearchResultProperty.MESSAGE, messageLabel));

        FilterModel<NavButton.ButtonProperty, ButtonSearchResultProperty> buttonMapping;

        // The button's text and its click listener both come from the same screen model, through
        // two mappings on one filter.
        buttonMapping = FilterModel.create(model, NavButton.ButtonProperty.class)
                .addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, ButtonSearchResultProperty.BUTTON_TEXT)
                .addFilter(NavButton.ButtonProperty.CLICK_LISTENER, ButtonSearchResultProperty.BUTTON_CLICK_LISTENER);
        button.setModel(buttonMapping);
        model.addModelChangedListener(ButtonSearchResultProperty.BUTTON_TEXT, new SearchResultVisibilityBinder(this, ButtonSearchResultProperty.BUTTON_TEXT, button));

    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
