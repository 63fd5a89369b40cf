/*
 * Looks up the fragment whose tag equals the stored tag in a FragmentManager given as input, and
 * wraps the possibly null lookup in Result2.ofNullable.
 */
package app.navigation.fragments;

import java.io.Serializable;

import app.data.Mapper;
import app.data.Result2;

public final class FragmentByTagMapper
  implements Mapper, Serializable
{
  public final String tag;
  
  public FragmentByTagMapper(String tag)
  {
    this.tag = tag;
  }
  
  @Override
  public final Object apply(Object object)
  {
    return Result2.ofNullable(((androidx.fragment.app.FragmentManager)object).findFragmentByTag(tag));
  }
}
