/*
 * Each get asks the owner ScreenNavigator for fragmentManagerOf the stored key at call time;
 * memoize hands this supplier to Lazies.memoize.
 */
package app.navigation.fragments;

import app.data.LazySupplier;
import app.data.Lazies;

public final class NamedModelSupplier
  implements LazySupplier
{
  public final ScreenNavigator owner;
  public final String key;
  
  @Override
  public final Object get()
  {
    return owner.fragmentManagerOf(key);
  }
  
  public NamedModelSupplier(ScreenNavigator owner, String key)
  {
    this.owner = owner;
    this.key = key;
  }
  
  @Override
  public LazySupplier memoize()
  {
    return Lazies.memoize(this);
  }
}
