/*
 * Shared two-argument function that builds a TextReport from a reporter and a message;
 * BiFunctionAdapter calls this instance from combineLatest in ReportTransformer.
 */
package app.reporting;

public final class TextReportFactory extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {

    public static final TextReportFactory instance = new TextReportFactory();

    public TextReportFactory() {
        super(2, TextReport.class, "<init>",
                "<init>(Lcom/obsatro/navui/systemport/systemcomponents/TextReporter;Ljava/lang/CharSequence;)V",
                0);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final TextReporter reporter = (TextReporter) p1;
        final CharSequence message = (CharSequence) p2;

        // A cast of null succeeds, so these checks make a null reporter or message throw before
        // the TextReport constructor runs its own checks.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reporter, "p1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "p2");

        return new TextReport(reporter, message);
    }
}
