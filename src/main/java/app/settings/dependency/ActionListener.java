/*
 * Turns a property-store change callback into a re-dispatch of one condition, so that any key
 * change in the observed store re-evaluates it and notifies its listeners.
 */
package app.settings.dependency;

import app.model.PropertyStore;

public final class ActionListener implements PropertyStore.StoreListener {
    public final Condition2 condition;

    public ActionListener(final Condition2 condition) {
        this.condition = condition;
    }

    @Override
    public final void onChanged(final PropertyStore store,
                                final String key) {
        this.condition.dispatch();
    }
}
