/*
 * Declares the POI category requests under interface id 173. Query and Subscribe take a signed
 * 32-bit port handle, while Unsubscribe carries no arguments.
 */
package protocol.poicategory;

import app.reflection.ChannelFailureException;
import app.reflection.MarshalException;

public interface PoiCategoryApi {
  public static final String __INTERFACE_NAME = "iPoiCategoryInfo";
  public static final int __INTERFACE_ID = 173;
  public static final boolean __IS_MALE = false;
  public static final boolean __IS_FEMALE = true;
  /**
   * first and count are sent as unsigned 16-bit values.
   */
  public void Query(int portHandle, String locale, String collation, int first, int count) throws ChannelFailureException, MarshalException;
  public void Subscribe(int portHandle) throws ChannelFailureException, MarshalException;
  public void Unsubscribe() throws ChannelFailureException, MarshalException;
}
