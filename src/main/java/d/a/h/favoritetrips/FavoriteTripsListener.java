/*
 * Declares the incoming callback of iFavoriteTripsTest, which delivers a trip id and name;
 * FavoriteTripsProxy casts its bound peer to this type.
 */
package d.a.h.favoritetrips;

public interface FavoriteTripsListener {
   public static final boolean __IS_MALE = true;
   public static final String __INTERFACE_NAME = "iFavoriteTripsTest";
   public static final boolean __IS_FEMALE = false;
   public static final int __INTERFACE_ID = 633;
   void FavoriteTripAdded(int tripId, String tripName);

}
