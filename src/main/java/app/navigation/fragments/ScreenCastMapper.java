/*
 * Casts an input Fragment to SubScreenFragment and returns the same object, throwing
 * ClassCastException for any other fragment type.
 */
package app.navigation.fragments;

import androidx.fragment.app.Fragment;

import app.data.Mapper;
import app.screen.SubScreenFragment;

import java.io.Serializable;

public final class ScreenCastMapper
  implements Mapper, Serializable
{
  public static final ScreenCastMapper INSTANCE = new ScreenCastMapper();
  
  @Override
  public final Object apply(Object object)
  {
    return (SubScreenFragment)(Fragment)object;
  }
}
