/*
 * Receives the two inbound lifecycle messages under the same name and id 144 as the request side,
 * with the two flags reversed.
 */
package protocol.lifecycle;

public interface LifecycleListener {
  public static final String __INTERFACE_NAME = "iWelneNixLifecycle";
  public static final int __INTERFACE_ID = 144;
  public static final boolean __IS_MALE = true;
  public static final boolean __IS_FEMALE = false;
  public void Heartbeat(short receivedHeartbeatCount);
  public void Report(long appToken, short componentState);
}
