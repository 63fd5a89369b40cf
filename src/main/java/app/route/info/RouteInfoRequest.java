package app.route.info;

import app.reflection.ChannelFailureException;
import app.reflection.MarshalException;

/**
 * Outgoing half of the iRouteInfo interface. The proxy writes each call as a 16-bit interface id,
 * an 8-bit function id and the arguments in declaration order, so argument order and widths here
 * must match the receiving side.
 */
public interface RouteInfoRequest {
   
   /**
    * @param handle
    * @param id
    */
   public void CloseQuery(long handle, long id)
      throws ChannelFailureException, MarshalException;
   
   /**
    * @param handle
    * @param id
    * @param mode
    * @param origin
    * @param destination
    * @param waypoint
    * @param flags
    * @param extendedFlags
    * @param allowTollRoads
    */
   public void Query(long handle, long id, short mode, String origin, String destination, String waypoint, long flags, long extendedFlags, boolean allowTollRoads)
      throws ChannelFailureException, MarshalException;
   
   /**
    * @param handle
    * @param id
    * @param authUserId
    * @param licenseId
    */
   public void Requery(long handle, long id, long authUserId, long licenseId)
      throws ChannelFailureException, MarshalException;
   
   /**
    * @param speedPercentage
    * @param lookAheadDistance
    * @param hillPercentage
    */
   public void StartRealTimeTriggers(int speedPercentage, short lookAheadDistance, String hillPercentage)
      throws ChannelFailureException, MarshalException;
   
   /**
    * @param speedPercentage
    */
   public void StopRealTimeTriggers(int speedPercentage)
      throws ChannelFailureException, MarshalException;
   
   // ID of this interface
   public static final int __INTERFACE_ID = 124;
   
   // name of this interface
   public static final String __INTERFACE_NAME = "iRouteInfo";
   
   // isMale of this interface
   public static final boolean __IS_MALE = false;
   
   // isFemale of this interface
   public static final boolean __IS_FEMALE = true;
}
