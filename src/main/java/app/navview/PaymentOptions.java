/*
 * Parcelable description of payment options, so it can travel in Android Parcels: a list of
 * PaymentGroups, each holding a set of PaymentTypes and a list of PaymentItems with an
 * InstructionType and a selectable flag. createPaymentGroup builds a group from an
 * InstructionType, a left-side flag, a selectable flag and the types.
 */
package app.navview;

import android.os.Parcelable;

import java.util.List;
import java.util.Set;

import app.guidance.instruction2.InstructionType;

public interface PaymentOptions extends Parcelable
{
    public enum PaymentType
    {
        CASH_COINS_AND_BILLS,
        CASH_BILLS_ONLY,
        CASH_COINS_ONLY,
        CASH_EXACT_CHANGE,
        CREDIT_CARD,
        DEBIT_CARD,
        TRAVEL_CARD,
        ETC,
        ETC_TRANSPONDER,
        ETC_VIDEO_CAMERA,
        SUBSCRIPTION
    }

    public enum LineStyle
    {
        NONE, INTERRUPTED_LONG, INTERRUPTED_SHORT, INTERRUPTED_SOLID, SOLID_DOUBLE, SOLID_INTERRUPTED, SOLID_SINGLE
    }

    public interface PaymentItem extends Parcelable
    {
        InstructionType getPaymentType();

        boolean isSelectable();
    }

    public interface PaymentGroup extends Parcelable
    {
        /**
         * A Set, so each PaymentType appears at most once per group.
         */
        Set<PaymentType> getPaymentTypes();

        List<PaymentItem> getPaymentItems();
    }

    List<PaymentGroup> getPaymentGroups();

    PaymentGroup createPaymentGroup(final InstructionType type, final boolean isLeft, final boolean isSelectable,
            final Set<PaymentType> paymentTypes);
}
