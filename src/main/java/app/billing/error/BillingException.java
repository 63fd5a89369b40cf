/*
 * A billing error type with no state; extending Throwable directly makes it a checked throwable.
 */
package app.billing.error;

public final class BillingException extends Throwable {
}
