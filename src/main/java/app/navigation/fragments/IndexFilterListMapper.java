/*
 * Passes a List given as Object and a new ItemIdPredicate built from the stored index to
 * Lists.anyMatch, and returns that call's result as is.
 */
package app.navigation.fragments;

import java.io.Serializable;
import java.util.List;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;

public final class IndexFilterListMapper
  implements Mapper, Serializable
{
  public final int index;
  
  public IndexFilterListMapper(int index)
  {
    this.index = index;
  }
  
  @Override
  public final Object apply(Object object)
  {
    return Lists.anyMatch((List)object, new ItemIdPredicate(index));
  }
}
