package com.obsatro.navui.viewkit;

/**
 * The NavLocationModifierSearchView is a search view for location modifiers.
 */
public interface NavLocationModifierSearchView extends NavBaseSearchView {

}
