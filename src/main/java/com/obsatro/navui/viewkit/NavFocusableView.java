/*
 * Adds a focusability query to a view wrapper keyed by K.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.navview.ViewWrapper;

public interface NavFocusableView<K extends Enum<K> & Model.Attribute> extends ViewWrapper<K> {
    boolean isFocusable();
}
