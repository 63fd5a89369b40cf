/*
 * Declares no members beyond those inherited from NavMiniAppView.
 */
package com.obsatro.navui.viewkit;

public interface NavMediumMiniAppView extends NavMiniAppView {

}
