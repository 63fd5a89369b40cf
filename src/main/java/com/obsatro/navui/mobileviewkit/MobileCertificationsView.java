/*
 * Shows a certifications screen with a header, a title, a description and an icon image, all read
 * from one CertificationsProperty model. initViews inflates the layout and finds the four
 * children. setModel chains one filter model through the three labels and adds a listener that
 * copies the image property into the icon when it changes. getModel lazily creates and binds a
 * BaseModel.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCertificationsView;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.support.Log2;

public class MobileCertificationsView extends RelativeLayout implements NavCertificationsView {

    public NavLabel headerLabel;
    public NavLabel descriptionLabel;
    public NavImage certificationIcon;
    public NavLabel franceTitleLabel;

    public ViewHost viewContext;
    public Model<NavCertificationsView.CertificationsProperty> model;

    public MobileCertificationsView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public MobileCertificationsView(ViewHost viewContext, Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        // The views are looked up before any model can be set, because setModel dereferences the
        // label and icon fields.
        initViews(viewContext, context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<NavCertificationsView.CertificationsProperty> getModel() {
        if (this.model == null) {
            this.setModel(new BaseModel(NavCertificationsView.CertificationsProperty.class));
        }

        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    public void initViews(ViewHost viewContext, Context context) {
        this.viewContext = viewContext;
        // The layout is attached to this view and the returned root is this view, so each
        // findInterface call searches this view's children.
        View layout = inflate(context, R.layout.mobile_certifications, this);
        this.headerLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_certifications_headerlabel);
        this.descriptionLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_certification_description);
        this.certificationIcon = (NavImage) NavUtils.findInterface(layout, R.id.mobile_certification_ico);
        this.franceTitleLabel = (NavLabel) NavUtils.findInterface(layout, R.id.mobile_certification_title_france);
    }

    @Override
    public void setModel(Model<CertificationsProperty> model) {
        // A null model is kept and the method returns before any mapping, so the labels and the
        // listener from an earlier model stay registered on that earlier model.
        this.model = model;
        if (model == null) {
            return;
        }

        // The filter is passed from label to label, each returned filter receiving the next TEXT
        // mapping. The description label comes last and takes the filter directly.
        FilterModel filterModel = new FilterModel<>(model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, NavCertificationsView.CertificationsProperty.HEADER_LABEL_TEXT);
        filterModel = Log2.setModelAndFilter(this.headerLabel, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, NavCertificationsView.CertificationsProperty.TITLE_LABEL_TEXT);
        filterModel = Log2.setModelAndFilter(this.franceTitleLabel, filterModel, model, NavLabel.Attribute.class);
        filterModel.addFilter(NavLabel.Attribute.TEXT, NavCertificationsView.CertificationsProperty.CERTIFICATION_DESCRIPTION);
        this.descriptionLabel.setModel(filterModel);


        // The listener is registered on the new model, so each setModel call with a non-null model
        // adds one more listener to that model.
        this.model.addModelChangedListener(NavCertificationsView.CertificationsProperty.CERTIFICATION_IMAGE, new Model.Listener() {
            @Override
            public void onChanged() {
                // The image is read from the view's current model field, not from the model the
                // listener was registered on. After setModel(null), or after a switch to another
                // model, the lookup yields null or the newer model's image.
                final Drawable certificationImage = MobileCertificationsView.this.model == null ? null : (Drawable) MobileCertificationsView.this.model.getObject(NavCertificationsView.CertificationsProperty.CERTIFICATION_IMAGE);
                // A null image leaves the icon showing whatever it showed before, so clearing the
                // property does not clear the icon.
                if (certificationImage != null) {

                    MobileCertificationsView.this.certificationIcon.setImageDrawable(certificationImage);

                }

            }
        });

    }
}
