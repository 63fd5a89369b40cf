/*
 * Immutable batch of search matches with a more-available flag and a source code byte.
 */
package d.a.h.geo;

public final class GeoSearchResult
{
	public final MatchType[] matches;
	public final boolean moreAvailable;
	public final byte source;

	public GeoSearchResult(MatchType[] matches, boolean moreAvailable, byte source)
	{
		this.matches = matches;
		this.moreAvailable = moreAvailable;
		this.source = source;
	}
}
