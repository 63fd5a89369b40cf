package com.obsatro.navui.viewkit;

/**
 * Interface for large size arrival panel.
 *
 * Attributes in this view map directly over the attributes in
 * {@link NavArrivalPanelView}.
 *
 */
public interface NavLargeSizeArrivalPanelView extends NavArrivalPanelView {

}
