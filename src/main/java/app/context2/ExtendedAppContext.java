/*
 * Marker subtype of AppContext that adds no members of its own.
 */
package app.context2;

import app.context.AppContext;

public interface ExtendedAppContext extends AppContext {

}
