/*
 * Accepts a SubScreenFragment whose sub-screen is an instance of the stored type; the combinator
 * methods only delegate to Predicates.
 */
package app.navigation.fragments;

import app.data.Predicate;
import app.data.Predicates;
import app.screen.SubScreenFragment;

public final class ScreenTypePredicate
  implements Predicate
{
  public final Class type;
  
  public ScreenTypePredicate(Class type)
  {
    this.type = type;
  }
  
  @Override
  public Predicate and(Predicate predicate)
  {
    return Predicates.and(this, predicate);
  }
  
  @Override
  public Predicate not()
  {
    return Predicates.not(this);
  }
  
  @Override
  public Predicate or(Predicate predicate)
  {
    return Predicates.or(this, predicate);
  }
  
  @Override
  public final boolean test(Object object)
  {
    // isInstance is false for a null sub-screen, so a fragment without one never matches, while an
    // input that is not a SubScreenFragment throws ClassCastException.
    return type.isInstance(((SubScreenFragment)object).getSubScreen());
  }
  
  @Override
  public Predicate xor(Predicate predicate)
  {
    return Predicates.xor(this, predicate);
  }
}
