/*
 * Shows one suggested map region with a title, message, download icon and two buttons, all filled
 * from a NavSuggestedMapRegionView model. The constructor sets up the layout and looks up each
 * control by id. setModel then gives each label and button a FilterModel that maps the control's
 * own attributes onto this view's attributes. It also registers a DownloadMapIconListener for the
 * icon attribute.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigBaseView;
import com.obsatro.navui.viewkit.NavSuggestedMapRegionView;
import com.obsatro.navui.viewkit.ViewContext;

public class MobileSuggestedMapRegionView extends SigBaseView<NavSuggestedMapRegionView.Attributes>
        implements NavSuggestedMapRegionView {

    private final NavLabel title;
    /**
     * Package-private, unlike the other controls, so code in this package can reach it.
     */
    final NavImage downloadIcon;
    private final NavLabel message;
    private final NavButton downloadButton;
    private final NavButton moreMapsButton;

    public MobileSuggestedMapRegionView(ViewContext viewKit, Context ctx, AttributeSet as) {
        this(viewKit, ctx, as, 0);
    }

    public MobileSuggestedMapRegionView(ViewContext viewKit, Context ctx, AttributeSet as, int defStyle) {
        super(viewKit, ctx, NavSuggestedMapRegionView.Attributes.class);
        // The layout resource given here holds the ids looked up below, with LinearLayout as the
        // container class.
        setupView(LinearLayout.class, as, defStyle, 0, R.layout.mobile_suggestedmapregionview);

        title = (NavLabel) findControl(R.id.mobile_title);
        downloadIcon = (NavImage) findControl(R.id.mobile_downloadIcon);
        message = (NavLabel) findControl(R.id.mobile_message);
        downloadButton = (NavButton) findControl(R.id.mobile_downloadButton);
        moreMapsButton = (NavButton) findControl(R.id.mobile_moreMapsButton);
    }

    @Override
    public void setModel(Model<NavSuggestedMapRegionView.Attributes> model) {
        // The model is stored even when null; a null model returns before any control is bound, so
        // the controls keep whatever models they had.
        this.model = model;
        if (this.model == null) {
            return;
        }

        // plug text labels into their controls
        title.setModel(FilterModel.create(this.model, NavLabel.Attributes.class).addFilter(
                NavLabel.Attributes.TEXT, NavSuggestedMapRegionView.Attributes.TITLE));

        // Each FilterModel maps one control attribute to one view attribute; for example, this
        // label's TEXT is taken from MESSAGE.
        message.setModel(FilterModel.create(this.model, NavLabel.Attributes.class).addFilter(
                NavLabel.Attributes.TEXT, NavSuggestedMapRegionView.Attributes.MESSAGE));

        downloadButton.setModel(FilterModel.create(this.model, NavButton.Attributes.class)
                .addFilter(NavButton.Attributes.TEXT, NavSuggestedMapRegionView.Attributes.DOWNLOAD_BUTTON_LABEL)
                .addFilter(NavButton.Attributes.CLICK_LISTENER, NavSuggestedMapRegionView.Attributes.DOWNLOAD_BUTTON_LISTENER)
                .addFilter(NavButton.Attributes.ENABLED, NavSuggestedMapRegionView.Attributes.DOWNLOAD_BUTTON_ENABLED));

        // Unlike the download button, this button gets no ENABLED mapping, only text and a click
        // listener.
        moreMapsButton.setModel(FilterModel.create(this.model, NavButton.Attributes.class)
                .addFilter(NavButton.Attributes.TEXT, NavSuggestedMapRegionView.Attributes.MORE_MAPS_BUTTON_LABEL)
                .addFilter(NavButton.Attributes.CLICK_LISTENER, NavSuggestedMapRegionView.Attributes.MORE_MAPS_BUTTON_LISTENER));

        // A new listener, given this view, is added on every call with a non-null model.
        this.model.addModelChangedListener(NavSuggestedMapRegionView.Attributes.DOWNLOAD_MAP_ICON,
                new DownloadMapIconListener(this));

    }

}
