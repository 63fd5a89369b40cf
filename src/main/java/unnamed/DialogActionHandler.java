/*
 * Zero-argument callback that runs one of two actions on the SubscriptionRestoredPurchaseScreen2
 * held in dialog, picked by caseIndex. Case 0 forwards to onSignInAsAnotherUserClicked, and case 1
 * sends the dialog-continue message and then closes the screen.
 */
package unnamed;

import app.screens2.SubscriptionRestoredPurchaseScreen2;

import com.obsatro.gplay.navapp.nds.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogActionHandler extends Lambda<Unit> implements Function0<Unit> {
    public final int caseIndex;
    public final Object dialog;
    public final Object extra1;
    public final Object extra2;

    @Override
    public final Unit invoke() {
        int i = this.caseIndex;
        if (i == 0) {
            ((SubscriptionRestoredPurchaseScreen2) this.dialog).onSignInAsAnotherUserClicked();
            return Unit.INSTANCE;
        } else if (i == 1) {
            SubscriptionRestoredPurchaseScreen2 subscriptionRestoredPurchaseScreen2 = (SubscriptionRestoredPurchaseScreen2) this.dialog;
            // The message is sent before close(), so it leaves while the screen is still open.
            subscriptionRestoredPurchaseScreen2.sendMessage(R.id.MESSAGE_DIALOG_CONTINUE);
            subscriptionRestoredPurchaseScreen2.close();
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }

    public DialogActionHandler(int i, Object obj, Object obj2, Object obj3) {
        // super(0) gives the Kotlin Lambda an arity of zero, matching Function0.
        super(0);
        this.caseIndex = i;
        this.dialog = obj;
        this.extra1 = obj2;
        this.extra2 = obj3;
    }
}
