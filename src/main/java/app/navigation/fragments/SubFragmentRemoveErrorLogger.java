/*
 * Error handler for removing the sub-fragments listed in a FragmentChainTask's tags; when
 * DebugFlags.LOG_ERRORS is on it builds a message naming those tags.
 */
package app.navigation.fragments;

import java.util.Objects;

import app.data.ValueConsumer;
import app.util.DebugFlags;
import app.support.Log2;

public final class SubFragmentRemoveErrorLogger
  implements ValueConsumer
{
  public final FragmentChainTask owner;
  
  @Override
  public final void accept(Object object)
  {
    FragmentChainTask task = owner;
    Throwable error = (Throwable)object;
    // Throws NullPointerException for a missing owner before the flag is checked, so this happens
    // even with logging off.
    Objects.requireNonNull(task);
    if (DebugFlags.LOG_ERRORS)
    {
      // The message is built but not written anywhere.
      Log2.newBuilder("Error occurred when tried to remove sub-fragments with tags=").append(task.tags).toString();
    }
  }
  
  public SubFragmentRemoveErrorLogger(FragmentChainTask owner)
  {
    this.owner = owner;
  }
}
