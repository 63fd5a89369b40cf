/*
 * Filters a List given as Object through Lists.filter with ValuePresentPredicate.INSTANCE and
 * returns that call's result; INSTANCE holds no state and can be shared.
 */
package app.navigation.fragments;

import java.io.Serializable;
import java.util.List;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;

public final class FragmentNameListMapper
  implements Mapper, Serializable
{
  public static final FragmentNameListMapper INSTANCE = new FragmentNameListMapper();
  
  @Override
  public final Object apply(Object object)
  {
    return Lists.filter((List)object, ValuePresentPredicate.INSTANCE);
  }
}
