package com.obsatro.navui.taskkit.location;

import android.util.SparseArray;

import app.core.FuelStationWaypoint;
import app.core.MscContext;
import app.core.Place2;

import java.util.Arrays;
import java.util.List;

/**
 * Task for resolving and loading icons.
 * 
 */
public interface IconAssetTask extends MscContext {
    /**
     * Returns the text to show for a place; it is declared before the nested types but is an
     * ordinary abstract method of the task.
     */
    String resolveDisplayName(Place2 location);
    
    /**
     * The dpi resolution of the icon.
     *
     */
    enum IconDensity {
        /**
         * UNDEFINED is the first constant, so its ordinal is 0 and the density ordinals rise from
         * LDPI at 1 to XXXHDPI at 6; reordering the constants changes any stored or compared
         * ordinals.
         */
        UNDEFINED,
        /**
         * Lowest named density.
         */
        LDPI,
        MDPI,
        HDPI,
        XHDPI,
        XXHDPI,
        /**
         * Highest named density; new densities added after it keep the existing ordinals
         * unchanged.
         */
        XXXHDPI
    }
    
    /**
     * The display flag bitmap.
     * 
     */
    enum DisplayFlag {
        /**
         * Each flag owns one distinct bit, so flags combine with bitwise OR into one int mask; for
         * example TWO_DIMENSIONAL, NIGHT and MAP together give 0x1 | 0x4 | 0x20 = 0x25.
         */
        TWO_DIMENSIONAL(0x1),
        THREE_DIMENSIONAL(0x2),
        NIGHT(0x4),
        DAY(0x8),
        HIGHLIGHTED(0x10),
        MAP(0x20),
        LIST(0x40),
        STACKED(0x80),
        ON_ROUTE(0x100),
        OFF_ROUTE(0x200),
        GUIDANCE(0x400),
        INSTRUMENT_CLUSTER_DISPLAY(0x800),
        HEAD_UP_DISPLAY(0x1000),
        /**
         * NOT_HIGHLIGHTED and NOT_STACKED are separate bits from HIGHLIGHTED and STACKED, so a
         * mask can state the absence of a property explicitly rather than by a cleared bit.
         */
        NOT_HIGHLIGHTED(0x2000),
        /**
         * The highest bit used is 0x4000, so the full set fits in the low 15 bits of an int.
         */
        NOT_STACKED(0x4000);
        
        /**
         * Maps a single bit value back to its constant; a combined mask such as 0x25 is not a key
         * and looks up as absent.
         */
        public static final SparseArray<DisplayFlag> BY_VALUE = new SparseArray<DisplayFlag>();
        static {
            // Filled once when the enum class initialises, so the lookup is complete before any
            // caller can reach it; every value is unique, so no entry overwrites another.
            for (DisplayFlag i : DisplayFlag.values()) {
                BY_VALUE.put(i.value, i);
            }
        }
        
        /**
         * The bit for this flag, tested against a mask with a bitwise AND.
         */
        public final int value;
        
        DisplayFlag(int value) {
            this.value = value;
        }
    }

    /**
     * Immutable rectangle in integer pixel coordinates, with left and top as the start edges and
     * right and bottom as the end edges.
     */
    final class IconRect {
        public final int bottom;
        public final int left;
        public final int right;
        public final int top;
        
        /**
         * The parameter order is left, top, right, bottom, which differs from the order the fields
         * are declared in; the arguments are stored without checking that right is not less than
         * left or bottom not less than top.
         */
        public IconRect(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
        
        /**
         * The height is bottom minus top; for example a top of 10 and a bottom of 42 give 32, and
         * an inverted rectangle gives a negative value.
         */
        public int getHeight() {
            return (this.bottom - this.top);
        }
        
        /**
         * The width is right minus left, with the same sign rule as the height.
         */
        public int getWidth() {
            return (this.right - this.left);
        }
        
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            // The exact class is compared rather than checked with instanceof, so equality never
            // holds across different runtime classes.
            if (o == null || getClass() != o.getClass())
                return false;
            IconRect iconRect = (IconRect) o;
            return (this.left == iconRect.left && this.top == iconRect.top
                    && this.right == iconRect.right && this.bottom == iconRect.bottom);
        }
        
