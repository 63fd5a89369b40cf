/*
 * Lists feature flags, each pairing a lookup key with a default value whose type depends on the
 * flag. Trigger points default to a StartupScreen constant, on/off switches to Boolean false, and
 * the display count to Integer 2.
 */
package app.featureflags;

import app.settings.StartupScreen;

public enum FeatureFlag {
  // Rate reminder
  RATE_REMINDER_TRIGGER_POINT("rate_reminder_trigger_point", StartupScreen.START_UP),
  RATE_REMINDER_ENABLED("rate_reminder_enabled", false),

  // Parking live data
  PARKING_LIVE_DATA_ENABLED("parking_live_data_enabled", false),
  PARKING_LIVE_DATA_CONNECTOR_ENABLED("parking_live_data_connector_enabled", false),

  // Fuel station live data
  FUEL_STATION_LIVE_DATA_ENABLED("fuel_station_live_data_enabled", false),
  FUEL_STATION_LIVE_DATA_CONNECTOR_ENABLED ("fuel_station_live_data_connector_enabled", false),

  // EV charging station live data
  EV_STATION_LIVE_DATA_ENABLED ("ev_station_live_data_enabled", false),
  EV_STATION_LIVE_DATA_CONNECTOR_ENABLED("ev_station_live_data_connector_enabled", false),

  // Festivals
  FESTIVAL_FEATURE_ENABLED("festival_feature_enabled", false),

  // Speech recognition
  GOOGLE_SPEECH_RECOGNITION_ENABLED("google_speech_recognition_enabled", false),

  // Surveys
  SURVEYS_ENABLED("surveys_enabled", false),
  SURVEYS_USER_OPTION_VISIBLE("surveys_user_option_visible", false),
  SURVEYS_TRIGGER_POINT("surveys_trigger_point", StartupScreen.START_UP),

  // Map migration screen
  MAP_MIGRATION_SCREEN_DISPLAY_TIMES("map_migration_screen_display_times", 2);

  /**
   * Key string under which the flag's value is looked up; the constant name is not used for
   * lookup.
   */
  public final String key;
  /**
   * Declared as Object so one constructor can take StartupScreen, Boolean and Integer defaults;
   * readers must cast to the type that flag uses, for example Integer for
   * MAP_MIGRATION_SCREEN_DISPLAY_TIMES, whose literal 2 is autoboxed.
   */
  public final Object defaultValue;

  FeatureFlag(String key, Object defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
  }
}
