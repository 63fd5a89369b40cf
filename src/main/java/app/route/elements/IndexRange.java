/*
 * Extends RouteSegment2 with a start and an end index and passes null for the last two superclass
 * arguments. The RouteMetrics getters return the two indexes, and equals and hashCode add both
 * indexes to the superclass result.
 */
package app.route.elements;

import app.core.value.RouteElement.RouteElementType;
import app.core.value.RouteMetrics;

/**
 * A route element that also carries a start and an end index.
 */
public class IndexRange extends RouteSegment2 implements RouteMetrics
{
	public IndexRange(final long sid,
					  final RouteElementType type,
					  final int startOffset,
					  final int dto,
					  final int index,
					  final int endIndex)
	{
		// The last two superclass arguments are always null here; this class adds only the two
		// indexes.
		super(sid, type, startOffset, dto, null, null);
		this.startIndex = index;
		this.endIndex = endIndex;
	}

	@Override
	public int getTrafficDelay()
    {
		// The traffic delay reported through RouteMetrics is the stored end index, unchanged.
		return this.endIndex;
	}

	@Override
	public int getTollCost()
    {
		// The toll cost reported through RouteMetrics is the stored start index, unchanged.
		return this.startIndex;
	}

	@Override
	public boolean equals(final Object object)
	{
		if (object == this)
			return true;

		if (!(object instanceof IndexRange))
			return false;

		// Superclass equality is checked first, so two ranges match only when the inherited fields
		// and both indexes agree.
		final boolean equal = super.equals(object);

		if (!equal)
			return false;

		final IndexRange other = (IndexRange) object;

		return !(other.startIndex != this.startIndex || other.endIndex != this.endIndex);
	}

	@Override
	public int hashCode()
	{
		int hash = super.hashCode();
		// Mixes both indexes into the inherited hash so equal ranges hash alike; example:
		// superclass hash 7, start 2, end 3 gives (7*31+2)*31+3 = 6792.
		hash = hash * 31 + this.startIndex;
		hash = hash * 31 + this.endIndex;

		return hash;
	}

	public final int startIndex;
	public final int endIndex;
}
