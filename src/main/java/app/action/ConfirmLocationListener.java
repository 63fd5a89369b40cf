/*
 * Handles the answer to a store-location confirmation on behalf of a StoreLocationAction. A true
 * answer looks up the "/" path through LocationStorageTask and hands the owner's name and
 * persistent location string to an AddFavoriteCallback. A false answer launches the intent the
 * listener was built with instead.
 */
package app.action;

import android.content.Intent;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.data.ValueConsumer;

public final class ConfirmLocationListener implements ValueConsumer {
    public final Intent intent;
    public final StoreLocationAction owner;

    @Override
    public final void accept(Object o) {
        StoreLocationAction storeLocationAction = this.owner;
        Intent intent = this.intent;
        // The consumed value is expected to be a non-null Boolean.
        Boolean confirmed = (Boolean) o;
        if (confirmed.booleanValue()) {
            String name = storeLocationAction.name;
            String label = storeLocationAction.location.toPersistentString();
            storeLocationAction.appContext.getStorage().getTask(LocationStorageTask.class).findLocation("/", new AddFavoriteCallback(storeLocationAction, name, label));
            return;
        }
        storeLocationAction.launchIntent(intent);
    }

    public ConfirmLocationListener(StoreLocationAction storeLocationAction, Intent intent) {
        this.owner = storeLocationAction;
        this.intent = intent;
    }
}
