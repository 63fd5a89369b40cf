/*
 * One auto-fetch entry: a coverage region and a connection code sent as unsigned 16 bits.
 */
package app.mapupdate2;

public final class ConfigItem {
   public final ProductRegion coverage;
   public final int connection;
   
   public ConfigItem(ProductRegion coverage, int connection) {
      this.coverage = coverage;
      this.connection = connection;
   }
}
