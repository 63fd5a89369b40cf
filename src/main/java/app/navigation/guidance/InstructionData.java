/*
 * Immutable value holding two style attribute ids, a text id and a flip flag, with equals,
 * hashCode and toString defined over all four fields.
 */
package app.navigation.guidance;

public final class InstructionData {

    public final int baseResAttr;
    public final int colorResAttr;
    public final int textId;
    public final boolean flip;

    public InstructionData(int baseResAttr, int colorResAttr, int textId, boolean flip) {
        this.baseResAttr = baseResAttr;
        this.colorResAttr = colorResAttr;
        this.textId = textId;
        this.flip = flip;
    }

    /**
     * Two instances are equal only when all four fields match; any other type, including null, is
     * unequal.
     */
    public boolean equals(final java.lang.Object o) {
        if (this == o) {
            return true;
        } else {
            if (o instanceof InstructionData) {
                InstructionData it = (InstructionData) o;
                if (baseResAttr == it.baseResAttr) {
                    if (colorResAttr == it.colorResAttr) {
                        if (textId == it.textId) {
                            if (flip == it.flip) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    public int hashCode() {
        // Standard 31-multiplier hash over the fields in declaration order, with flip as 1 or 0;
        // for example (1, 2, 3, true) gives ((1*31+2)*31+3)*31+1 = 31807. Large resource ids make
        // the int overflow wrap without error, and equal objects still hash equally.
        return (((baseResAttr * 31 + colorResAttr) * 31 + textId) * 31) + (flip ? 1 : 0);
    }

    public String toString() {
        return "InstructionData(baseResAttr=" + this.baseResAttr + ", colorResAttr=" + this.colorResAttr + ", textId=" + this.textId + ", flip=" + this.flip + ")";
    }
}
