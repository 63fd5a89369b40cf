package app.reporting;

/**
 * Consumer that sends each emitted report.
 */
public final class SendAction implements m0.a.g0.f {

    public SendAction(final o0.v.b.l function) {
        super();
    }

    @Override
    public final void e(final Object report) {
        // The function passed to the constructor is ignored; the shared send function is always
        // used.
        SendFunction.instance.g(report);
    }
}
