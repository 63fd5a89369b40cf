/*
 * Function that resolves the stored descriptor against the Context it is given. It then localizes
 * the resulting string using the locale from the screen's own context configuration, not from the
 * argument's.
 */
package app.screens;

import android.content.Context;

import app.ui.descriptor.string.StringDescriptor;
import app.util.NumberLocalizer;

import kotlin.jvm.functions.Function1;

public final class LocaleFormatFunction implements Function1 {
    public final MapListScreen2 screen;
    public final StringDescriptor descriptor;

    public LocaleFormatFunction(MapListScreen2 screen, StringDescriptor stringDescriptor) {
        this.screen = screen;
        this.descriptor = stringDescriptor;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        return NumberLocalizer.localizeString(this.screen.context.getResources().getConfiguration().locale, this.descriptor.resolve(context), false);
    }
}
