/*
 * Marker type: an ObservableContext that adds no members.
 */
package contract;

import app.context.ObservableContext;

public interface PersonalizationContract extends ObservableContext {
}
