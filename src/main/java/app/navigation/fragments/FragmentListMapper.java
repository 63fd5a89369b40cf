/*
 * Filters a List given as Object through Lists.filter with FlaggedItemPredicate.INSTANCE and
 * returns that result; the shared INSTANCE holds no state, so one copy serves every caller.
 */
package app.navigation.fragments;

import java.io.Serializable;
import java.util.List;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;

public final class FragmentListMapper
  implements Mapper, Serializable
{
  public static final FragmentListMapper INSTANCE = new FragmentListMapper();
  
  @Override
  public final Object apply(Object object)
  {
    return Lists.filter((List)object, FlaggedItemPredicate.INSTANCE);
  }
}
