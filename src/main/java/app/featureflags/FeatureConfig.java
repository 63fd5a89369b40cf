/*
 * Typed lookups of string, integer and boolean values by key, plus listener registration and a
 * fetch call.
 */
package app.featureflags;

public interface FeatureConfig {
  String getString(String key);

  Integer getInteger(String key);

  Boolean getBoolean(String key);

  void addListener(ConfigListener listener);

  void removeListener(ConfigListener listener);

  void fetch();
}
