/*
 * Empty marker interface that declares no methods.
 */
package app.guidance.instructions;

public interface Hint {
}
