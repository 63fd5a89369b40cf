/*
 * Immutable record of one update package, filled field by field by MapUpdateProxy.readPackageInfo.
 */
package app.mapupdate2;

public final class PackageInfo2 {
   public final int id;
   /**
    * Kept as a long because it arrives as an unsigned 32-bit value that can exceed int range;
    * timestamp follows the same rule.
    */
   public final long size;
   public final int installDuration;
   public final ProductRegion coverage;
   public final long timestamp;
   public final int fromVersion;
   public final int version;
   /**
    * Holds one unsigned byte, 0 to 255, hence short.
    */
   public final short state;
   public final boolean mapReloadRequired;
   
   public PackageInfo2(int id, long size, int installDuration,
         ProductRegion coverage, long timestamp, int fromVersion,
         int version, short state, boolean mapReloadRequired) {
      this.id = id;
      this.size = size;
      this.installDuration = installDuration;
      this.coverage = coverage;
      this.timestamp = timestamp;
      this.fromVersion = fromVersion;
      this.version = version;
      this.state = state;
      this.mapReloadRequired = mapReloadRequired;
   }
}
