/*
 * Maps a List given as Object to the list Lists.map builds by calling getSubScreen on each
 * SubScreenFragment element; INSTANCE is shared and stateless.
 */
package app.navigation.fragments;

import java.io.Serializable;
import java.util.List;

import app.data.Mapper;
import d.a.a.q0.functional.Lists;
import app.screen.SubScreenFragment;

public final class ScreenContentListMapper
  implements Mapper, Serializable
{
  public static final ScreenContentListMapper INSTANCE = new ScreenContentListMapper();
  
  @Override
  public final Object apply(Object object)
  {
    return Lists.map((List)object, SubScreenFragment::getSubScreen);
  }
}
