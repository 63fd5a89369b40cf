/*
 * Reacts to FLOW_MODE changes on the consent view's model: it caches the new flow type on the
 * view, then reapplies background and section visibility using that type together with the view's
 * cached question flag.
 */
package com.obsatro.navui.mobileviewkit;

import com.obsatro.navui.viewkit.NavInformationSharingConsentView;

import app.context.FlowType;

public class FlowModeListener extends MobileInformationSharingConsentView.ConsentStateUpdater {
    public final MobileInformationSharingConsentView consentView;

    public FlowModeListener(MobileInformationSharingConsentView consentView) {
        consentView.super();
        this.consentView = consentView;
    }

    @Override
    public void onChanged() {
        this.consentView.flowMode = (FlowType) this.consentView.model.getEnum(NavInformationSharingConsentView.Attribute.FLOW_MODE);
        applyFlowState(this.consentView.flowMode, this.consentView.showConsentQuestion);
    }
}
