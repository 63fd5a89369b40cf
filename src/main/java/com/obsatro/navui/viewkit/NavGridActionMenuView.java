package com.obsatro.navui.viewkit;

/**
 * Adds no members; it marks a grid layout for the action menu.
 */
public interface NavGridActionMenuView extends NavActionMenuView {
    // Empty - marker interface
}
