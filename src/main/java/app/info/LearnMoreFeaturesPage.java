/*
 * Builds the features page. Its sections depend on two boolean settings read from the inherited
 * PreferenceStore, so settings must be assigned before populate runs.
 */
package app.info;

import com.obsatro.gplay.navapp.nds.R;

public final class LearnMoreFeaturesPage extends LearnMorePage {
    @Override // app.info.LearnMorePage
    public int getTitleResId() {
        return R.string.mobile_infoshare_learnmore_features_title;
    }

    @Override // app.info.LearnMorePage
    public void populate() {
        // A missing flag reads as false, so the contacts variant without photos is the default.
        // Either branch adds one headed section and one text section.
        if (this.settings.getBoolean("com.obsatro.mobile.settings.NAVIGATE_TO_PHOTO_ENABLED", false)) {
            addHeader(R.string.mobile_infoshare_learnmoredetails_content_other_features_contacts_photos_header, R.string.mobile_infoshare_learnmoredetails_content_other_features_contacts_photos_1);
            addText(R.string.mobile_infoshare_learnmoredetails_content_other_features_contacts_photos_2);
        } else {
            addHeader(R.string.mobile_infoshare_learnmoredetails_content_other_features_contacts_header, R.string.mobile_infoshare_learnmoredetails_content_other_features_contacts_1);
            addText(R.string.mobile_infoshare_learnmoredetails_content_other_features_contacts_2);
        }
        // Always added. With both flags false the page holds three sections: contacts header,
        // contacts text and free navigation.
        addHeader(R.string.mobile_infoshare_learnmoredetails_content_other_features_free_navigation_header, R.string.mobile_infoshare_learnmoredetails_content_other_features_free_navigation_1_no_freemium);
        // Three journey history sections are appended only when this flag is true, so both flags
        // true gives six sections in all.
        if (this.settings.getBoolean("com.obsatro.navui.setting.RoutePlanningSuggestDestinations", false)) {
            addHeader(R.string.mobile_infoshare_learnmoredetails_content_other_features_journey_history_header, R.string.mobile_infoshare_learnmoredetails_content_other_features_journey_history_1);
            addText(R.string.mobile_infoshare_learnmoredetails_content_other_features_journey_history_2);
            addText(R.string.mobile_infoshare_learnmoredetails_content_other_features_journey_history_3);
        }
    }
}
