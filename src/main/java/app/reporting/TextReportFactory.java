package app.reporting;

/**
 * Two-argument function building a report from a reporter and a message.
 */
public final class TextReportFactory extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {

    public static final TextReportFactory instance = new TextReportFactory();

    public TextReportFactory() {
        super(2, TextReport.class, "<init>",
                "<init>(Lcom/obsatro/navui/systemport/systemcomponents/TextReporter;Ljava/lang/CharSequence;)V",
                0);
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final TextReporter p1 = (TextReporter) obj;
        final CharSequence p2 = (CharSequence) obj2;

        // Both arguments are null-checked, so a null reporter or message fails here rather than
        // later.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p1, "p1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p2, "p2");

        return new TextReport(p1, p2);
    }
}
