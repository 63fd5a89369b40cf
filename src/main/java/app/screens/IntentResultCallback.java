/*
 * Copies a fixed Bundle of extras into each received Intent, then refreshes the owning screen.
 */
package app.screens;

import android.content.Intent;
import android.os.Bundle;

import app.data.ValueConsumer;

public final class IntentResultCallback implements ValueConsumer<Intent> {

    public final Bundle extras;
    public final BaseScreen owner;

    public IntentResultCallback(BaseScreen owner, Bundle extras) {
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public void accept(Intent intent) {
        // The check runs on every call, before anything is copied, so a rejected bundle leaves the
        // intent unmodified and the screen unrefreshed.
        if (extras.containsKey("forwardsTo")) {
            throw new IllegalArgumentException("cannot use tag: forwardsTo in results as it might override next forward intent");
        }
        intent.putExtras(extras);
        owner.refresh();
    }
}
