/*
 * Keeps settings in an insertion-ordered map and reads typed values from it, returning a default
 * when a key is absent or mapped to null. Equality and hashing depend only on the map's contents.
 */
package app.util;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Extras<C extends Extras>
  implements SettingsStore
{
  public final Map<String, Object> values;
  
  public Extras()
  {
    this.values = new LinkedHashMap();
  }
  
  public Extras(SettingsStore settings)
  {
    // The source must be an Extras or this cast throws ClassCastException; the entries are copied,
    // so adding or removing keys in either store doesn't touch the other.
    this.values = new LinkedHashMap(((Extras)settings).copyValues());
  }
  
  public Map<String, Object> copyValues()
  {
    // Copies the entries into a new map; the value objects themselves are shared with this store.
    return new LinkedHashMap(this.values);
  }
  
  public final boolean containsKey(String key)
  {
    // Reads the key as a Boolean flag, so a key mapped to false and a key not mapped both give
    // false.
    return getBoolean(key, false);
  }
  
  public boolean equals(Object other)
  {
    if ((other != null) && ((other instanceof Extras))) {
      return this.values.equals(((Extras)other).values);
    }
    return false;
  }
  
  public final boolean getBoolean(String key, boolean defaultValue)
  {
    // Each typed getter casts the stored value, so a value of another type under the key throws
    // ClassCastException.
    Boolean value = (Boolean)this.values.get(key);
    if (value == null) {
      return defaultValue;
    }
    return value.booleanValue();
  }
  
  public final int getInt(String key)
  {
    return getInt(key, 0);
  }
  
  public final int getInt(String key, int defaultValue)
  {
    Integer value = (Integer)this.values.get(key);
    if (value == null) {
      return defaultValue;
    }
    return value.intValue();
  }
  
  public final long getLong(String key, long defaultValue)
  {
    Long value = (Long)this.values.get(key);
    if (value == null) {
      return defaultValue;
    }
    return value.longValue();
  }
  
  public final Object getObject(String key)
  {
    return getObjectOrDefault(key, null);
  }
  
  public final Object getObjectOrDefault(String key, Object defaultValue)
  {
    Object value = this.values.get(key);
    if (value == null) {
      value = defaultValue;
    }
    if (value == null) {
      return null;
    }
    return value;
  }
  
  public final String getString(String key)
  {
    String value = (String)this.values.get(key);
    if (value == null) {
      // Absent or null-valued keys read as an empty string rather than null.
      return "";
    }
    return value;
  }
  
  public final String getStringOrDefault(String key, String defaultValue)
  {
    String value = (String)this.values.get(key);
    if (value == null) {
      return defaultValue;
    }
    return value;
  }
  
  public final <T> T getTyped(String key)
  {
    return (T)this.values.get(key);
  }
  
  public int hashCode()
  {
    return this.values.hashCode();
  }
  
  public final Collection<String> keySet()
  {
    // Returns the map's live key view, so removing a key through it also removes its value.
    return this.values.keySet();
  }
}
