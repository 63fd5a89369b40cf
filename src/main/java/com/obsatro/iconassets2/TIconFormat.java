/*
 * Icon formats, only PNG; constructFromValue maps ordinal 0 to it.
 */
package com.obsatro.iconassets2;

public enum TIconFormat
{
   EIconFormatPng;

   static public TIconFormat constructFromValue( int v )
   {
      return values()[ v ];
   }
};
