/*
 * Declares the outgoing call of iFavoriteTripsTest, which sends a trip id and name and may fail
 * with ChannelFailureException or MarshalException.
 */
package d.a.h.favoritetrips;

import app.reflection.ChannelFailureException;
import app.reflection.MarshalException;

public interface FavoriteTripsClient {
   public static final boolean __IS_MALE = false;
   public static final String __INTERFACE_NAME = "iFavoriteTripsTest";
   public static final boolean __IS_FEMALE = true;
   public static final int __INTERFACE_ID = 633;
   void AddFavoriteTrip(int tripId, String tripName) throws ChannelFailureException,
         MarshalException;

}
