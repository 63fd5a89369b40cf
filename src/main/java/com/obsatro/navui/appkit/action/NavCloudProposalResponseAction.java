package com.obsatro.navui.appkit.action;

/**
 * Handles the response to a NavCloud proposal.
 */
public interface NavCloudProposalResponseAction extends AppAction {
}
