/*
 * Receives the three POI category replies under id 173. Result's table is null when the reply
 * marks it absent.
 */
package protocol.poicategory;

public interface PoiCategoryListener {
  public static final String __INTERFACE_NAME = "iPoiCategoryInfo";
  public static final int __INTERFACE_ID = 173;
  public static final boolean __IS_MALE = true;
  public static final boolean __IS_FEMALE = false;
  public void ChangedNotification();
  public void Result(int portIdentifier, short result, PoiCategoryAttribute[][] table);
  public void SubscriptionResult(int portIdentifier, short result);
}
