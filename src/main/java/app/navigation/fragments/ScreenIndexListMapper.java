/*
 * Lists.map receives the raw list with no element check here, so what each element becomes depends
 * wholly on FragmentCastFunction; INSTANCE is a shared stateless singleton.
 */
package app.navigation.fragments;

import java.io.Serializable;
import java.util.List;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;

/**
 * Maps every list item through FragmentCastFunction.INSTANCE.
 */
public final class ScreenIndexListMapper
  implements Mapper, Serializable
{
  public static final ScreenIndexListMapper INSTANCE = new ScreenIndexListMapper();
  
  @Override
  public final Object apply(Object object)
  {
    return Lists.map((List)object, FragmentCastFunction.INSTANCE);
  }
}
