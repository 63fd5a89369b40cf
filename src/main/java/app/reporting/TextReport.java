/*
 * Immutable pair of a reporter and the message it should send, built by TextReportFactory and
 * consumed by SendFunction. Both fields are checked for null in the constructor, and equality and
 * hashing use both.
 */
package app.reporting;

public final class TextReport {

    public final TextReporter reporter;

    public final CharSequence message;

    public TextReport(final TextReporter reporter, final CharSequence message) {
        // A null reporter or message throws here, so every instance holds two non-null fields.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reporter, "reporter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");

        this.reporter = reporter;
        this.message = message;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TextReport(reporter=");
        sb.append(reporter);
        sb.append(", message=");
        sb.append(message);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        TextReporter reporter = this.reporter;
        int result = 0;
        // Result is the reporter hash times 31 plus the message hash; for hashes 2 and 5 this
        // gives 2 * 31 + 5 = 67.
        int result1 = (reporter != null ? reporter.hashCode() : 0) * 31;

        CharSequence message = this.message;
        result = result1 + (message != null ? message.hashCode() : 0);

        return result;
    }

    @Override
    public boolean equals(final Object other) {
        boolean result = false;
        boolean partialResult;

        if (this != other) {
            if (!(other instanceof TextReport)) {
                partialResult = false;
            } else {
                final TextReport otherObject = (TextReport) other;
                TextReporter reporter = this.reporter;
                TextReporter otherReporter = otherObject.reporter;
                partialResult = kotlin.jvm.internal.Intrinsics.areEqual(reporter, otherReporter);
            }

            // partialResult is true only after the instanceof branch succeeded, so the cast below
            // cannot fail.
            if (partialResult) {
                final CharSequence message = this.message;
                final CharSequence partialMessage = 
                        ((TextReport)other).message;

                // Messages are compared with equals, so a String and a StringBuilder holding the
                // same text are not equal.
                result = kotlin.jvm.internal.Intrinsics.areEqual(message, partialMessage);
            }
        } else {
            result = true;
        }

        return result;
    }
}
