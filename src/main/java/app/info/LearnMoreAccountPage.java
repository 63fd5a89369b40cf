/*
 * Account page of the learn-more screens: a title id and six plain text sections.
 */
package app.info;

import com.obsatro.gplay.navapp.nds.R;

public final class LearnMoreAccountPage extends LearnMorePage {
    @Override // app.info.LearnMorePage
    public int getTitleResId() {
        return R.string.mobile_infoshare_learnmore_account_title;
    }

    @Override // app.info.LearnMorePage
    public void populate() {
        // Each addText passes header 0, so all six sections carry body text only, appended in the
        // order called.
        addText(R.string.mobile_infoshare_learnmoredetails_content_account_1);
        addText(R.string.mobile_infoshare_learnmoredetails_content_account_2);
        addText(R.string.mobile_infoshare_learnmoredetails_content_account_3);
        addText(R.string.mobile_infoshare_learnmoredetails_content_account_4);
        addText(R.string.mobile_infoshare_learnmoredetails_content_account_5);
        addText(R.string.mobile_infoshare_learnmoredetails_content_account_6);
    }
}