        @Override
        public int hashCode() {
            // Combines the four edges in a fixed order with the factor 31, so rectangles that are
            // equal under equals always hash equally and swapping two edges usually changes the
            // hash.
            int result = 31 * Integer.valueOf(this.left).hashCode()
                    + Integer.valueOf(this.top).hashCode();
            result = 31 * result + Integer.valueOf(this.right).hashCode();
            result = 31 * result + Integer.valueOf(this.bottom).hashCode();
            return result;
        }
        
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("IconRect{");
            // The labels use an m-prefixed style that does not match the public field names; only
            // the logged text is affected.
            sb.append("mLeft=").append(this.left);
            sb.append(", mTop=").append(this.top);
            sb.append(", mRight=").append(this.right);
            sb.append(", mBottom=").append(this.bottom);
            sb.append(", width=").append(getWidth());
            sb.append(", height=").append(getHeight());
            sb.append('}');
            return sb.toString();
        }
    }
    
    /**
     * Data object to hold information about a certain icon.
     * 
     */
    interface IconInfo2 {
        /**
         * Returns a bit mask built from DisplayFlag values.
         */
        int getFlags();
        
        IconDensity getDensity();
        
        IconRect getRect();
        
        int getScale();
        
        String getName();
        
        /**
         * The icon height in pixels, kept separate from the height of the rectangle returned by
         * getRect.
         */
        int getHeightPx();

        /**
         * Get the index of this icon.
         * 
         * @return the index of this item.
         */
        int getIndex();
    }
    
    /**
     * Callback used to choose the correct icon.
     * 
     */
    @FunctionalInterface
    public interface IconInfoSelector {
        /**
         * In case multiple icons match, this method is called so the correct one can be selected.
         * 
         * @param options the options defining an icon.
         * @return One of the icons in the options.
         */
        IconInfo2 select(List<IconInfo2> options);
    }

   /**
    * Resource data for a specific icon.
    * 
    */
   public static final class IconData {
       /**
        * The density is a plain int here, not an IconDensity value.
        */
       public final int density;
       public final boolean tinted;
       /**
        * Holds a private copy of the image bytes, but the field is public and the array it holds
        * can still be changed by other code.
        */
       public final byte[] imageBytes;
       public final String name;
       public final int width;
       public final int height;
       public final IconRect bounds;

       /**
        * imageBytes must not be null because its length is read first, which throws on a null
        * array. The rect may be null here, but equals and hashCode would then throw.
        */
       public IconData(byte[] imageBytes, int width, int height, int density, boolean tinted, final String name, IconRect rect) {
           super();
           // The bytes are copied so that later changes to the caller's array do not alter this
           // object or its hash.
           this.imageBytes = new byte[imageBytes.length];
           System.arraycopy(imageBytes, 0, this.imageBytes, 0, imageBytes.length);
           this.width = width;
           this.height = height;
           this.density = density;
           this.tinted = tinted;
           this.name = name;
           this.bounds = rect;
       }
       
       @Override 
       public boolean equals(Object o) {
           if (this == o)
               return true;
           if (o == null || getClass() != o.getClass())
               return false;
           IconData iconData = (IconData) o;
           // Compares the image content element by element rather than by array identity.
           if (!Arrays.equals(this.imageBytes, iconData.imageBytes))
               return false;
           if (this.width != iconData.width || this.height != iconData.height
               || this.density != iconData.density || this.tinted != iconData.tinted) {
               return false;
           }
           // The name may be null and two null names count as equal; the bounds, however, are
           // dereferenced without a null check.
           return (this.name != null ? this.name.equals(iconData.name) : iconData.name == null) 
               && (this.bounds.equals(iconData.bounds));
       }
       
       @Override 
       public int hashCode() {
           // The hash uses Arrays.hashCode so that it matches the content-based comparison in
           // equals.
           int result = Arrays.hashCode(this.imageBytes);
           result = 31 * result + Integer.valueOf(this.width).hashCode();
           result = 31 * result + Integer.valueOf(this.height).hashCode();
           result = 31 * result + Integer.valueOf(this.density).hashCode();
           result = 31 * result + Boolean.valueOf(this.tinted).hashCode();
           result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
           // This throws when bounds is null, matching equals.
           result = 31 * result + this.bounds.hashCode();
           return result;
       }
   }

    /**
     * Callback for icon loading.
     * 
     */
    interface IconListener {
        void onIconLoaded(String iconUri);
    }

    /**
     * Loading callback interface.
     * 
     */
    interface IconReadyCallback {
        /**
         * Receives the resolved icon data after a requestIcon call.
         */
        void onIconReady(IconData data);
    }

    /**
     * Resolves the icon source of a waypoint.
     * 
     * @param waypoint information to resolve name.
     * @return the resolved name.
     */
    String resolveSource(FuelStationWaypoint waypoint);

    /**
     * Resolves the icon path of a waypoint.
     * 
     * @param waypoint information to resolve name.
     * @param useDisabled use the disabled version.
     * @return the resolved path.
     */
    String resolveIconPath(FuelStationWaypoint waypoint, boolean useDisabled);

    /**
     * Load icon resource from the application
     * 
     * @param iconPath path where to find the icon.
     * @param shouldTint whether to tint the icon or not.
     * @param densityDpi screen density.
     * @param density the density value.
     * @param callback listener for the loading.
     */
    void loadIcon(String iconPath, boolean shouldTint, final String densityDpi, int density,
            IconListener callback);

    /**
     * Request an icon.
     * 
     * @param iconInfoIndex index of the icon information.
     * @param infoSelector selector in case multiple icons match.
     * @param callback called once the icon is ready.
     */
    void requestIcon(String iconInfoIndex, IconInfoSelector infoSelector, IconReadyCallback callback);
}
