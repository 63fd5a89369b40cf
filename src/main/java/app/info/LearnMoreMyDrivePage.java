/*
 * MyDrive page: one header section followed by eight text sections, nine in all, fixed and reading
 * no settings.
 */
package app.info;

import com.obsatro.gplay.navapp.nds.R;

public final class LearnMoreMyDrivePage extends LearnMorePage {
    @Override // app.info.LearnMorePage
    public int getTitleResId() {
        return R.string.mobile_infoshare_learnmore_my_drive_title;
    }

    @Override // app.info.LearnMorePage
    public void populate() {
        // The header id is paired with the first using string. Using strings two to nine follow as
        // plain text, each given header 0 by addText.
        addHeader(R.string.mobile_infoshare_learnmoredetails_content_mydrive_your_data_header, R.string.mobile_infoshare_learnmoredetails_content_mydrive_using_1);
        addText(R.string.mobile_infoshare_learnmoredetails_content_mydrive_using_2);
        addText(R.string.mobile_infoshare_learnmoredetails_content_mydrive_using_3);
        addText(R.string.mobile_infoshare_learnmoredetails_content_mydrive_using_4);
        addText(R.string.mobile_infoshare_learnmoredetails_content_mydrive_using_5);
        addText(R.string.mobile_infoshare_learnmoredetails_content_mydrive_using_6);
        addText(R.string.mobile_infoshare_learnmoredetails_content_mydrive_using_7);
        addText(R.string.mobile_infoshare_learnmoredetails_content_mydrive_using_8);
        addText(R.string.mobile_infoshare_learnmoredetails_content_mydrive_using_9);
    }
}
