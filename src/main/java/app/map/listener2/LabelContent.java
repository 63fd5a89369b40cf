/*
 * Label content in one of three forms: Empty, plain Text, or Rich text with an icon URI and a
 * background colour. Text and Rich compare and hash by all their fields, while Empty keeps Object
 * identity equality, so two separately built Empty values are not equal to each other.
 */
package app.map.listener2;

import java.net.URI;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

abstract public class LabelContent {
    // The marker is unused; subclasses pass null.
    public LabelContent(DefaultConstructorMarker marker) {}
    public static final class Empty extends LabelContent {
        /**
         * Shared instance; because Empty does not override equals, comparisons against it succeed
         * only for this same object.
         */
        public static final Empty EMPTY = new Empty();

        public Empty() {
            super(null);
        }
    }
    public static final class Text extends LabelContent {
        public Text(String text) {
            super(null);
            // Rejects a null text at construction, so text is never null afterwards despite the
            // null check in hashCode.
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LabelContent.Text) {
                    LabelContent.Text otherText = (LabelContent.Text)other;
                    if (Intrinsics.areEqual(this.text, otherText.text)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return this.text != null ? this.text.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Text(text=" + this.text + ")";
        }

        public final String text;
    }

    public static final class Rich extends LabelContent {
        public Rich(String text, URI iconURI, int iconBackgroundColor) {
            super(null);
            // Both text and icon URI must be non-null; the colour is a plain int with no range
            // check.
            Intrinsics.checkNotNullParameter(text, "text");
            Intrinsics.checkNotNullParameter(iconURI, "iconURI");
            this.text = text;
            this.iconUri = iconURI;
            this.iconBackgroundColor = iconBackgroundColor;
        }

        public final String text;
        public final URI iconUri;

        public final int iconBackgroundColor;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof LabelContent.Rich) {
                    LabelContent.Rich otherRich = (LabelContent.Rich)other;
                    // Equal only when text, URI and colour all match; two Rich values with equal
                    // text but different colours differ.
                    if (Intrinsics.areEqual(this.text, otherRich.text) && Intrinsics.areEqual(this.iconUri, otherRich.iconUri) && this.iconBackgroundColor == otherRich.iconBackgroundColor) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int textHash = this.text != null ? this.text.hashCode() : 0;
            // Combines fields as (31·textHash + uriHash)·31 + colour; for example, hashes 1 and 2
            // with colour 3 give (31+2)·31+3 = 1026.
            int result = 31 * textHash;
            URI uri = this.iconUri;
            return (result + (uri != null ? uri.hashCode() : 0)) * 31 + this.iconBackgroundColor;
        }

        @Override
        public String toString() {
            return "Rich(text=" + this.text + ", iconURI=" + this.iconUri + ", iconBackgroundColor=" + this.iconBackgroundColor + ")";
        }
    }
}
