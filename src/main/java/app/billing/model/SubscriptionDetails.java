/*
 * Parcelable description of a purchasable subscription: id, name, description, price, currency,
 * billing period and an optional free-trial period. The constructor rejects nulls in every field
 * except the trial period. writeToParcel and the nested creator must agree on one field order, so
 * a value written in one process can be rebuilt in another. Equality and hashing cover all seven
 * fields.
 */
package app.billing.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.SimplePeriod;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionDetails implements Parcelable {
    public final String id;
    public final String name;
    public final String description;
    public final String price;
    public final String currency;
    public final SimplePeriod subscriptionPeriod;
    public final SimplePeriod freeTrialPeriod;

    public SubscriptionDetails(String id, String name, String description, String price, String currency,
                               SimplePeriod subscriptionPeriod, SimplePeriod freeTrialPeriod) {
        // Each check throws if its argument is null, so an instance can never have a null id,
        // name, description, price, currency or subscriptionPeriod; freeTrialPeriod is left
        // unchecked because it is optional.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(subscriptionPeriod, "subscriptionPeriod");
        this.id = id;
        this.name = name;
        this.description = description;
        this.price = price;
        this.currency = currency;
        this.subscriptionPeriod = subscriptionPeriod;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR field to rebuild instances
     * from a Parcel.
     */
    public static final Creator<SubscriptionDetails> CREATOR = new SubscriptionDetailsCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SubscriptionDetails) {
                SubscriptionDetails other = (SubscriptionDetails) o;
                if (Intrinsics.areEqual(id, other.id) && Intrinsics.areEqual(name, other.name) && Intrinsics.areEqual(description, other.description)
                        && Intrinsics.areEqual(price, other.price) && Intrinsics.areEqual(currency, other.currency)
                        && Intrinsics.areEqual(subscriptionPeriod, other.subscriptionPeriod)
                        && Intrinsics.areEqual(freeTrialPeriod, other.freeTrialPeriod)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field with a multiplier of 31, counting a null as 0; for example, with id and
        // name hashing to 1 and 2, the first steps give 31, then (31 + 2) * 31 = 1023. It covers
        // the same fields as equals.
        int result = (id != null ? id.hashCode() : 0) * 31;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        result = (result + (price != null ? price.hashCode() : 0)) * 31;
        result = (result + (currency != null ? currency.hashCode() : 0)) * 31;
        result = (result + (subscriptionPeriod != null ? subscriptionPeriod.hashCode() : 0)) * 31;
        return result + (freeTrialPeriod != null ? freeTrialPeriod.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("SubscriptionDetails(id=").append(id).append(", name=").append(name)
                .append(", description=").append(description).append(", price=").append(price)
                .append(", currency=").append(currency).append(", subscriptionPeriod=").append(subscriptionPeriod)
                .append(", freeTrialPeriod=").append(freeTrialPeriod).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The write order here (five strings, the period, then the trial flag and trial) must
        // match the read order in createFromParcel exactly, or every later field would be read
        // from the wrong bytes.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(price);
        parcel.writeString(currency);
        // subscriptionPeriod is written without a presence flag because the constructor guarantees
        // it is non-null.
        subscriptionPeriod.writeToParcel(parcel, 0);
        SimplePeriod freeTrialPeriod = this.freeTrialPeriod;
        // A leading 1 or 0 records whether a trial period follows, so the reader knows whether to
        // parse one.
        if (freeTrialPeriod != null) {
            parcel.writeInt(1);
            freeTrialPeriod.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class SubscriptionDetailsCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the reads happen in the same order the
            // fields were written; the trial period is read only when the flag int is non-zero,
            // otherwise it becomes null.
            return new SubscriptionDetails(in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(),
                SimplePeriod.CREATOR.createFromParcel(in), (in.readInt() != 0) ? SimplePeriod.CREATOR.createFromParcel(in): null);
        }

        @Override
        public Object[] newArray(int size) {
            // Lets Parcel allocate typed arrays when unmarshalling several instances.
            return new SubscriptionDetails[size];
        }
    }
}
