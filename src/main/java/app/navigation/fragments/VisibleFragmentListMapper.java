/*
 * Filters a List given as Object through Lists.filter with VisibleFragmentPredicate2.VISIBLE,
 * which tests whether each fragment's view is currently shown.
 */
package app.navigation.fragments;

import java.io.Serializable;
import java.util.List;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;

public final class VisibleFragmentListMapper
  implements Mapper, Serializable
{
  public static final VisibleFragmentListMapper INSTANCE = new VisibleFragmentListMapper();
  
  @Override
  public final Object apply(Object object)
  {
    return Lists.filter((List)object, VisibleFragmentPredicate2.VISIBLE);
  }
}
