/*
 * Builds a fixed certifications screen that takes no inputs. createView takes its context from the
 * parent view group and creates the certifications widget through the host's traffic port. It
 * fills the widget's own model with a header, one certification title, a description and a
 * theme-chosen logo, then returns the widget's view.
 */
package app.screens2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.CertificationsScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavCertificationsView;

import app.screen.NavUtils;
import app.screens.AppContext;

public class CertificationsScreenFragment extends BaseUaScreen implements CertificationsScreen {
    public Context context;
    public Model<NavCertificationsView.CertificationsProperty> model;
    public NavCertificationsView view;

    public CertificationsScreenFragment(AppContext appContext) {
        super(appContext);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The strings and the logo below are resolved from this context, so they follow the parent
        // view's theme and locale.
        this.context = viewGroup.getContext();
        this.view = host.getTrafficPort().createWidget(NavCertificationsView.class, this.context, null);
        this.model = this.view.getModel();
        String headerLabel = this.context.getString(R.string.mobile_certifications_headerlabel);
        String franceCertificationTitle = this.context.getString(R.string.mobile_certifications_certtitlelabel_france);
        String certificationDescription = this.context.getString(R.string.mobile_certifications_certdescriptionlabel);
        // The logo is a theme attribute: it is first resolved to a drawable resource id for the
        // current theme, and only then loaded.
        Drawable drawable = this.context.getResources().getDrawable(NavUtils.resolveAttrResourceId(this.context, R.attr.mobile_cert_logo));
        this.model.putCharSequence(NavCertificationsView.CertificationsProperty.HEADER_LABEL_TEXT, headerLabel);
        this.model.putCharSequence(NavCertificationsView.CertificationsProperty.TITLE_LABEL_TEXT, franceCertificationTitle);
        this.model.putCharSequence(NavCertificationsView.CertificationsProperty.CERTIFICATION_DESCRIPTION, certificationDescription);
        // The logo goes in as a plain object, unlike the three text properties.
        this.model.putObject(NavCertificationsView.CertificationsProperty.CERTIFICATION_IMAGE, drawable);
        return this.view.getView();
    }
}
