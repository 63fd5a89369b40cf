/*
 * Searches for a location from a parse outcome; as an Action it also runs its task through
 * execute.
 */
package app.locationsearch;

import app.intent.parse.ParseOutcome;
import app.util.Action;

public interface LocationSearchController extends Action {
    void search(ParseOutcome parseOutcome);
}
