/*
 * Accepts an object only when it is a NavInputField, and is shared through INSTANCE so child-view
 * sequences can filter for input fields.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.controlport.NavInputField;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("checkstyle:rightcurly")
public final class InputFieldFilter implements Function1<Object, Boolean> {
    public static final InputFieldFilter INSTANCE = new InputFieldFilter();

    @Override
    @SuppressWarnings("checkstyle:leftcurly")
    public Boolean invoke(Object obj) {
        return obj instanceof NavInputField;
    }
}
