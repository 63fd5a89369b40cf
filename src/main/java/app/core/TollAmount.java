/*
 * Value type pairing a long amount with a CurrencyCode that the constructor requires to be
 * non-null. Two instances are equal only when both the amount and the currency match.
 */
package app.core;

import app.util.CurrencyCode;

public final class TollAmount
{
	public final long amount;
	public final CurrencyCode currency;


	public TollAmount(long amount, CurrencyCode currency)
	{
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currency, "currency");
		this.amount = amount;
		this.currency = currency;
	}


	@Override
	public boolean equals(Object o)
	{
		if (this != o)
		{
			if (o instanceof TollAmount)
			{
				TollAmount tollAmount = (TollAmount) o;
				if (amount == tollAmount.amount && kotlin.jvm.internal.Intrinsics.areEqual(this.currency, tollAmount.currency))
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
		// Hash code is Long.hashCode(amount)*31 plus the currency hash. For example, amount 5 with
		// currency hash h gives 155+h.
		int result = Long.hashCode(this.amount);
		result = result * 31;
		CurrencyCode currency = this.currency;
		result += currency != null ? currency.hashCode() : 0;
		return result;
	}


	@Override
	public String toString()
	{
		return "TollAmount(amount=" + this.amount + ", currency=" + this.currency + ")";
	}
}
