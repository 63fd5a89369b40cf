/*
 * Error handler for SubFragmentStarter: when DebugFlags.LOG_ERRORS is on it builds a message
 * giving the starter's intent and container id.
 */
package app.navigation.fragments;

import app.data.ValueConsumer;
import app.util.DebugFlags;
import app.support.Log2;

import java.util.Objects;

public final class SubFragmentStartErrorLogger
  implements ValueConsumer
{
  public final SubFragmentStarter starter;
  
  @Override
  public final void accept(Object object)
  {
    SubFragmentStarter owner = starter;
    Throwable error = (Throwable)object;
    // Runs before the flag check, so a null owner throws NullPointerException even when logging is
    // off.
    Objects.requireNonNull(owner);
    if (DebugFlags.LOG_ERRORS)
    {
      // The message is built but not written anywhere.
      StringBuilder builder = Log2.newBuilder("Error occurred when starting new sub-fragment with intent=").append(owner.intent).append(" in containerId=");
      int containerId = owner.containerId;
      builder.append(containerId).toString();
    }
  }
  
  public SubFragmentStartErrorLogger(SubFragmentStarter starter)
  {
    this.starter = starter;
  }
}
