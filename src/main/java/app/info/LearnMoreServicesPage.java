/*
 * Services page of seven sections. Its first two content strings come from infoSharingText lookups
 * by key; the rest are fixed ids.
 */
package app.info;

import com.obsatro.gplay.navapp.nds.R;

import app.services.settings.ServicesSettingsStrings;

public final class LearnMoreServicesPage extends LearnMorePage {
    @Override // app.info.LearnMorePage
    public int getTitleResId() {
        return R.string.mobile_infoshare_learnmore_services_title;
    }

    @Override // app.info.LearnMorePage
    public void populate() {
        // infoSharingText must be assigned before populate, since both lookups here call it
        // directly.
        addHeader(R.string.mobile_infoshare_learnmoredetails_content_services_using_header, this.infoSharingText.getStringResId(ServicesSettingsStrings.ServicesTextKey.INFO_SHARING_SCREEN_SECTION_1));
        addText(this.infoSharingText.getStringResId(ServicesSettingsStrings.ServicesTextKey.INFO_SHARING_SCREEN_SECTION_2));
        addText(R.string.mobile_infoshare_learnmoredetails_content_services_using_3);
        addText(R.string.mobile_infoshare_learnmoredetails_content_services_using_4);
        // Reporting camera block: a header with the first camera string, then two more text
        // sections, making the last three of the seven.
        addHeader(R.string.mobile_infoshare_learnmoredetails_content_services_reporting_camera_header, R.string.mobile_infoshare_learnmoredetails_content_services_reporting_camera_1);
        addText(R.string.mobile_infoshare_learnmoredetails_content_services_reporting_camera_2);
        addText(R.string.mobile_infoshare_learnmoredetails_content_services_reporting_camera_3);
    }
}
