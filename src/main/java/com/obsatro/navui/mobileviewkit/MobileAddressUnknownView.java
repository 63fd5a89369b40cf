/*
 * Shows an address-unknown row made of an icon, a street label and a search button, all driven by
 * one Model keyed by UnknownAddressField. The constructor inflates the layout and looks up the
 * three child components. setModel then wires the model to them: two listeners handle the icon and
 * the button tag, and filter models handle the label text and the button's click listener and
 * text. getModel creates a BaseModel on first use and passes it through setModel, so the listeners
 * are attached even when no model is given from outside.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAddressUnknownView;

import app.screen.NavUtils;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;
import app.support.Log2;

public class MobileAddressUnknownView extends LinearLayout implements NavAddressUnknownView {

    public NavImage addressIcon;
    public NavLabel streetLabel;
    public NavButton searchButton;
    /**
     * The two listeners read this field rather than the model they were registered on, so after a
     * second setModel they read the newest model.
     */
    public Model<UnknownAddressField> model;
    public ViewHost viewContext;

    public MobileAddressUnknownView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.mobile_addressunknownViewStyle);
    }

    public MobileAddressUnknownView(final ViewHost viewContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(viewContext, context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<UnknownAddressField> getModel() {
        if (model == null) {
            setModel(new BaseModel<UnknownAddressField>(UnknownAddressField.class));
        }
        return model;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    /**
     * The layout must be inflated into this view before the findViewById lookups, which search
     * this view's hierarchy for the three components.
     */
    public void initViews(final ViewHost viewContext, final Context context) {
        this.viewContext = viewContext;
        inflate(context, R.layout.mobile_adressunknownview, this);
        addressIcon = (NavImage) NavUtils.getInterface(findViewById(R.id.navui_addressUnknownImage));
        streetLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.navui_addressUnknownStreet));
        searchButton = (NavButton) NavUtils.getInterface(findViewById(R.id.navui_addressUnknownSearch));

    }

    @Override
    public void setModel(final Model<UnknownAddressField> model) {
        this.model = model;
        // A null model is stored and nothing is wired; a later getModel call then sees null and
        // builds a fresh BaseModel.
        if (model == null) {
            return;
        }
        // Image icon
        this.model.addModelChangedListener(UnknownAddressField.ADDRESS_TYPE_ICON_ID, this.iconChangedListener);

        // Search button tag
        this.model.addModelChangedListener(UnknownAddressField.TAG, this.tagChangedListener);

        FilterModel<NavLabel.Attribute, UnknownAddressField> labelFilterModel = new FilterModel<NavLabel.Attribute, UnknownAddressField>(model, NavLabel.Attribute.class);
        labelFilterModel.addFilter(NavLabel.Attribute.TEXT, UnknownAddressField.ADDRESS_TEXT);
        // Hands streetLabel together with its TEXT filter to Log2.setModelAndFilter and receives a
        // FilterModel keyed by NavButton.ButtonProperty over the same model, which is then filled
        // in for the search button.
        FilterModel<NavButton.ButtonProperty, UnknownAddressField> buttonFilterModel = Log2.setModelAndFilter(streetLabel, labelFilterModel, model, NavButton.ButtonProperty.class);
        // Search button
        buttonFilterModel.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, UnknownAddressField.SEARCH_LISTENER);
        buttonFilterModel.addFilter(NavButton.ButtonProperty.TEXT, UnknownAddressField.BUTTON_TEXT);
        this.searchButton.setModel(buttonFilterModel);
    }

    public Model.Listener iconChangedListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final Integer imageResource = MobileAddressUnknownView.this.model.getInt(UnknownAddressField.ADDRESS_TYPE_ICON_ID);
            // Both a missing value and 0 are skipped, so the icon keeps whatever image it last
            // showed; for example, 0 arriving after an icon id leaves the old icon visible.
            if (imageResource == null || imageResource == 0) {
                return;
            }
            MobileAddressUnknownView.this.addressIcon.setImageResource(imageResource);
        }
    };

    public Model.Listener tagChangedListener = new Model.Listener() {

        @Override
        public void onChanged() {
            final Integer tagId = MobileAddressUnknownView.this.model.getInt(UnknownAddressField.TAG);
            // A null TAG leaves the button's previous tag in place; any other value, including 0,
            // is set as the tag of the button's underlying View.
            if (tagId != null) {
                MobileAddressUnknownView.this.searchButton.getView().setTag(tagId);
            }
        }
    };

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
