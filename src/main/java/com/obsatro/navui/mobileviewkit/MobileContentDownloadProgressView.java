/*
 * Base for a content-download progress screen whose layout each subclass supplies. It wires
 * header, title and description labels and a button bar to one ContentDownloadProgressAttribute
 * model. setModel chains a label filter through the three labels, registers a background binder
 * for the transparency attribute, and builds a filter that feeds the button bar its directive list
 * and click listener. Instance state is saved as a Bundle holding the superclass state and the
 * model's attributes, and restoring pushes those attributes back into the model.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavContextualMenu;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavContentDownloadProgressView;

import app.mobile.viewbinding.ContentDownloadBackgroundBinder;
import app.navui.binding.ViewHelpers;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.support.Log2;

public abstract class MobileContentDownloadProgressView extends RelativeLayout implements NavContentDownloadProgressView {
    public ViewHost viewContext;
    public NavLabel titleLabel;
    public NavLabel descriptionLabel;
    public NavLabel headerLabel;
    public Model<NavContentDownloadProgressView.ContentDownloadProgressAttribute> model;
    /**
     * This filter is null until setModel runs with a non-null model, so getButtonBarFilterModel
     * returns null before then.
     */
    public FilterModel<NavButtonBarView.ButtonBarProperty, NavContentDownloadProgressView.ContentDownloadProgressAttribute> directiveFilterModel;
    public NavButtonBarView buttonBar;

    public MobileContentDownloadProgressView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public MobileContentDownloadProgressView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews calls the abstract getContentLayout during construction, before any subclass
        // field initializers have run, so a subclass's implementation must not depend on its own
        // instance fields.
        this.initViews(viewHost, context, attrs, defStyleAttr);
    }

    public void initViews(ViewHost viewHost, Context context, AttributeSet attrs, int defStyleAttr) {
        this.viewContext = viewHost;
        // Whatever layout the subclass returns must contain every id looked up below. The button
        // bar in particular is dereferenced straight away, so a missing bar fails during
        // construction.
        inflate(context, this.getContentLayout(), this);
        this.titleLabel = (NavLabel) NavUtils.getInterface(this.findViewById(R.id.mobile_contentTitle));
        this.descriptionLabel = (NavLabel) NavUtils.getInterface(this.findViewById(R.id.mobile_contentDescription));
        this.headerLabel = (NavLabel) NavUtils.getInterface(this.findViewById(R.id.mobile_contentHeaderTitle));
        this.buttonBar = (NavButtonBarView) NavUtils.getInterface(this.findViewById(R.id.mobile_content_download_buttonbar));
        NavContextualMenu contextualMenu = (NavContextualMenu) NavUtils.getInterface(this.findViewById(R.id.navui_contextualMenu));
        // The contextual menu found in the same layout is handed to the button bar before any
        // model is set.
        this.buttonBar.setContextualMenu(contextualMenu);
    }

    public abstract View getLayout();

    @Override
    public Model<NavContentDownloadProgressView.ContentDownloadProgressAttribute> getModel() {
        if (this.model == null) {
            this.setModel(new BaseModel(NavContentDownloadProgressView.ContentDownloadProgressAttribute.class));
        }

        return this.model;
    }

    @Override
    public Model<NavButtonBarView.ButtonBarProperty> getButtonBarFilterModel() {
        return this.directiveFilterModel;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setModel(Model<NavContentDownloadProgressView.ContentDownloadProgressAttribute> model) {
        this.model = model;
        if (model != null) {
            // The label filter is threaded through header, then title, then description. Each
            // Log2.setModelAndFilter result receives the next TEXT mapping, and the description
            // takes the final filter.
            FilterModel filter = new FilterModel(model, NavLabel.Attribute.class);
            filter.addFilter(NavLabel.Attribute.TEXT, NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_HEADER);
            filter = Log2.setModelAndFilter(this.headerLabel, filter, model, NavLabel.Attribute.class);
            filter.addFilter(NavLabel.Attribute.TEXT, NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_TITLE);
            filter = Log2.setModelAndFilter(this.titleLabel, filter, model, NavLabel.Attribute.class);
            filter.addFilter(NavLabel.Attribute.TEXT, NavContentDownloadProgressView.ContentDownloadProgressAttribute.CONTENT_DESCRIPTION);
            this.descriptionLabel.setModel(filter);
            // Each setModel call with a non-null model adds another
            // ContentDownloadBackgroundBinder to that model for TRANSPARENT_BACKGROUND.
            this.model.addModelChangedListener(NavContentDownloadProgressView.ContentDownloadProgressAttribute.TRANSPARENT_BACKGROUND, new ContentDownloadBackgroundBinder(this));
            // A fresh button-bar filter replaces the previous one on every non-null setModel. A
            // null model leaves the old filter in place.
            this.directiveFilterModel = new FilterModel(model, NavButtonBarView.ButtonBarProperty.class);
            this.directiveFilterModel.addFilter(NavButtonBarView.ButtonBarProperty.FILTERED_DIRECTIVE_LIST, NavContentDownloadProgressView.ContentDownloadProgressAttribute.FILTERED_DIRECTIVE_LIST);
            this.directiveFilterModel.addFilter(NavButtonBarView.ButtonBarProperty.CLICK_LISTENER, NavContentDownloadProgressView.ContentDownloadProgressAttribute.DIRECTIVE_CLICK_LISTENER);
            this.buttonBar.setModel(this.directiveFilterModel);
        }
    }

    public abstract int getContentLayout();

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A Bundle is taken to be the format written by onSaveInstanceState. The superclass state
        // is unwrapped from it under the class-name key, and the saved attributes are dispatched
        // into getModel(), which creates and binds a model if none exists yet.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(this.getClass().toString()));
            ViewHelpers.dispatchAttributes(this.getModel(), bundle, ContentDownloadProgressAttribute.values());
        } else {
            // Any other state object is passed to the superclass unchanged.
            super.onRestoreInstanceState(state);
        }

    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The key is the runtime class's toString, such as "class " followed by the subclass's
        // full name, so saved and restored state match only when the same concrete subclass
        // restores it.
        bundle.putParcelable(this.getClass().toString(), super.onSaveInstanceState());
        // The model's attributes are written only when a model exists, and the bundle then carries
        // just the superclass state.
        if (this.model != null) {
            ViewHelpers.dispatchAttributesQuiet(this.model, bundle, ContentDownloadProgressAttribute.values());
        }

        return bundle;
    }
}
