/*
 * Declares a small arrival panel view type that adds no members to NavArrivalPanelView.
 */
package com.obsatro.navui.viewkit;

public interface NavSmallSizeArrivalPanelView extends NavArrivalPanelView {

}
