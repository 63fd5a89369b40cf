/*
 * Accepts a Fragment whose view exists and is shown; the combinator methods only delegate to
 * Predicates, and VISIBLE is a shared stateless instance.
 */
package app.navigation.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.data.Predicate;
import app.data.Predicates;

public final class VisibleFragmentPredicate2
  implements Predicate
{
  public static final VisibleFragmentPredicate2 VISIBLE = new VisibleFragmentPredicate2();
  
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
    View view = ((Fragment)object).getView();
    // getView is null before the view is created or after it is destroyed, which counts as not
    // visible; isShown also needs every ancestor visible and attached to a window.
    if (view != null) {
      return view.isShown();
    }
    return false;
  }
  
  @Override
  public Predicate xor(Predicate predicate)
  {
    return Predicates.xor(this, predicate);
  }
}
