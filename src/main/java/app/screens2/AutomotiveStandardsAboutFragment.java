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

/**
 * About screen listing the technology and quality standards, with all text filled from string
 * resources.
 */
public class AutomotiveStandardsAboutFragment extends BaseUaScreen implements AutomotiveStandardsAboutScreen {
    public Model<NavAutomotiveStandardView.AutomotiveStandardProperty> aboutModel;
    public Context context;
    public NavAutomotiveStandardView standardView;

    public AutomotiveStandardsAboutFragment(AppContext appContext) {
        super(appContext);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view group's context is kept so later string lookups use the same context as the
        // view.
        Context context2 = viewGroup.getContext();
        this.context = context2;
        NavAutomotiveStandardView navAutomotiveStandardView = this.host.getTrafficPort().createWidget(NavAutomotiveStandardView.class, context2, null);
        this.standardView = navAutomotiveStandardView;
        // The model must be taken from the view created just above, before any text is put into
        // it.
        this.aboutModel = navAutomotiveStandardView.getModel();
        String string = context2.getString(R.string.mobile_about_technology_standards_title);
        String string2 = context2.getString(R.string.mobile_about_technology_standards_description_label);
        String string3 = context2.getString(R.string.mobile_about_nds_label);
        String string4 = context2.getString(R.string.mobile_about_nds_url);
        String string5 = context2.getString(R.string.mobile_about_open_lr_label);
        String string6 = context2.getString(R.string.mobile_about_open_lr_url);
        String string7 = context2.getString(R.string.mobile_about_tpeg_label);
        String string8 = context2.getString(R.string.mobile_about_tpeg_url);
        String string9 = context2.getString(R.string.mobile_about_adas_label);
        String string10 = context2.getString(R.string.mobile_about_adas_url);
        String string11 = context2.getString(R.string.mobile_about_qualitystandards_title);
        String string12 = context2.getString(R.string.mobile_about_qualityindicator_label);
        String string13 = context2.getString(R.string.mobile_about_tqi_url);
        String string14 = context2.getString(R.string.mobile_about_qualityindicator_url);
        String string15 = context2.getString(R.string.mobile_about_tqi_title);
        String string16 = context2.getString(R.string.mobile_about_isostandard_url);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.HEADER_LABEL_TEXT, string);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.DESCRIPTION_LABEL_TEXT, string2);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.NDS_LABEL_TEXT, string3);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.NDS_VALUE_TEXT, string4);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.OPENLR_LABEL_TEXT, string5);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.OPENLR_VALUE_TEXT, string6);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.TPEG_LABEL_TEXT, string7);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.TPEG_VALUE_TEXT, string8);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.ADAS_LABEL_TEXT, string9);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.ADAS_VALUE_TEXT, string10);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.QUALITY_STANDARDS_TITLE_TEXT, string11);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.QUALITY_STANDARDS_LABEL_TEXT, string12);
        // The QUALITY_INDICATOR link shows the quality-indicator URL (string14), and the TIOBE
        // link below gets the TQI URL (string13); the resource order here differs from the model
        // order.
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.QUALITY_INDICATOR_LINK_TEXT, string14);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.ISO_AWARDS_LINK_TEXT, string16);
        // The TQI title resource is shown as the TQI label.
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.TQI_LABEL_TEXT, string15);
        this.aboutModel.putCharSequence(NavAutomotiveStandardView.AutomotiveStandardProperty.TIOBE_DEFINITION_LINK_TEXT, string13);
        return this.standardView.getView();
    }
}
