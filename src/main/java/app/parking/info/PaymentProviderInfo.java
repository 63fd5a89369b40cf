/*
 * Immutable pair of an icon and a text for a payment provider, with value equality and hashing.
 * Unlike the other types here it does no null checks, so either field may be null.
 */
package app.parking.info;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentProviderInfo {
    public final DrawableDescriptor paymentIcon;
    public final StringDescriptor paymentText;

    public PaymentProviderInfo(DrawableDescriptor paymentIcon, StringDescriptor paymentText) {
        this.paymentIcon = paymentIcon;
        this.paymentText = paymentText;
    }

    public boolean equals(Object other) {
        return this == other ||
                other instanceof PaymentProviderInfo && Intrinsics.areEqual(paymentIcon, ((PaymentProviderInfo)other).paymentIcon) && Intrinsics.areEqual(paymentText, ((PaymentProviderInfo)other).paymentText);
    }

    /**
     * A null field adds 0, so an instance with both fields null hashes to 0. Through
     * Intrinsics.areEqual, equals treats two nulls as equal.
     */
    public int hashCode() {
        int hash = this.paymentIcon != null ? this.paymentIcon.hashCode() : 0;
        return 31 * hash + (this.paymentText != null ? this.paymentText.hashCode() : 0);
    }

    public String toString() {
        return "PaymentProviderInfo(paymentIcon=" + this.paymentIcon + ", paymentText=" + this.paymentText + ')';
    }
}
