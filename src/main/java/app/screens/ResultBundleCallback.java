/*
 * Value consumer that stores the captured result bundle under the "results" key of the screen's
 * arguments whenever it is called; the accepted value itself is ignored.
 */
package app.screens;

import android.os.Bundle;

import app.data.ValueConsumer;

public final class ResultBundleCallback implements ValueConsumer {

    public final BaseScreen screen;

    public final Bundle resultBundle;

    public ResultBundleCallback(BaseScreen screen, Bundle resultBundle) {
        this.screen = screen;
        this.resultBundle = resultBundle;
    }

    @Override
    public final void accept(Object messenger) {
        BaseScreen screen = this.screen;
        Bundle resultBundle = this.resultBundle;
        screen.arguments.putBundle("results", resultBundle);
    }

}
