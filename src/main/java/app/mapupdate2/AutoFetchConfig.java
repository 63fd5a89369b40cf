/*
 * Auto-fetch settings: an interval sent as unsigned 32 bits, plus config items.
 */
package app.mapupdate2;

public final class AutoFetchConfig {
   public final long interval;
   public final ConfigItem[] configItems;
   
   public AutoFetchConfig(long interval, ConfigItem[] configItems) {
      this.interval = interval;
      this.configItems = configItems;
   }
}
