/*
 * Delivers a pending dialog result to the screen's onResult. The result is stored in the screen's
 * arguments Bundle under two keys. The handled flag makes the check run once per dispatcher
 * instance. The keys are removed and the arguments are pushed back through sendArguments before
 * onResult fires, so the result is not seen again.
 */
package app.dialog.result;

import android.os.Bundle;

import app.context.ResultListener;
import app.context.ScreenComponent;
import app.screens.BaseScreen;

public class DialogResultDispatcher {
    public boolean handled = false;

    public void handleDialogResult(ScreenComponent screenComponent) {
        // handled becomes true even when no result is waiting, so a later call on the same
        // instance does nothing. If only one of the two keys is present, nothing is delivered.
        if (!this.handled) {
            this.handled = true;
            BaseScreen baseScreen = (BaseScreen) screenComponent;
            Bundle arguments = baseScreen.getArguments();
            if (arguments != null && arguments.containsKey("dialog-result-result-code") && arguments.containsKey("dialog-result-data")) {
                if (screenComponent instanceof ResultListener) {
                    int resultCode = arguments.getInt("dialog-result-result-code");
                    Bundle bundle = arguments.getBundle("dialog-result-data");
                    arguments.remove("dialog-result-result-code");
                    arguments.remove("dialog-result-data");
                    baseScreen.arguments = arguments;
                    baseScreen.sendArguments();
                    ((ResultListener) screenComponent).onResult(resultCode, bundle);
                    return;
                }
                throw new IllegalStateException("Dialog result was set, but this screen is not a dialog result listener");
            }
        }
    }
}
