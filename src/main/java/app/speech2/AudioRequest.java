/*
 * Empty marker type returned when a prompt is requested; it declares no members.
 */
package app.speech2;

public interface AudioRequest {

}
