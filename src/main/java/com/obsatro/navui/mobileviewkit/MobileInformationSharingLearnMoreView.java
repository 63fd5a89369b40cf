/*
 * Builds the learn-more screen of the information-sharing flow. Construction inflates the layout
 * into this RelativeLayout and locates a header label and a links view. setModel gives each child
 * a FilterModel that pairs its keys with this screen's HEADER_LABEL_TEXT, INFO_TEXT and link text
 * and click-listener attributes. It then registers InformationSharingBackgroundBinder for
 * TRANSPARENT_BACKGROUND. The constructors call initialize first, so the children exist before
 * setModel can run, and getModel supplies an empty BaseModel when none was set.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavInformationSharingLearnMoreView;
import com.obsatro.navui.viewkit.NavInformationSharingLinksView;

import app.mobile.viewbinding.InformationSharingBackgroundBinder;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;

public class MobileInformationSharingLearnMoreView extends RelativeLayout implements NavInformationSharingLearnMoreView {
    /**
     * Null until setModel or getModel supplies one; both FilterModels and the background binder
     * read from this same model.
     */
    public Model<Attribute> model;
    public NavLabel headerLabel;
    public NavInformationSharingLinksView linksView;
    public ViewHost viewContext;

    public MobileInformationSharingLearnMoreView(ViewHost context, Context ctx, AttributeSet attrs) {
        this(context, ctx, attrs, 0);
    }

    /**
     * initialize runs inside the constructor, so the child fields are filled before any caller can
     * reach setModel.
     */
    public MobileInformationSharingLearnMoreView(ViewHost context, Context ctx, AttributeSet attrs, int defstyle) {
        super(ctx, attrs, defstyle);
        initialize(context, ctx);
    }

    public void initialize(ViewHost context, Context ctx) {
        this.viewContext = context;
        // With this view as the root, inflate attaches the layout's children here and returns this
        // view, so findInterface searches this screen's own hierarchy.
        View view = RelativeLayout.inflate(ctx, R.layout.mobile_informationsharinglearnmoreview, this);
        this.headerLabel = (NavLabel) NavUtils.findInterface(view, R.id.mobile_informationsharinglearnmore_headerlabel);
        this.linksView = (NavInformationSharingLinksView) NavUtils.findInterface(view, R.id.mobile_informationsharinglearnmore_linksview);
    }

    @Override
    public void setModel(Model<Attribute> model) {
        // The field is assigned before the null check: null leaves the children without models and
        // registers no listener.
        this.model = model;
        if (model != null) {
            FilterModel f = new FilterModel(this.model, NavLabel.Attribute.class);
            f.addFilter(NavLabel.Attribute.TEXT, Attribute.HEADER_LABEL_TEXT);
            this.headerLabel.setModel(f);
            // The links view gets the info text and a text plus click-listener pair for each of
            // its seven links, the same pairing the consent screen uses.
            f = new FilterModel(this.model, NavInformationSharingLinksView.Attribute.class);
            f.addFilter(NavInformationSharingLinksView.Attribute.INFO_TEXT, Attribute.INFO_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.GENERAL_LINK_TEXT, Attribute.GENERAL_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.GENERAL_LINK_CLICK_LISTENER, Attribute.GENERAL_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.SERVICES_LINK_TEXT, Attribute.SERVICES_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.SERVICES_LINK_CLICK_LISTENER, Attribute.SERVICES_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.MY_DRIVE_LINK_TEXT, Attribute.MY_DRIVE_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.MY_DRIVE_LINK_CLICK_LISTENER, Attribute.MY_DRIVE_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.ACCOUNT_LINK_TEXT, Attribute.ACCOUNT_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.ACCOUNT_LINK_CLICK_LISTENER, Attribute.ACCOUNT_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.FEATURES_LINK_TEXT, Attribute.FEATURES_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.FEATURES_LINK_CLICK_LISTENER, Attribute.FEATURES_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.OTHER_SERVICES_LINK_TEXT, Attribute.OTHER_SERVICES_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.OTHER_SERVICES_LINK_CLICK_LISTENER, Attribute.OTHER_SERVICES_LINK_CLICK_LISTENER);
            f.addFilter(NavInformationSharingLinksView.Attribute.HELPING_US_LINK_TEXT, Attribute.HELPING_US_LINK_TEXT);
            f.addFilter(NavInformationSharingLinksView.Attribute.HELPING_US_LINK_CLICK_LISTENER, Attribute.HELPING_US_LINK_CLICK_LISTENER);
            this.linksView.setModel(f);
            // Registered last, after both children have their models; each further setModel call
            // with a non-null model adds another binder.
            this.model.addModelChangedListener(Attribute.TRANSPARENT_BACKGROUND, new InformationSharingBackgroundBinder(this));
        }
    }

    @Override
    public Model<Attribute> getModel() {
        // The lazy default runs through setModel, so the wiring above applies to it too.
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
