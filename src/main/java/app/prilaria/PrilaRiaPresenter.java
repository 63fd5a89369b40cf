/*
 * Combines an observable context with asynchronous shield label loading in one type.
 */
package app.prilaria;

import app.context.ObservableContext;

/**
 * Declares no members of its own; implementers must supply loadLabels.
 */
public interface PrilaRiaPresenter
        extends ObservableContext, PrilaRiaLabelLoader {
}
