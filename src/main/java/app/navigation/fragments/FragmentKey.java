/*
 * Immutable key made of an index, a tag and a label, with equality and hashing over all three
 * fields so equal keys land together in hash-based collections.
 */
package app.navigation.fragments;

import app.support.Log2;

public final class FragmentKey
{
  public final int index;
  public final String tag;
  public final String label;
  
  public FragmentKey(int index, String tag, String label)
  {
    this.index = index;
    this.tag = tag;
    this.label = label;
  }
  
  @Override
  public boolean equals(Object object)
  {
    if (this == object) {
      return true;
    }
    // An exact class match, not instanceof, so a key never equals an object of any other class.
    if (object != null && FragmentKey.class == object.getClass())
    {
      FragmentKey other = (FragmentKey)object;
      if (index != other.index) {
        return false;
      }
      if (!tag.equals(other.tag)) {
        return false;
      }
      if (!label.equals(other.label)) {
        return false;
      }
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    // Uses the same three fields as equals, so equal keys give equal hashes.
    return Log2.combineHash(tag, index * 31, 31) + label.hashCode();
  }
}
