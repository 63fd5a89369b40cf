/*
 * Generic font families; constructFromValue maps ordinals 0 to 5 to constants and throws
 * otherwise.
 */
package com.obsatro.iconassets2;

public enum TGenericFont
{
   EGenericFontUndefined,
   EGenericFontSerif,
   EGenericFontSansSerif,
   EGenericFontCursive,
   EGenericFontFantasy,
   EGenericFontMonospace;

   static public TGenericFont constructFromValue( int v )
   {
      return values()[ v ];
   }

}
