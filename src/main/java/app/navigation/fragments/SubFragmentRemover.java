/*
 * Removes each fragment named in a FragmentChainTask's tags from the given FragmentManager,
 * popping its back stack entry when one exists and otherwise removing the fragment directly.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.ValueConsumer;
import app.screen.NavUtils;

public final class SubFragmentRemover
  implements ValueConsumer
{
  public final FragmentChainTask owner;
  
  @Override
  public final void accept(Object object)
  {
    FragmentChainTask task = owner;
    androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager)object;
    for (String tag : task.tags)
    {
      Fragment fragment = manager.findFragmentByTag(tag);
      // FragmentTransactionAction names back stack entries by tag, so popping inclusively undoes
      // that entry and all above it; a tag with neither an entry nor a fragment is skipped.
      if (NavUtils.hasChildNamed(manager, tag))
      {
        manager.popBackStack(tag, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }
      else if (fragment != null)
      {
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
      }
    }
  }
  
  public SubFragmentRemover(FragmentChainTask owner)
  {
    this.owner = owner;
  }
}
