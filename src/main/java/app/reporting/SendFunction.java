/*
 * Shared function that casts its argument to TextReport, sends the message through that report's
 * reporter and returns Unit.
 */
package app.reporting;

public final class SendFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {

    public static final SendFunction instance = new SendFunction();

    public SendFunction() {
        super(1, TextReport.class, "send", "send()V", 0);
    }

    @Override
    public final Object invoke(final Object value) {
        final TextReport report = (TextReport) value;

        // A non-TextReport argument fails at the cast above, and a null one passes the cast and
        // throws here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(report, "p1");
        report.reporter.sendText(report.message);

        return kotlin.Unit.INSTANCE;
    }
}
