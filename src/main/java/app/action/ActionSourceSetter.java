/*
 * Stores each value it is given in the bundle as the action-source string; a non-String value
 * fails the cast.
 */
package app.action;

import android.os.Bundle;

import app.data.ValueConsumer;

public final class ActionSourceSetter implements ValueConsumer {

    public final Bundle bundle;

    public ActionSourceSetter(final Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void accept(final Object argument) {
        bundle.putString("navui-appscreen-action-source", (String) argument);
    }
}
