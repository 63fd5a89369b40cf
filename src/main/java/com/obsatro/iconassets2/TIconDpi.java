/*
 * Icon densities; constructFromValue maps an ordinal, 0 for Undefined, to its constant.
 */
package com.obsatro.iconassets2;

public enum TIconDpi
{
   EDpiUndefined,
   EDpiLdpi,
   EDpiMdpi,
   EDpiHdpi,
   EDpiXhdpi;

   static public TIconDpi constructFromValue( int v )
   {
      return values()[ v ];
   }

};
