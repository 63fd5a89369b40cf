package com.obsatro.navui.controlport;

import app.text.Control;
import app.util.Dimensions;

/**
 * A label that can display road shields.
 */
public interface NavPrilaRiaLabel extends Control<NavLabel.Attribute>, NavLabel {

    /**
     * Calculator used to determine the size of a string.
     */
    interface SizeCalculator {

        /**
         * Returns size of the string.
         *
         * @param string that need to be measured.
         * @return the size of the string in pixels.
         */
        Dimensions measureSize(String string);

        /**
         * Returns the padding in pixels.
         *
         * @return the padding in pixels
         */
        int getPadding();

        /**
         * Returns the full size of the string including padding.
         *
         * @param string that need to be measured.
         * @return the full size of the string in pixels.
         */
        Dimensions measureFullSize(String string);
    }

    /**
     * Size calculator that measures every string as zero size and uses no padding.
     */
    class DefaultSizeCalculator implements SizeCalculator {

        /**
         * Every string measures as 0 by 0 regardless of content, so layouts relying on this
         * calculator reserve no space for shields.
         */
        @Override
        public Dimensions measureSize(String string) {
            return new Dimensions(0, 0);
        }

        /**
         * Also 0 by 0, consistent with getPadding() returning 0; full size equals plain size plus
         * no padding.
         */
        @Override
        public Dimensions measureFullSize(String string) {
            return new Dimensions(0, 0);
        }

        /**
         * No padding, so measureFullSize and measureSize agree for every input.
         */
        @Override
        public int getPadding() {
            return 0;
        }
    }

    /**
     * Get the size calculator.
     *
     * @return The SizeCalculator used to measure the size of a string.
     */
    SizeCalculator getSizeCalculator();

    /**
     * Sets the max height of road shields.
     *
     * @param maxHeight The max height available for road shield height.
     */
    void setMaxPrilaRiaHeight(int maxHeight);
}
