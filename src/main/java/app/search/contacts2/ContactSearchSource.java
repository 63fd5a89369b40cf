package app.search.contacts2;

/**
 * Source of contacts from the system contacts provider
 */
public interface ContactSearchSource {
	
  /**
   * Outcome of updating a system contact
   */
  enum UpdateResult {
	/**
	 * Result values in declaration order; code that uses their ordinals relies on this order.
	 */
	INVALID,
	REJECTED_EQUALS,
	  UPDATED }
}
