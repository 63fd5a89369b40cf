/*
 * Supplies the Paint for the safe rectangle: a zero-argument function, shared through one static
 * instance, that builds a new Paint with one fixed color on every invoke.
 */
package com.obsatro.navui.sigviewkit;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SafeRectPaintFactory extends Lambda<Paint> implements Function0<Paint> {

    public static final SafeRectPaintFactory instance = new SafeRectPaintFactory();

    public SafeRectPaintFactory() {
        super(0);
    }

    @Override
    public Paint invoke() {
        Paint paint = new Paint();
        paint.setColor(1728053247);
        return paint;
    }
}
