/*
 * A clickable country selection button that shows a flag image and a country name. The name
 * reaches its label through a filter that maps COUNTRY_NAME to the label's TEXT_DESCRIPTOR. The
 * flag is set by a change listener that puts the drawable on the image. The view registers itself
 * as its own click listener, and on a click it passes the view to every callback stored under
 * COUNTRY_SELECTOR_CLICKED in the current model. The constructor runs init, so the child fields
 * exist before setModel.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCountrySelectionButton;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.text.ClickListener;

/**
 * Mobile implementation of NavCountrySelectionButton interface.
 */
public class MobileCountrySelectionButton extends RelativeLayout implements NavCountrySelectionButton,
        View.OnClickListener {

    public Model<CountrySelectionButtonAttribute> model;
    public NavImage flagImage;
    public NavLabel countryNameLabel;
    public ViewHost viewContext;

    /**
     * A null drawable is ignored, so the previously shown flag stays in place.
     */
    public Model.Listener flagListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Drawable flagDrawable = (Drawable)
                    model.getObject(CountrySelectionButtonAttribute.COUNTRY_FLAG_DRAWABLE);
            if (flagDrawable != null) {
                MobileCountrySelectionButton.this.flagImage.setImageDrawable(flagDrawable);
            }
        }
    };

    public MobileCountrySelectionButton(final ViewHost viewHost, final Context context,
                                        final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public MobileCountrySelectionButton(final ViewHost viewHost, final Context context,
                                        final AttributeSet attrs, final int defStyle) {
        super(context, attrs);
        // initialise view with context and attributes from xml
        init(viewHost, context);
    }

    public void init(final ViewHost viewHost, Context context) {

        this.viewContext = viewHost;
        // Clicks on the whole button go to this class's onClick, which forwards them to the
        // model's callbacks.
        MobileCountrySelectionButton.this.setOnClickListener(this);
        LayoutInflater.from(context).inflate(R.layout.mobile_countryselectionbutton, this, true);
        // The found views are cast directly to the nav interfaces, so the layout's views must
        // implement NavImage and NavLabel themselves.
        this.flagImage = (NavImage) this.findViewById(R.id.mobile_countryIcon);
        this.countryNameLabel = (NavLabel) this.findViewById(R.id.mobile_countryDescription);
    }

    @Override
    public void setModel(Model<CountrySelectionButtonAttribute> model) {
        this.model = model;

        if (model != null) {
            FilterModel<NavLabel.Attribute, CountrySelectionButtonAttribute> modelFilter = new FilterModel<NavLabel.Attribute, CountrySelectionButtonAttribute>(model, NavLabel.Attribute.class);
            // The name is mapped to TEXT_DESCRIPTOR rather than TEXT.
            modelFilter.addFilter(NavLabel.Attribute.TEXT_DESCRIPTOR, CountrySelectionButtonAttribute.COUNTRY_NAME);
            this.countryNameLabel.setModel(modelFilter);
            this.model.addModelChangedListener(CountrySelectionButtonAttribute.COUNTRY_FLAG_DRAWABLE, flagListener);
        }
    }

    @Override
    public Model<CountrySelectionButtonAttribute> getModel() {
        // The default model is created through setModel, so it also gets the label filter and the
        // flag listener.
        if (this.model == null) {
            setModel(new BaseModel<CountrySelectionButtonAttribute>(CountrySelectionButtonAttribute.class));
        }
        return this.model;
    }

    @Override
    public void onClick(final View view) {
        // With no model set, a click does nothing. Each stored callback is cast to ClickListener,
        // so a callback of any other type under this key throws a ClassCastException.
        final Model<CountrySelectionButtonAttribute> model = MobileCountrySelectionButton.this.model;
        if (model != null) {
            for (final Object listener : model
                    .getModelCallbacks(CountrySelectionButtonAttribute.COUNTRY_SELECTOR_CLICKED)) {
                ((ClickListener) listener).onClick(view);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
