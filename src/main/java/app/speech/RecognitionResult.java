/*
 * Immutable value holding one recognized text. Equality, hash code and string form depend only on
 * that text, so two results with the same text are interchangeable.
 */
package app.speech;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents single recognition result.
 *
 */
public final class RecognitionResult {

    public final String text;

    public RecognitionResult(final String text) {

        super();

        // A null text is rejected by the Kotlin check, so text is never null once the object
        // exists.
        Intrinsics.checkNotNullParameter(text, "text");

        this.text = text;
    }

    @Override
    public boolean equals(final Object other) {

        if (this != other) {

            if (other instanceof RecognitionResult) {

                RecognitionResult result = (RecognitionResult) other;

                if (Intrinsics.areEqual(this.text, result.text)) {

                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
	public int hashCode() {
        return this.text != null ? this.text.hashCode() : 0;
    }

    @Override
	public String toString() {
        return "RecognitionResult(text=" + this.text + ")";
    }
}
