package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Handles the response to a NavCloud proposal.
 */
public interface NavCloudProposalResponseAction extends ActionHost {
}
