/*
 * Pairs a drawable descriptor used as the text source with a StyleProvider. It also defines
 * TextAttributes, a mutable set of colour, text size and padding values that a provider fills in
 * for a Context.
 */
package app.telrirex;

import app.navigation.instruction.drawable.DrawableDescriptor;

public class PrilaRiaStyle {
    public final DrawableDescriptor textSource;
    public final StyleProvider provider;

    public static final class TextAttributes {
        public int textColor = 0;
        /**
         * Defaults to -1, while every other attribute defaults to 0.
         */
        public int chineseTextSize = -1;
        public int paddingStart = 0;
        public int paddingTop = 0;
        public int paddingEnd = 0;
        public int paddingBottom = 0;

        public TextAttributes() {
        }

        @Override
        public String toString() {
            // Prints the values under m-prefixed labels that differ from the field names.
            return "PrilaRiaTextAttributes{mTextColor=" + this.textColor + ", mChineseTextSize=" + this.chineseTextSize + ", mPaddingStart=" + this.paddingStart + ", mPaddingTop=" + this.paddingTop + ", mPaddingEnd=" + this.paddingEnd + ", mPaddingBottom=" + this.paddingBottom + '}';
        }
    }

    public PrilaRiaStyle(DrawableDescriptor textSource, StyleProvider provider) {
        this.textSource = textSource;
        this.provider = provider;
    }
}
