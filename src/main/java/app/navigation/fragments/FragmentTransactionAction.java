package app.navigation.fragments;

import androidx.fragment.app.Fragment;
import androidx.transition.Transition;

import app.data.ValueConsumer;
import app.screen.SubScreenFragment;

import java.util.UUID;

/**
 * Builds and commits the transaction that shows a new sub-fragment for the starter's intent.
 */
public final class FragmentTransactionAction
  implements ValueConsumer
{
  public final SubFragmentStarter starter;
  
  @Override
  public final void accept(Object object)
  {
    SubFragmentStarter starter = this.starter;
    androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager)object;
    // With flag 0x40000000 set and a non-empty back stack, everything from the first entry up is
    // popped first.
    if (((starter.intent.getFlags() & 0x40000000) == 1073741824) && (manager.getBackStackEntryCount() > 0))
    {
      manager.b0(manager.getBackStackEntryAt(0).getId(), 1);
    }
    // A fresh random tag identifies the new sub-fragment.
    String tag = UUID.randomUUID().toString();
    androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
    Fragment fragment = new SubScreenFragment(starter.intent);
    // Custom enter and exit transitions are only applied when the intent carries the extra; the
    // ids default to -1.
    if (starter.intent.hasExtra("navui-appscreen-custom-enter-transition"))
    {
      int enterId = starter.intent.getIntExtra("navui-appscreen-custom-enter-transition", -1);
      Transition transition = starter.transitions.inflate(enterId);
      fragment.k().f = transition;
    }
    if (starter.intent.hasExtra("navui-appscreen-custom-exit-transition"))
    {
      int exitId = starter.intent.getIntExtra("navui-appscreen-custom-exit-transition", -1);
      Transition transition = starter.transitions.inflate(exitId);
      fragment.k().h = transition;
    }
    // Flag 0x2000000 selects the e call over the d call with flag 1 for placing the fragment.
    if ((starter.intent.getFlags() & 0x2000000) == 33554432) {
      transaction.e(starter.containerId, fragment, tag);
    } else {
      transaction.d(starter.containerId, fragment, tag, 1);
    }
    // Flag 0x20000000 adds the transaction to the back stack under the fragment's tag.
    if ((starter.intent.getFlags() & 0x20000000) == 536870912)
    {
      if (transaction.h)
      {
        transaction.g = true;
        transaction.i = tag;
      }
      else
      {
        // Thrown when this transaction does not permit back stack entries.
        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
      }
    }
    transaction.c();
  }
  
  public FragmentTransactionAction(SubFragmentStarter starter)
  {
    this.starter = starter;
  }
}
