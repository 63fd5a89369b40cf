/*
 * Value type wrapping one provider id that the constructor requires to be non-null. Equality, hash
 * code and text form all come from that id alone. For example, two instances built from the same
 * id string are equal and have the same hash code.
 */
package app.core;

/**
 * Payment provider.
 */
public final class PaymentProvider2
{
    public final String providerId;


    public PaymentProvider2(String providerId)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(providerId, "id");
        this.providerId = providerId;
    }


    @Override
    public boolean equals(Object o)
    {
        if (this != o)
        {
            if (o instanceof PaymentProvider2)
            {
                PaymentProvider2 PaymentProvider2 = (PaymentProvider2) o;
                // areEqual compares the ids with equals after handling null, so ids with equal
                // contents match even when they are different String objects.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.providerId, PaymentProvider2.providerId))
                {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    @Override
    public int hashCode()
    {
        String providerId = this.providerId;
        return providerId != null ? providerId.hashCode() : 0;
    }


    @Override
    public String toString()
    {
        return "PaymentProvider(id=" + this.providerId + ")";
    }
}
