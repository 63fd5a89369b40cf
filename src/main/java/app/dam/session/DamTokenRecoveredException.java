/*
 * Exception reported when a DAM token fetch succeeds after earlier failures, carrying how many
 * failures preceded it; equality and hash depend only on that count.
 */
package app.dam.session;

public final class DamTokenRecoveredException extends Exception {
    public final int errorCount;

    public DamTokenRecoveredException(int errorCount) {
        // For example, two counted failures give the message "DAM token retrieved after 2
        // attempts" and an errorCount of 2.
        super("DAM token retrieved after " + errorCount + " attempts");
        this.errorCount = errorCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DamTokenRecoveredException) {
                DamTokenRecoveredException that = (DamTokenRecoveredException) other;
                if (this.errorCount == that.errorCount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.errorCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DamTokenRecoveredException(errorCount=");
        return builder.append(this.errorCount).append(")").toString();
    }
}
