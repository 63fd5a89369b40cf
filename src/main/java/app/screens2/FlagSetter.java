package app.screens2;

public final class FlagSetter implements m0.a.g0.f {
    public final PaywallScreen2 owner;

    public FlagSetter(PaywallScreen2 paywallScreen2) {
        this.owner = paywallScreen2;
    }

    @Override
    public final void e(Object obj) {
        this.owner.purchasePending = (Boolean) obj;
    }
}
