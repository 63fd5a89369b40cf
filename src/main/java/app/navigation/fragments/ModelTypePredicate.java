/*
 * Accepts a SuggestionState whose runtime class is the stored type or a subtype of it; the
 * combinator methods only delegate to Predicates.
 */
package app.navigation.fragments;

import app.data.Predicate;
import app.data.Predicates;
import app.suggestion.SuggestionState;

public final class ModelTypePredicate
  implements Predicate
{
  public final Class type;
  
  public ModelTypePredicate(Class type)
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
    // Example: with type SuggestionState.class every SuggestionState passes; with a concrete
    // subclass only that class and its subclasses pass.
    return type.isAssignableFrom(((SuggestionState)object).getClass());
  }
  
  @Override
  public Predicate xor(Predicate predicate)
  {
    return Predicates.xor(this, predicate);
  }
}
