/*
 * Fixed general page that reads no settings: five headed sections, each followed by zero or more
 * plain text sections, fourteen in all. The order of the calls is the order of the sections list.
 */
package app.info;

import com.obsatro.gplay.navapp.nds.R;

public final class LearnMoreGeneralPage extends LearnMorePage {
    @Override // app.info.LearnMorePage
    public int getTitleResId() {
        return R.string.mobile_infoshare_learnmore_general_title;
    }

    @Override // app.info.LearnMorePage
    public void populate() {
        // Location block: one header section and the four text sections after it, sections one to
        // five.
        addHeader(R.string.mobile_infoshare_learnmoredetails_content_general_location_header, R.string.mobile_infoshare_learnmoredetails_content_general_location_1);
        addText(R.string.mobile_infoshare_learnmoredetails_content_general_location_2);
        addText(R.string.mobile_infoshare_learnmoredetails_content_general_location_3);
        addText(R.string.mobile_infoshare_learnmoredetails_content_general_location_4);
        addText(R.string.mobile_infoshare_learnmoredetails_content_general_location_5);
        // The choosing block has a header section only, with no text after it; it is section six.
        addHeader(R.string.mobile_infoshare_learnmoredetails_content_general_choosing_header, R.string.mobile_infoshare_learnmoredetails_content_general_choosing);
        // Destroying block: a header plus three text sections, sections seven to ten of the page.
        addHeader(R.string.mobile_infoshare_learnmoredetails_content_general_destroying_header, R.string.mobile_infoshare_learnmoredetails_content_general_destroying_1);
        addText(R.string.mobile_infoshare_learnmoredetails_content_general_destroying_2);
        addText(R.string.mobile_infoshare_learnmoredetails_content_general_destroying_3);
        addText(R.string.mobile_infoshare_learnmoredetails_content_general_destroying_4);
        // The thank-you and contact blocks each add a header and one text section, closing the
        // page at fourteen sections.
        addHeader(R.string.mobile_infoshare_learnmoredetails_content_general_thank_you_header, R.string.mobile_infoshare_learnmoredetails_content_general_thank_you_1);
        addText(R.string.mobile_infoshare_learnmoredetails_content_general_thank_you_2);
        addHeader(R.string.mobile_infoshare_learnmoredetails_content_general_contact_header, R.string.mobile_infoshare_learnmoredetails_content_general_contact_1);
        addText(R.string.mobile_infoshare_learnmoredetails_content_general_contact_2);
    }
}
