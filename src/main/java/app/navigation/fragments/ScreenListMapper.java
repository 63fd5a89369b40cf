/*
 * Filters a List given as Object through Lists.filter with VisibleFragmentPredicate.INSTANCE and
 * returns that result; the shared INSTANCE carries no state.
 */
package app.navigation.fragments;

import java.io.Serializable;
import java.util.List;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;

public final class ScreenListMapper
  implements Mapper, Serializable
{
  public static final ScreenListMapper INSTANCE = new ScreenListMapper();
  
  @Override
  public final Object apply(Object object)
  {
    return Lists.filter((List)object, VisibleFragmentPredicate.INSTANCE);
  }
}
