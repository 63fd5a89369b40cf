/*
 * Value object with two texts and a shown flag; equals, hashCode and toString all use these three
 * fields.
 */
package app.util;

public final class NotificationEvent {

    public final String primaryText;
    public final String secondaryText;
    public final boolean isShown;

    public NotificationEvent(String primaryText, String secondaryText,
                             boolean isShown) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.isShown = isShown;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof NotificationEvent) {
                NotificationEvent event = (NotificationEvent)other;
                // Intrinsics.areEqual treats two null texts as equal and a null as unequal to any
                // string.
                if(kotlin.jvm.internal.Intrinsics.areEqual(this.primaryText, event.primaryText) && kotlin.jvm.internal.Intrinsics.areEqual(this.secondaryText, event.secondaryText)
                        && this.isShown == event.isShown) {
                    return true;
                }
            }

            return false;
        } else {
            // The same instance is always equal to itself.
            return true;
        }
    }

    @Override
    public int hashCode() {
        int primaryHash = this.primaryText != null ? this.primaryText.hashCode() : 0;
        int secondaryHash = this.secondaryText != null ? this.secondaryText.hashCode() : 0;
        // Example: both texts null and isShown true give (0 * 31 + 0) * 31 + 1 = 1.
        int result = (primaryHash * 31 + secondaryHash) * 31;
        return result + (this.isShown ? 1 : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("NotificationEvent(primaryText=").append(this.primaryText).append(", secondaryText=")
                .append(this.secondaryText).append(", isShown=").append(this.isShown).append(")").toString();
    }
}
