/*
 * Rx consumer that copies each emitted item into the owning paywall screen's purchasePending
 * field.
 */
package app.screens2;

public final class FlagSetter implements io.reactivex.functions.Consumer {
    public final PaywallScreen2 owner;

    public FlagSetter(PaywallScreen2 paywallScreen2) {
        this.owner = paywallScreen2;
    }

    @Override
    public final void accept(Object obj) {
        // An item that is not a Boolean throws ClassCastException; null is stored as null.
        this.owner.purchasePending = (Boolean) obj;
    }
}
