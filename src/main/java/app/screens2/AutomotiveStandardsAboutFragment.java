/*
 * Builds the automotive-standards about page. createView creates a NavAutomotiveStandardView
 * widget through the host's traffic port, reads every label, title and URL from string resources,
 * and writes each one into the widget's model under its own property before returning the widget's
 * view. The three fields are set as a side effect of createView and stay null until it has run.
 * NDS, OpenLR, TPEG and ADAS each get a label text and a value text holding a URL, followed by the
 * quality-standards block of title, label, links and TQI label.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.AutomotiveStandardsAboutScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAutomotiveStandardView;

import app.screens.AppContext;

public class AutomotiveStandardsAboutFragment extends BaseUaScreen implements AutomotiveStandardsAboutScreen {
    /**
     * Model of the widget created in createView; every text on the page is written through it.
     */
    public Model<NavAutomotiveStandardView.AutomotiveStandardProperty> aboutModel;
    /**
     * Context of the parent ViewGroup, kept from the latest createView call.
     */
    public Context context;
    public NavAutomotiveStandardView standardView;

    public AutomotiveStandardsAboutFragment(AppContext appContext) {
        super(appContext);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Context context = viewGroup.getContext();
        this.context = context;
        // The widget is created through the host's traffic port with the parent's context and null
        // as the third argument, and its model is taken right after.
        NavAutomotiveStandardView navAutomotiveStandardView = this.host.getTrafficPort().createWidget(NavAutomotiveStandardView.class, context, null);
        this.standardView = navAutomotiveStandardView;
        this.aboutModel = navAutomotiveStandardView.getModel();
        // All strings are resolved before the first model write, so a missing resource makes
        // getString throw before any property is set.
        String standardsTitle = context.getString(R.string.mobile_about_technology_standards_title);
        String descriptionLabel = context.getString(R.string.mobile_about_technology_standards_description_label);
        String ndsLabel = context.getString(R.string.mobile_about_nds_label);
        String ndsUrl = context.getString(R.string.mobile_about_nds_url);
        String openLrLabel = context.getString(R.string.mobile_about_open_lr_label);
        String openLrUrl = context.getString(R.string.mobile_about_open_lr_url);
        String tpegLabel = context.getString(R.string.mobile_about_tpeg_label);
        String tpegUrl = context.getString(R.string.mobile_about_tpeg_url);
        String adasLabel = context.getString(R.string.mobile_about_adas_label);
        String adasUrl = context.getString(R.string.mobile_about_adas_url);
        String qualityStandardsTitle = context.getString(R.string.mobile_about_qualitystandards_title);
        String qualityIndicatorLabel = context.getString(R.string.mobile_about_qualityindicator_label);
        String tqiUrl = context.getString(R.string.mobile_about_tqi_url);
        String qualityIndicatorUrl = context.getString(R.string.mobile_about_qualityindicator_url);
        String tqiTitle = context.getString(R.string.mobile_about_tqi_title);
        String isoStandardUrl = context.getString(R.string.mobile_about_isostandard_url);
        // Each putCharSequence fills exactly one property of the model.
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.HEADER_LABEL_TEXT, standardsTitle);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.DESCRIPTION_LABEL_TEXT, descriptionLabel);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.NDS_LABEL_TEXT, ndsLabel);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.NDS_VALUE_TEXT, ndsUrl);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.OPENLR_LABEL_TEXT, openLrLabel);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.OPENLR_VALUE_TEXT, openLrUrl);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.TPEG_LABEL_TEXT, tpegLabel);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.TPEG_VALUE_TEXT, tpegUrl);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.ADAS_LABEL_TEXT, adasLabel);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.ADAS_VALUE_TEXT, adasUrl);
        // The quality-standards block starts here: title, then indicator label, then the links and
        // the TQI label.
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.QUALITY_STANDARDS_TITLE_TEXT, qualityStandardsTitle);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.QUALITY_STANDARDS_LABEL_TEXT, qualityIndicatorLabel);
        // The QUALITY_INDICATOR link shows the quality-indicator URL (qualityIndicatorUrl), and the
        // TIOBE link below gets the TQI URL (tqiUrl); the resource order here differs from the model
        // order.
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.QUALITY_INDICATOR_LINK_TEXT, qualityIndicatorUrl);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.ISO_AWARDS_LINK_TEXT, isoStandardUrl);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.TQI_LABEL_TEXT, tqiTitle);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.TIOBE_DEFINITION_LINK_TEXT, tqiUrl);
        // The view is returned only after every property has been written, so it is handed out
        // with all texts in place.
        return this.standardView.getView();
    }
}
