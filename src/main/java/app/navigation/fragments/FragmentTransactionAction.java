/*
 * Places a new SubScreenFragment built from the starter's intent into the starter's container,
 * using intent flags and extras to decide how: whether the back stack is cleared first, which
 * custom transitions are inflated, whether the fragment replaces or joins what is in the
 * container, and whether the step is recorded on the back stack. SubFragmentStarter passes this
 * action the FragmentManager it obtains.
 */
package app.navigation.fragments;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.transition.Transition;

import app.data.ValueConsumer;
import app.screen.SubScreenFragment;

import java.util.UUID;

public final class FragmentTransactionAction
  implements ValueConsumer
{
  public final SubFragmentStarter starter;
  
  @Override
  public final void accept(Object object)
  {
    SubFragmentStarter starter = this.starter;
    androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager)object;
    // With FLAG_ACTIVITY_NO_HISTORY set and a non-empty back stack, everything from the first
    // entry up is popped first.
    if (((starter.intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) == Intent.FLAG_ACTIVITY_NO_HISTORY) && (manager.getBackStackEntryCount() > 0))
    {
      // Entry 0 is the bottom of the stack, so popping inclusively from its id empties the whole
      // back stack.
      manager.popBackStack(manager.getBackStackEntryAt(0).getId(), androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    // A fresh random tag identifies the new sub-fragment.
    String tag = UUID.randomUUID().toString();
    androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
    Fragment fragment = new SubScreenFragment(starter.intent);
    if (starter.intent.hasExtra("navui-appscreen-custom-enter-transition"))
    {
      // hasExtra is checked first, so the -1 default is used only if the extra is present but not
      // an int.
      int enterId = starter.intent.getIntExtra("navui-appscreen-custom-enter-transition", -1);
      Transition transition = starter.transitions.inflate(enterId);
      fragment.setEnterTransition(transition);
    }
    if (starter.intent.hasExtra("navui-appscreen-custom-exit-transition"))
    {
      int exitId = starter.intent.getIntExtra("navui-appscreen-custom-exit-transition", -1);
      Transition transition = starter.transitions.inflate(exitId);
      fragment.setExitTransition(transition);
    }
    // FLAG_ACTIVITY_FORWARD_RESULT selects replace over add for placing the fragment.
    if ((starter.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) == Intent.FLAG_ACTIVITY_FORWARD_RESULT) {
      // replace removes the fragments already in the container before adding; add puts the new one
      // on top of them.
      transaction.replace(starter.containerId, fragment, tag);
    } else {
      transaction.add(starter.containerId, fragment, tag);
    }
    // FLAG_ACTIVITY_SINGLE_TOP adds the transaction to the back stack under the fragment's tag.
    if ((starter.intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP)
    {
      // Naming the entry with the tag lets SubFragmentRemover later pop it by that same tag.
      transaction.addToBackStack(tag);
    }
    transaction.commit();
  }
  
  public FragmentTransactionAction(SubFragmentStarter starter)
  {
    this.starter = starter;
  }
}
