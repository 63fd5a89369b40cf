package com.obsatro.navui.sigviewkit;

import app.navview.ViewWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Listener used until another one is set; it ignores every child change of the animated panel.
 */
final class DefaultChildListener extends Lambda<Unit> implements Function2<Integer, ViewWrapper<?>, Unit> {
    public static final DefaultChildListener INSTANCE = new DefaultChildListener();

    DefaultChildListener() {
        super(2);
    }

    @Override
    public Unit invoke(Integer i, ViewWrapper<?> v) {
        return Unit.INSTANCE;
    }
}
