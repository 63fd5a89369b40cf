/*
 * Matches a Fragment whose tag equals the stored tag; and, or, not and xor only hand this
 * predicate to the Predicates combinators.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.Predicate;
import app.data.Predicates;

public final class FragmentTagPredicate
  implements Predicate
{
  public final String tag;
  
  public FragmentTagPredicate(String tag)
  {
    this.tag = tag;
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
    // A fragment with no tag (null) fails the test, and an input that is not a Fragment throws
    // ClassCastException.
    Object fragmentTag = ((Fragment)object).getTag();
    return tag.equals(fragmentTag);
  }
  
  @Override
  public Predicate xor(Predicate predicate)
  {
    return Predicates.xor(this, predicate);
  }
}
