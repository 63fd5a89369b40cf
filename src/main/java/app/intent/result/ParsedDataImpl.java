/*
 * Holds an app context behind the empty ParsedData marker interface and adds no behavior.
 */
package app.intent.result;

import app.context.AppContext;

public class ParsedDataImpl implements ParsedData {
    public final AppContext appContext;

    public ParsedDataImpl(AppContext appContext) {
        this.appContext = appContext;
    }

}
