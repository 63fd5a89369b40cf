package com.obsatro.iconassets2;

// UsageTypeMask represents the bit-mask values for the usageTypeMask parameters
public class UsageTypeMask
{
   public final static int TWO_DIMENSIONAL = 0x1;
   public final static int THREE_DIMENSIONAL = 0x2;
   public final static int NIGHT = 0x4;
   public final static int DAY = 0x8;
   public final static int HIGHLIGHTED = 0x10;
   public final static int MAP = 0x20;
   public final static int LIST = 0x40;
   public final static int STACKED = 0x80;
   public final static int ON_ROUTE = 0x100;
   public final static int OFF_ROUTE = 0x200;
   public final static int GUIDANCE = 0x400;
   public final static int INSTRUMENT_CLUSTER_DISPLAY = 0x800;
   public final static int HEAD_UP_DISPLAY = 0x1000;
   public final static int NOT_HIGHLIGHTED = 0x2000;
   public final static int NOT_STACKED = 0x4000;

   /**
    * Combines multiple usageTypes bit-masks into a single bit-mask
    * @param usageTypeMasks The array of usageType masks
    * @return The combined bit-mask
    */
   public static int combinedMask( int... usageTypeMasks )
   {
      // With no masks the result is 0.
      int mask = 0;

      for ( int usageTypeMask : usageTypeMasks )
      {
         mask |= usageTypeMask;
      }

      return mask;
   }

   /**
    * Checks whether given bit-mask contains all of multiple usage type bit-masks
    * @param usageTypeMasks The array of usage types masks to check against
    * @param candidateMask  The usage type mask to test
    * @return true if candidate mask matches all usage type masks
    */
   public static boolean matchesAll( int candidateMask, int... usageTypeMasks )
   {
      // With no masks the combined mask is 0, so any candidate matches.
      int combinedUsageMask = combinedMask( usageTypeMasks );

      return ( candidateMask & combinedUsageMask ) == combinedUsageMask;
   }

   /**
    * Checks whether given bit-mask matches (or is part of) any of multiple usage type bit-masks
    * @param usageTypeMasks The array of usage types masks to check against
    * @param candidateMask The usage type mask to test
    * @return true if a match was found with at least one usage type
    */
   public static boolean matchesAny( int candidateMask, int... usageTypeMasks )
   {
      // With no masks the combined mask is 0, so this is always false.
      int combinedUsageMask = combinedMask( usageTypeMasks );

      return ( candidateMask & combinedUsageMask ) != 0x0;
   }

   /**
    * Checks whether given bit-mask matches exactly one or more usage type masks
    * @param usageTypeMasks The array of usage type masks to check against
    * @param candidateMask The usage type mask to test
    * @return true if the candidate mask is the same as the combined usage type masks
    */
   public static boolean matchesExactly( int candidateMask, int... usageTypeMasks )
   {
      // Extra bits in the candidate make this false, unlike matchesAll.
      int combinedUsageMask = combinedMask( usageTypeMasks );

      return ( candidateMask == combinedUsageMask );
   }
}
