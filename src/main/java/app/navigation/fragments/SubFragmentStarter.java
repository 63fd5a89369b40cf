/*
 * Starts a sub-fragment for an intent in a container: execute gets the FragmentManager result from
 * the supplier, attaches SubFragmentStartErrorLogger as its error handler and
 * FragmentTransactionAction for a present manager, then calls run.
 */
package app.navigation.fragments;

import android.content.Context;
import android.content.Intent;

import app.data.LazySupplier;
import app.data.Result2;
import app.util.SafeRunnable;
import ui.permission.TransitionInflater;

public class SubFragmentStarter
  extends SafeRunnable
{
  public final int containerId;
  public final Intent intent;
  public final LazySupplier<Result2<androidx.fragment.app.FragmentManager>> supplier;
  public final TransitionInflater transitions;
  
  public SubFragmentStarter(Context context, Intent intent, int containerId, LazySupplier<Result2<androidx.fragment.app.FragmentManager>> supplier)
  {
    this.intent = intent;
    this.containerId = containerId;
    this.supplier = supplier;
    // Built once per starter so FragmentTransactionAction can inflate the intent's custom
    // transitions with this context.
    transitions = new TransitionInflater(context);
  }
  
  @Override
  public void execute()
  {
    supplier.get().onError(new SubFragmentStartErrorLogger(this)).ifPresent(new FragmentTransactionAction(this)).run();
  }
}
