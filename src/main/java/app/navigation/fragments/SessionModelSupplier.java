/*
 * get looks up the owner's FragmentManager afresh on every call and returns getTopFragment for it;
 * memoize wraps this supplier with Lazies.memoize.
 */
package app.navigation.fragments;

import app.data.LazySupplier;
import app.data.Lazies;

public final class SessionModelSupplier
  implements LazySupplier
{
  public final ScreenNavigator owner;
  
  @Override
  public final Object get()
  {
    return owner.getTopFragment(owner.getFragmentManager());
  }
  
  public SessionModelSupplier(ScreenNavigator owner)
  {
    this.owner = owner;
  }
  
  @Override
  public LazySupplier memoize()
  {
    return Lazies.memoize(this);
  }
}
