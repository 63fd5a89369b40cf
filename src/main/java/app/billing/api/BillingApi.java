/*
 * Marker interface that adds no members beyond those ObservableContext declares.
 */
package app.billing.api;

import app.context.ObservableContext;

public interface BillingApi extends ObservableContext {
}
