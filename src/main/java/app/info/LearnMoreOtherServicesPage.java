/*
 * Other-services page holding a single section: one header and one content string, with no
 * settings read and no plain text sections.
 */
package app.info;

import com.obsatro.gplay.navapp.nds.R;

public final class LearnMoreOtherServicesPage extends LearnMorePage {
    @Override // app.info.LearnMorePage
    public int getTitleResId() {
        return R.string.mobile_infoshare_learnmore_other_services_title;
    }

    @Override // app.info.LearnMorePage
    public void populate() {
        addHeader(R.string.mobile_infoshare_learnmoredetails_content_other_services_mobile_header, R.string.mobile_infoshare_learnmoredetails_content_other_services_mobile);
    }
}
