/*
 * Checked exception thrown when combined instruction data is missing or unusable.
 */
package app.guidance.instruction;

public class InstructionException extends Exception {

    public InstructionException(String string) {
        super(string);
    }
}
