package com.obsatro.navui.viewkit;

/**
 * NavBackgroundListView represents a background list view.
 * <p>This interface is empty as it does not add functionality to the already existing interface of NavListView.
 * </p>
 */
public interface NavBackgroundListView extends NavListView {
}
