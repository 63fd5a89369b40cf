/*
 * Failure outcomes, each carrying a fixed integer code: 2, 3 or 4.
 */
package app.context;

public enum FailureCode {
   FAIL_AND_RETRY(2),
   FAIL(3),
   SUBSCRIPTION_ENDED(4);

   public final int code;

   private FailureCode(int value) {
      this.code = value;
   }
}
