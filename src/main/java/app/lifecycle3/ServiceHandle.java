/*
 * Marker type that adds no members to ObservableContext.
 */
package app.lifecycle3;

import app.context.ObservableContext;

public interface ServiceHandle extends ObservableContext {

}
