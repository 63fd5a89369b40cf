/*
 * Checked error thrown when a request cannot be mapped, such as an unknown category.
 */
package app.content.mapping;

public class MappingException extends Exception {

	public MappingException(String message) {
		super(message);
	}
}
