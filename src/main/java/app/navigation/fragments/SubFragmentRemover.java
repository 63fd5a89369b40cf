package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.ValueConsumer;
import app.screen.NavUtils;

/**
 * Removes each tag in the owner's tag list from the given manager, in list order.
 */
public final class SubFragmentRemover
  implements ValueConsumer
{
  public final SubFragmentRemoveTask owner;
  
  @Override
  public final void accept(Object object)
  {
    SubFragmentRemoveTask task = owner;
    l0.k.b.p manager = (l0.k.b.p)object;
    for (String tag : task.tags)
    {
      Fragment fragment = manager.I(tag);
      // A tag matching a back stack entry is popped with flag 1; otherwise the fragment alone is
      // removed.
      if (NavUtils.hasChildNamed(manager, tag))
      {
        manager.c0(tag, 1);
      }
      else if (fragment != null)
      {
        l0.k.b.a transaction = new l0.k.b.a(manager);
        transaction.o(fragment);
        transaction.c();
      }
    }
  }
  
  public SubFragmentRemover(SubFragmentRemoveTask owner)
  {
    this.owner = owner;
  }
}
