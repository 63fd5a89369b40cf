/*
 * Holds six route colours that are set and read through the ViewportAdapter zoom, padding and size
 * methods, each bound to one colour field. Integer.MIN_VALUE marks a colour as unset, and toString
 * prints it as NOTSET.
 */
package app.map.v2;

import app.mapview.ViewportSettings;

public class RouteTubeColors implements ViewportSettings.ViewportAdapter {
    /**
     * Every field starts at Integer.MIN_VALUE. A colour that really equals 0x80000000 cannot be
     * told apart from unset.
     */
    public int routeTubeColor = Integer.MIN_VALUE;
    public int routeTubeUnderlayColor = Integer.MIN_VALUE;
    public int instructionArrowColor = Integer.MIN_VALUE;
    public int instructionArrowHighlightColor = Integer.MIN_VALUE;
    public int bubbleBackgroundColor = Integer.MIN_VALUE;
    public int bubbleTextColor = Integer.MIN_VALUE;

    /**
     * Reads routeTubeColor, the field that setMinZoom writes, so those two calls round-trip.
     */
    @Override
    public int getZoomLevel() {
        return this.routeTubeColor;
    }

    /**
     * Writes bubbleTextColor, which getMinZoom reads back.
     */
    @Override
    public void setZoomLevel(int color) {
        this.bubbleTextColor = color;
    }

    @Override
    public void setMinZoom(int color) {
        this.routeTubeColor = color;
    }

    /**
     * instructionArrowHighlightColor has no getter in this class and shows only in toString.
     */
    @Override
    public void setMaxZoom(int color) {
        this.instructionArrowHighlightColor = color;
    }

    @Override
    public int getMinZoom() {
        return this.bubbleTextColor;
    }

    /**
     * setPadding and getPadding both use bubbleBackgroundColor.
     */
    @Override
    public void setPadding(int color) {
        this.bubbleBackgroundColor = color;
    }

    @Override
    public int getPadding() {
        return this.bubbleBackgroundColor;
    }

    /**
     * instructionArrowColor, and routeTubeUnderlayColor below, are likewise only visible in
     * toString.
     */
    @Override
    public void setWidth(int color) {
        this.instructionArrowColor = color;
    }

    @Override
    public void setHeight(int color) {
        this.routeTubeUnderlayColor = color;
    }

    @Override
    public String toString() {
        // Lists all six colours in a fixed order, as lowercase hex without leading zeros, or
        // NOTSET. For example, routeTubeColor 0xFF00FF00 prints as "RouteTubeColor: ff00ff00".
        StringBuilder stringBuilder = new StringBuilder("RouteTubeColor: ");
        if (this.routeTubeColor == Integer.MIN_VALUE) {
            stringBuilder = stringBuilder.append("NOTSET");
        } else {
            stringBuilder = stringBuilder.append(Integer.toHexString(this.routeTubeColor));
        }
        stringBuilder = stringBuilder.append(", RouteTubeUnderlayColor: ");
        if (this.routeTubeUnderlayColor == Integer.MIN_VALUE) {
            stringBuilder = stringBuilder.append("NOTSET");
        } else {
            stringBuilder = stringBuilder.append(Integer.toHexString(this.routeTubeUnderlayColor));
        }
        stringBuilder = stringBuilder.append(", InstructionArrowColor: ");
        if (this.instructionArrowColor == Integer.MIN_VALUE) {
            stringBuilder = stringBuilder.append("NOTSET");
        } else {
            stringBuilder = stringBuilder.append(Integer.toHexString(this.instructionArrowColor));
        }
        stringBuilder = stringBuilder.append(", InstructionArrowHighlightColor: ");
        if (this.instructionArrowHighlightColor == Integer.MIN_VALUE) {
            stringBuilder = stringBuilder.append("NOTSET");
        } else {
            stringBuilder = stringBuilder.append(Integer.toHexString(this.instructionArrowHighlightColor));
        }
        stringBuilder = stringBuilder.append(", BubbleBackgroundColor: ");
        if (this.bubbleBackgroundColor == Integer.MIN_VALUE) {
            stringBuilder = stringBuilder.append("NOTSET");
        } else {
            stringBuilder = stringBuilder.append(Integer.toHexString(this.bubbleBackgroundColor));
        }
        stringBuilder = stringBuilder.append(", BubbleTextColor: ");
        if (this.bubbleTextColor == Integer.MIN_VALUE) {
            stringBuilder = stringBuilder.append("NOTSET");
        } else {
            stringBuilder = stringBuilder.append(Integer.toHexString(this.bubbleTextColor));
        }
        return stringBuilder.toString();
    }


}
