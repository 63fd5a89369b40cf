/*
 * Chooses icon ids from a list of IconInfo for a requested density, either by width class or by
 * usage-type mask. selectIconIdsForPrilaRia keeps the icons of the exact density, or, when there
 * are none, those whose height falls in that density's band. It then passes them to
 * selectIconIdsByWidth, which sorts by width and takes the narrowest, middle or widest group.
 * selectIconIds keeps the icons carrying every requested mask bit and returns the exact-density
 * ones; otherwise it picks one icon by area rank or by nearness to a default size. The in-place
 * sorts only touch lists built inside these methods, so the caller's list keeps its order.
 */
package com.obsatro.iconassets2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class IconSelection
{

   /**
    * Private, so the class serves only as a holder of static helpers.
    */
   private IconSelection()
   {
   }


   /**
    * Width class for selectIconIdsByWidth: the narrowest group of equal widths, the widest group,
    * or what lies between.
    */
   public static enum IconWidth
   {
      Narrow,
      Normal,
      Wide
   }

   /**
    * Orders icons by ascending width; the private constructor leaves creation to IconSelection.
    */
   public static final class IconWidthComparator implements Comparator< IconInfo >
   {
      private IconWidthComparator()
      {
      }

      @Override
      public final int compare( final IconInfo lhs, final IconInfo rhs )
      {
         return lhs.width - rhs.width;
      }
   }

   /**
    * All sizes listed for a density share one height, read here from the first pair: 18, 24, 36 or
    * 48 for Ldpi to Xhdpi, and 0 for Undefined.
    */
   private static final int baseHeightForDpi( final TIconDpi iconDpi )
   {
      return sizePairsForDpi( iconDpi ).get( 0 ).second;
   }

   /**
    * Orders icons by ascending area, width times height, so selectIconIds can rank four icons from
    * smallest to largest.
    */
   public static final class IconSizeComparator implements Comparator< IconInfo >
   {
      private IconSizeComparator()
      {
      }

      @Override
      public final int compare( final IconInfo lhs, final IconInfo rhs )
      {
         return lhs.width * lhs.height - rhs.width * rhs.height;
      }
   }

   /**
    * Accepts only the four concrete densities; Undefined and null both give false, so the public
    * methods return early before reaching the size tables with them.
    */
   private static final boolean isSupportedDpi( final TIconDpi iconDpi )
   {
      if ( iconDpi == TIconDpi.EDpiUndefined )
      {
         return false;
      }

      if ( iconDpi != TIconDpi.EDpiLdpi && iconDpi != TIconDpi.EDpiMdpi &&
         iconDpi != TIconDpi.EDpiHdpi && iconDpi != TIconDpi.EDpiXhdpi )
      {
         return false;
      }

      return true;
   }

   /**
    * False only for null, since the enum has just these three values.
    */
   private static final boolean isSupportedWidth( final IconWidth iconWidth )
   {
      return iconWidth == IconWidth.Narrow
         || iconWidth == IconWidth.Normal
         || iconWidth == IconWidth.Wide
      ;
   }

   /**
    * Immutable int pair, used here both as (width, height) and as a (min, max) height band.
    */
   public static final class IntPair
   {
      public final int first;
      public final int second;

      public IntPair( final int first, final int second )
      {
         this.first = first;
         this.second = second;
      }
   }

   /**
    * Builds a height band for each density from the midpoints of neighbouring base heights: Ldpi
    * (0, 21], Mdpi (21, 30], Hdpi (30, 42], Xhdpi (42, Integer.MAX_VALUE]. The caller tests height
    * > first and height <= second, so the bands do not overlap; a height of 32 lands only in Hdpi.
    * Undefined has no case and stays (0, 0).
    */
   private static final IntPair heightRangeForDpi( final TIconDpi dpi )
   {
      int minHeight = 0;
      int maxHeight = 0;

      switch ( dpi )
      {
      case EDpiLdpi:
         minHeight = 0;

         maxHeight = ( baseHeightForDpi( TIconDpi.EDpiLdpi ) + baseHeightForDpi( TIconDpi.EDpiMdpi ) ) / 2;
         break;

      case EDpiMdpi:
         minHeight = ( baseHeightForDpi( TIconDpi.EDpiLdpi ) + baseHeightForDpi( TIconDpi.EDpiMdpi ) ) / 2;

         maxHeight = ( baseHeightForDpi( TIconDpi.EDpiMdpi ) + baseHeightForDpi( TIconDpi.EDpiHdpi ) ) / 2;
         break;

      case EDpiHdpi:
         minHeight = ( baseHeightForDpi( TIconDpi.EDpiMdpi ) + baseHeightForDpi( TIconDpi.EDpiHdpi ) ) / 2;

         maxHeight = ( baseHeightForDpi( TIconDpi.EDpiHdpi ) + baseHeightForDpi( TIconDpi.EDpiXhdpi ) ) / 2;
         break;

      case EDpiXhdpi:
         minHeight = ( baseHeightForDpi( TIconDpi.EDpiHdpi ) + baseHeightForDpi( TIconDpi.EDpiXhdpi ) ) / 2;

         maxHeight = Integer.MAX_VALUE;
         break;
      }

      return new IntPair( minHeight, maxHeight );
   }

   /**
    * Three (width, height) sizes per density, with widths rising and height fixed, so index 0
    * gives the base height; Undefined gets three zero pairs. A new list is built on each call.
    */
   private static final List< IntPair > sizePairsForDpi( final TIconDpi dpi )
   {
      final List< IntPair > sizes = new ArrayList< IntPair >();

      switch ( dpi )
      {
      case EDpiLdpi:
         sizes.add( new IntPair( 18, 18 ) );
         sizes.add( new IntPair( 30, 18 ) );
         sizes.add( new IntPair( 39, 18 ) );
         break;

      case EDpiMdpi:
         sizes.add( new IntPair( 24, 24 ) );
         sizes.add( new IntPair( 40, 24 ) );
         sizes.add( new IntPair( 52, 24 ) );
         break;

      case EDpiHdpi:
         sizes.add( new IntPair( 36, 36 ) );
         sizes.add( new IntPair( 60, 36 ) );
         sizes.add( new IntPair( 78, 36 ) );
         break;

      case EDpiXhdpi:
         sizes.add( new IntPair( 48, 48 ) );
         sizes.add( new IntPair( 80, 48 ) );
         sizes.add( new IntPair( 104, 48 ) );
         break;

      case EDpiUndefined:
         sizes.add( new IntPair( 0, 0 ) );
         sizes.add( new IntPair( 0, 0 ) );
         sizes.add( new IntPair( 0, 0 ) );
         break;
      }

      return sizes;
   }

   /**
    * Square target size per density for the nearest-size choice in selectIconIds: 24, 32, 48 or 64
    * per side, and (0, 0) for Undefined or any other value.
    */
   private static final IntPair defaultSizeForDpi( final TIconDpi dpi )
   {
      switch ( dpi )
      {
      case EDpiLdpi:
         return new IntPair( 24, 24 );

      case EDpiMdpi:
         return new IntPair( 32, 32 );

      case EDpiHdpi:
         return new IntPair( 48, 48 );

      case EDpiXhdpi:
         return new IntPair( 64, 64 );

      case EDpiUndefined:
         return new IntPair( 0, 0 );

      default:
         return new IntPair( 0, 0 );
      }
   }

   /**
    * Sorts the given list by width in place. It then finds the index range of the narrowest
    * equal-width group and of the widest group, and returns the ids of the slice the width class
    * asks for. With widths 18, 18, 30, 39, 39, Narrow gives indices 0 to 1, Wide gives 3 to 4 and
    * Normal gives 2.
    */
   static private final List< Integer > selectIconIdsByWidth( final List< IconInfo > allIcons, final IconWidth width )
   {
      if ( allIcons.isEmpty() )
      {
         return new ArrayList< Integer >();
      }

      // The group scans below rely on this ascending order.
      Collections.sort( allIcons, new IconWidthComparator() );

      // lowerBoundHigh ends as the last index sharing the first icon's width; with one icon the
      // loop does not run and it stays 0.
      int lowerBoundLow = 0;
      int lowerBoundHigh = 0;
      for ( int i = 1 ; i < allIcons.size() ; ++i )
      {
         if ( allIcons.get( 0 ).width != allIcons.get( i ).width )
         {
            lowerBoundHigh = i - 1;
            break;
         }
         lowerBoundHigh = i;
      }
      // upperBoundLow ends as the first index sharing the last icon's width; when all widths are
      // equal it reaches 0.
      int upperBoundLow = allIcons.size() - 1;
      int upperBoundHigh = allIcons.size() - 1;
      for ( int i = upperBoundLow - 1 ; i >= 0 ; --i )
      {
         if ( allIcons.get( upperBoundLow ).width != allIcons.get( i ).width )
         {
            upperBoundLow = i + 1;
            break;
         }
         upperBoundLow = i;
      }

      switch ( width )
      {
      case Narrow:
         upperBoundHigh = lowerBoundHigh;
         break;

      case Normal:
         // icons between the narrowest and the widest group; otherwise everything from the start
         if ( lowerBoundHigh + 1 < upperBoundLow )
         {
            lowerBoundLow = lowerBoundHigh + 1;
         }
         // When there are exactly two distinct widths the groups touch, so this sets the end to
         // the narrow group and Normal returns the same icons as Narrow; widths 18, 30 give only
         // index 0. When all widths are equal neither test holds and the whole list is returned.
         if ( lowerBoundHigh + 1 <= upperBoundLow )
         {
            upperBoundHigh = upperBoundLow - 1;
         }
         break;

      case Wide:
         // The slice runs from the first icon of the widest group to the end of the list.
         lowerBoundLow = upperBoundLow;
         upperBoundLow = upperBoundHigh;
         break;

      default:

         lowerBoundLow = 0;
         upperBoundHigh = allIcons.size() - 1;
      }

      final ArrayList< Integer > iconIds = new ArrayList< Integer >();

      // The range is inclusive at both ends, and the ids keep the sorted width order.
      for ( int i = lowerBoundLow ; i <= upperBoundHigh ; ++i )
      {
         iconIds.add( Integer.valueOf( allIcons.get( i ).iconId ) );
      }

      return iconIds;
   }


   /**
    * Requires a non-null list. Returns an empty list for empty input, for an unsupported density
    * or width, or when neither the density match nor the height band finds any icons.
    */
   public static final List< Integer > selectIconIdsForPrilaRia( List< IconInfo > allIcons,
                                                                   TIconDpi iconDpi,
                                                                   IconWidth iconWidth )
   {
      if ( allIcons.isEmpty() )
      {
         return new ArrayList< Integer >();
      }

      if ( !isSupportedDpi( iconDpi ) || !isSupportedWidth( iconWidth ) )
      {
         return new ArrayList< Integer >();
      }

      ArrayList< IconInfo > iconsMatchingDPI = new ArrayList< IconInfo >();

      for ( final IconInfo iconInfo : allIcons )
      {
         if ( iconDpi == iconInfo.iconDpi )
         {
            iconsMatchingDPI.add( iconInfo );
         }
      }

      if ( iconsMatchingDPI.isEmpty() )
      {
         // no icons for this dpi, select using height
         final IntPair minMaxHeight = heightRangeForDpi( iconDpi );
         final int minHeight = minMaxHeight.first;
         final int maxHeight = minMaxHeight.second;

         for ( final IconInfo iconInfo : allIcons )
         {
            // Uses the half-open band from heightRangeForDpi; icons of any density may qualify
            // here.
            if ( iconInfo.height > minHeight && iconInfo.height <= maxHeight )
            {
               iconsMatchingDPI.add( iconInfo );
            }
         }
      }

      final List< Integer > iconIds = selectIconIdsByWidth( iconsMatchingDPI, iconWidth );

      return iconIds;
   }


   /**
    * Requires a non-null list. An icon qualifies when its usageTypeMask holds every bit of the
    * requested mask, so a requested mask of 0 admits every icon. All exact-density matches are
    * returned in list order; otherwise a single id is chosen.
    */
   public static final List< Integer > selectIconIds( List< IconInfo > allIcons, TIconDpi iconDpi, int usageTypeMask )
   {
      if ( !isSupportedDpi( iconDpi ) )
      {
         return new ArrayList< Integer >();
      }

      final ArrayList< IconInfo > filteredIcons = new ArrayList< IconInfo >();
      for ( final IconInfo iconInfo : allIcons )
      {
         if ( ( iconInfo.usageTypeMask & usageTypeMask ) == usageTypeMask )
         {
            filteredIcons.add( iconInfo );
         }
      }
      if ( filteredIcons.isEmpty() )
      {
         return new ArrayList< Integer >();
      }

      final ArrayList< Integer > iconIds = new ArrayList< Integer >();
      for ( final IconInfo iconInfo : filteredIcons )
      {
         if ( iconInfo.iconDpi == iconDpi )
         {
            iconIds.add( iconInfo.iconId );
         }
      }
      if ( !iconIds.isEmpty() )
      {
         return iconIds;
      }

      // With exactly four candidates, ranking by area maps the smallest to Ldpi, then Mdpi, Hdpi
      // and Xhdpi; for example, Hdpi takes the third smallest.
      if ( filteredIcons.size() == 4 )
      {
         Collections.sort( filteredIcons, new IconSizeComparator() );

         final IconInfo iconInfo;
         switch ( iconDpi )
         {
         case EDpiMdpi:
            iconInfo = filteredIcons.get( 1 );
            break;

         case EDpiHdpi:
            iconInfo = filteredIcons.get( 2 );
            break;

         case EDpiXhdpi:
            iconInfo = filteredIcons.get( 3 );
            break;

         case EDpiLdpi:
            iconInfo = filteredIcons.get( 0 );
            break;

         default:
            return iconIds;
         }

         iconIds.add( iconInfo.iconId );

         return iconIds;
      }
      else
      {
         // Picks the icon nearest the default size by summed width and height difference, and the
         // strict < keeps the first of tied icons. For Mdpi (32 by 32), a 30 by 30 icon scores 4
         // and beats a 36 by 36 icon scoring 8.
         int bestFoundValue = Integer.MAX_VALUE;
         IconInfo bestIconInfo = null;

         final IntPair whRequired = defaultSizeForDpi( iconDpi );
         final int widthRequired = whRequired.first;
         final int heightRequired = whRequired.second;

         for ( final IconInfo iconInfo : filteredIcons )
         {
            final int dw = Math.abs( widthRequired - iconInfo.width );
            final int dh = Math.abs( heightRequired - iconInfo.height );

            final int currentValue = dw + dh;

            if ( currentValue < bestFoundValue )
            {
               bestIconInfo = iconInfo;
               bestFoundValue = currentValue;
            }
         }

         iconIds.add( bestIconInfo.iconId );
      }

      return iconIds;
   }


}
