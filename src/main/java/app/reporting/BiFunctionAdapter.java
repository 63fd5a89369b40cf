/*
 * Adapts the shared TextReportFactory to an RxJava BiFunction so combineLatest in
 * ReportTransformer can turn a reporter and a message into a TextReport.
 */
package app.reporting;

public final class BiFunctionAdapter implements io.reactivex.functions.BiFunction {

    public BiFunctionAdapter(final kotlin.jvm.functions.Function2 function) {
        super();
    }

    @Override
    public final Object apply(final Object reporter, final Object message) {
        return TextReportFactory.instance.invoke(reporter, message);
    }
}
