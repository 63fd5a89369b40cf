/*
 * Immutable batch of EftsMatch entries with a more-available flag and a source code byte.
 */
package d.a.h.geo;

public final class SearchResult2
{
	public final EftsMatch[] matches;
	public final boolean moreAvailable;
	public final byte source;

	public SearchResult2(EftsMatch[] matches, boolean moreAvailable, byte source)
	{
		this.matches = matches;
		this.moreAvailable = moreAvailable;
		this.source = source;
	}
}
