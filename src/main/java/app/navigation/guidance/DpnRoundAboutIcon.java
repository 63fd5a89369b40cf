/*
 * Value type holding one roundabout icon path per drive side, with equality, hashing and text
 * output all based on both paths. The one-argument constructor uses one path for both sides, as
 * DecisionPointIcons does for the U-turn entries.
 */
package app.navigation.guidance;

public final class DpnRoundAboutIcon {

    public final String rightHandDriveIcon;

    public final String leftHandDriveIcon;

    public DpnRoundAboutIcon(String rightHandDriveIcon, String leftHandDriveIcon) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rightHandDriveIcon, "rightHandDriveIcon");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(leftHandDriveIcon, "leftHandDriveIcon");
        this.rightHandDriveIcon = rightHandDriveIcon;
        this.leftHandDriveIcon = leftHandDriveIcon;
    }

    public DpnRoundAboutIcon(String icon) {
        this(icon, icon);
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise only another DpnRoundAboutIcon whose two paths
        // both match counts as equal.
        if (this != o) {
            boolean isEqual;
            if (o instanceof DpnRoundAboutIcon) {
                DpnRoundAboutIcon other = (DpnRoundAboutIcon)o;
                isEqual = kotlin.jvm.internal.Intrinsics.areEqual(this.rightHandDriveIcon, other.rightHandDriveIcon) && kotlin.jvm.internal.Intrinsics.areEqual(this.leftHandDriveIcon, other.leftHandDriveIcon);
                if (isEqual) {
                    return true;
                }
            }

            isEqual = false;
            return isEqual;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the path hashes as 31 * right + left; for example, hashes 2 and 5 give 67.
        // Equal icons have equal paths, so they always hash alike.
        int leftHash = 0;
        String icon = this.rightHandDriveIcon;
        int rightHash;
        if (icon != null) {
            rightHash = icon.hashCode();
        } else {
            rightHash = 0;
        }

        icon = this.leftHandDriveIcon;
        if (icon != null) {
            leftHash = icon.hashCode();
        }

        return rightHash * 31 + leftHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The printed label reads DpnRoundAboutInstructionIcon rather than the class name, so a
        // log search by class name will not find it.
        builder.append("DpnRoundAboutInstructionIcon(rightHandDriveIcon=");
        builder.append(this.rightHandDriveIcon);
        builder.append(", leftHandDriveIcon=");
        builder.append(this.leftHandDriveIcon);
        builder.append(")");
        return builder.toString();
    }
}
