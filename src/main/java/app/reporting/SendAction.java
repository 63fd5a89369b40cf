/*
 * RxJava Consumer that hands each emitted TextReport to SendFunction, which sends the message
 * through that report's reporter.
 */
package app.reporting;

public final class SendAction implements io.reactivex.functions.Consumer {

    public SendAction(final kotlin.jvm.functions.Function1 function) {
        super();
    }

    @Override
    public final void accept(final Object report) {
        SendFunction.instance.invoke(report);
    }
}
