/*
 * Declares the three outbound lifecycle requests under interface id 144. Each takes only a handle.
 * The female flag is set here, and the male flag is set on the matching listener.
 */
package protocol.lifecycle;

import app.reflection.ChannelFailureException;
import app.reflection.MarshalException;

public interface LifecycleApi {
  public static final String __INTERFACE_NAME = "iWelneNixLifecycle";
  public static final int __INTERFACE_ID = 144;
  public static final boolean __IS_MALE = false;
  public static final boolean __IS_FEMALE = true;
  public void Activate(long handle) throws ChannelFailureException, MarshalException;
  public void GetState(long handle) throws ChannelFailureException, MarshalException;
  public void StandBy(long handle) throws ChannelFailureException, MarshalException;
}
