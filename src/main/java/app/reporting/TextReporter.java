/*
 * Action that can also send text; ReporterDisposable calls its execute when a report subscription
 * is cancelled.
 */
package app.reporting;

import app.util.Action;

public interface TextReporter extends Action {

    void sendText(CharSequence text);
}
