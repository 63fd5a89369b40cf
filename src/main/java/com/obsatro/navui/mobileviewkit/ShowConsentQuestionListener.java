/*
 * Reacts to SHOW_INFO_SHARING_CONSENT_QUESTION changes on the consent view's model: it stores the
 * new boolean on the view, then reapplies background and section visibility together with the flow
 * mode the view last cached.
 */
package com.obsatro.navui.mobileviewkit;

import com.obsatro.navui.viewkit.NavInformationSharingConsentView;

public class ShowConsentQuestionListener extends MobileInformationSharingConsentView.ConsentStateUpdater {
    public final MobileInformationSharingConsentView consentView;

    public ShowConsentQuestionListener(MobileInformationSharingConsentView consentView) {
        consentView.super();
        this.consentView = consentView;
    }

    @Override
    public void onChanged() {
        this.consentView.showConsentQuestion = this.consentView.model.getBoolean(NavInformationSharingConsentView.Attribute.SHOW_INFO_SHARING_CONSENT_QUESTION);
        applyFlowState(this.consentView.flowMode, this.consentView.showConsentQuestion);
    }
}
