package app.route.info;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

/**
 * Incoming half of iRouteInfo. Callbacks run on the thread that handles the message, with every
 * parameter already decoded. The id matches RouteInfoRequest, but the male and female flags are
 * reversed so the two ends pair up.
 */
public interface RouteInfoListener {
   
   /**
    * @param indicatingTime
    */
   public void Changed(long indicatingTime)
      throws ChannelFailureException, MarshalException;
   
   /**
    * @param handle
    * @param id
    */
   public void QueryHandle(long handle, long id);
   
   /**
    * @param handle
    * @param id
    * @param queryStatus
    * @param attributes
    */
   public void Result(long handle, long id, short queryStatus, RouteInfoAttribute[] attributes)
      throws MalformedParameterException;
   
   /**
    * @param speedPercentage
    * @param distPassed
    * @param distToGo
    * @param eta
    */
   public void RealTimeTrigger(int speedPercentage, long distPassed, long distToGo, long eta);
   
   /**
    * @param speedPercentage
    * @param status
    */
   public void RealTimeTriggerStatus(int speedPercentage, short status);
   
   // ID of this interface
   public static final int __INTERFACE_ID = 124;
   
   // name of this interface
   public static final String __INTERFACE_NAME = "iRouteInfo";
   
   // isMale of this interface
   public static final boolean __IS_MALE = true;
   
   // isFemale of this interface
   public static final boolean __IS_FEMALE = false;
}
