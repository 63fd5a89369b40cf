/*
 * Result of a single parse; IntentRouter requires a non-null target and uses the URI and outcome.
 */
package app.intent.parse;

import android.net.Uri;

import app.launch.AppLaunchEvent;

public interface ParseResult {


    ParseOutcome getOutcome();

    AppLaunchEvent getTarget();

    boolean isValid();

    Uri getUri();
}
