package app.reporting;

/**
 * Function object that sends a report's message through its reporter.
 */
public final class SendFunction extends o0.v.c.j implements o0.v.b.l<TextReport, o0.o> {

    public static final SendFunction instance = new SendFunction();

    public SendFunction() {
        super(1, TextReport.class, "send", "send()V", 0);
    }

    @Override
    public final Object g(final Object value) {
        final TextReport report = (TextReport) value;

        // Rejects a null report before it is dereferenced.
        o0.v.c.k.e(report, "p1");
        report.reporter.sendText(report.message);

        return o0.o.a;
    }
}
