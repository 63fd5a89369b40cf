/*
 * Helping-us page: two headed text sections, then two item objects for push notifications and app
 * found, four sections in total.
 */
package app.info;

import com.obsatro.gplay.navapp.nds.R;

public final class LearnMoreHelpingUsPage extends LearnMorePage {
    @Override // app.info.LearnMorePage
    public int getTitleResId() {
        return R.string.mobile_infoshare_learnmore_helping_us_title;
    }

    @Override // app.info.LearnMorePage
    public void populate() {
        addHeader(R.string.mobile_infoshare_learnmoredetails_use_app_header, R.string.mobile_help_us_learn_app_usage_content);
        addHeader(R.string.mobile_infoshare_learnmoredetails_app_diagnostic_header, R.string.mobile_help_us_learn_app_diagnostics_content);
        // These items go straight into sections rather than through addHeader, so the list mixes
        // ResourceText with other InfoShareItem kinds.
        PushNotificationsItem pushNotificationsItem = new PushNotificationsItem();
        this.sections.add(pushNotificationsItem);
        AppFoundItem appFoundItem = new AppFoundItem();
        this.sections.add(appFoundItem);
    }
}
