/*
 * Holds one search match, which is either an address or a point of interest, with matchType
 * telling which: 1 for an address, 2 for a POI. The private constructor limits subclasses to the
 * two nested classes, which the static factories create. Each getter throws
 * MalformedParameterException in the base class and is overridden only by the subclass that holds
 * that kind. Callers therefore read matchType before calling the matching getter.
 */
package d.a.h.geo;

import app.reflection.MalformedParameterException;

public class EftsMatch
{
	public final short matchType;
	
	private EftsMatch(short matchType)
	{
		this.matchType = matchType;
	}
	
	public final static EftsMatch EFTSMatchTypeAddress(Address2 address)
	{
		return new AddressMatch(address);
	}
	public final static EftsMatch EFTSMatchTypePoi(Poi poi)
	{
		return new PoiMatch(poi);
	}

	public Address2 getEFTSMatchTypeAddress() throws MalformedParameterException
	{
		throw new MalformedParameterException("This object does not contain this type");
	}
	public Poi getEFTSMatchTypePoi() throws MalformedParameterException
	{
		throw new MalformedParameterException("This object does not contain this type");
	}

	public final static class AddressMatch extends EftsMatch
	{
		private final Address2 address;
		
		public AddressMatch(final Address2 address)
		{
			super((short)1); // match type: address
			this.address = address;
		}
		
		@Override
		public final Address2 getEFTSMatchTypeAddress()
		{
			return address;
		}
	}
	
	public final static class PoiMatch extends EftsMatch
	{
		private final Poi poi;
		
		public PoiMatch(final Poi poi)
		{
			super((short)2); // match type: POI
			this.poi = poi;
		}
		
		@Override
		public final Poi getEFTSMatchTypePoi()
		{
			return poi;
		}
	}
}
