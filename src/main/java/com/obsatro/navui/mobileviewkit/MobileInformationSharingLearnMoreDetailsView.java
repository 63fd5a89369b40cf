/*
 * Builds the learn-more details screen. Construction inflates the layout and finds a title label
 * and a content list, and setModel pairs their TEXT and LIST_ADAPTER keys with TITLE and
 * CONTENT_LIST_ADAPTER through FilterModel. A TRANSPARENT_BACKGROUND change is handled by
 * InformationSharingDetailsBackgroundBinder, which is given this view. getModel creates an empty
 * BaseModel on first use.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavInformationSharingLearnMoreDetailsView;

import app.mobile.viewbinding.InformationSharingDetailsBackgroundBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

public class MobileInformationSharingLearnMoreDetailsView extends RelativeLayout implements NavInformationSharingLearnMoreDetailsView {
    public Model<Attribute> model;
    public NavLabel titleLabel;
    public NavList contentList;
    public ViewHost viewContext;

    public MobileInformationSharingLearnMoreDetailsView(ViewHost context, Context ctx, AttributeSet attrs) {
        this(context, ctx, attrs, 0);
    }

    public MobileInformationSharingLearnMoreDetailsView(ViewHost context, Context ctx, AttributeSet attrs, int defstyle) {
        super(ctx, attrs, defstyle);
        initialize(context, ctx);
    }

    /**
     * Declared final, so a subclass cannot replace the call made from the constructor; the
     * children are found with findViewById on this view after the layout is inflated into it.
     */
    public final void initialize(ViewHost context, Context ctx) {
        this.viewContext = context;
        RelativeLayout.inflate(ctx, R.layout.mobile_informationsharinglearnmoredetailsview, this);
        this.titleLabel = (NavLabel) NavUtils.getInterface(findViewById(R.id.mobile_informationsharinglearnmoredetails_title));
        this.contentList = (NavList) NavUtils.getInterface(findViewById(R.id.mobile_informationsharinglearnmoredetails_list));
    }

    @Override
    public void setModel(Model<Attribute> model) {
        // A null model is stored and skips all wiring; a non-null model replaces the field without
        // detaching anything from a previous one.
        this.model = model;
        if (model != null) {
            FilterModel f = new FilterModel(this.model, NavLabel.Attribute.class);
            f.addFilter(NavLabel.Attribute.TEXT, Attribute.TITLE);
            this.titleLabel.setModel(f);
            f = new FilterModel(this.model, NavList.Attribute.class);
            f.addFilter(NavList.Attribute.LIST_ADAPTER, Attribute.CONTENT_LIST_ADAPTER);
            this.contentList.setModel(f);
            this.model.addModelChangedListener(Attribute.TRANSPARENT_BACKGROUND, new InformationSharingDetailsBackgroundBinder(this));
        }
    }

    @Override
    public Model<Attribute> getModel() {
        // The lazy default goes through setModel, so both children and the background binder are
        // connected to it.
        if (this.model == null) {
            setModel(new BaseModel(Attribute.class));
        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
