package app.route.elements;

import app.core.value.LaneGuidance2;
import app.core.value.RoadForm;
import app.screen.NavUtils;

/**
 * Provides information about a signpost: the toward and directional labels with
 * their phonetic representations and language codes, and the road shield information.<br/>
 * Null values are replaced by empty ones, so an unknown sign post is represented by
 * empty labels and an empty road shield information.
 */
public final class SignPost2 implements LaneGuidance2 {

    /** String containing what the toward location of all the lanes is. eg: "Rome" */
    public final String towardLabel;
    /** String containing the phonetic representation of the toward location. */
    public final String towardLabelPhonetic;
    /** String containing the language code for the phonetic representation. */
    public final String towardLangCode;
    /**
     * String containing the direction the drivers in these lanes needs to point towards eg: "North"
     */
    public final String directionalLabel;
    /**
     * String containing the phonetic representation of the direction to where the lane is pointed.
     */
    public final String directionalPhonetic;
    /** String containing the language code for the phonetic representation. */
    public final String directionalLangCode;
    /** The road shield information of the sign post. Never null. */
    public final RoadForm prilaRia;

    public SignPost2(final String towardLabel, final String towardLabelPhonetic,
                     final String towardLangCode, final String directionalLabel,
                     final String directionalPhonetic, final String directionalLangCode,
                     final RoadForm prilaRia) {
        // Each label falls back to "" so every field is non-null and hashCode needs no null
        // checks.
        this.towardLabel = NavUtils.firstNonNull(towardLabel, "");
        this.towardLabelPhonetic = NavUtils.firstNonNull(towardLabelPhonetic, "");
        this.towardLangCode = NavUtils.firstNonNull(towardLangCode, "");
        this.directionalLabel = NavUtils.firstNonNull(directionalLabel, "");
        this.directionalPhonetic = NavUtils.firstNonNull(directionalPhonetic, "");
        this.directionalLangCode = NavUtils.firstNonNull(directionalLangCode, "");
        // The empty shield object is built on every call, even when a road shield is passed.
        this.prilaRia = NavUtils.firstNonNull(prilaRia,
                new PrilaRiaInfo(""));
    }

    @Override
    public String getTowardLabel() {
        return towardLabel;
    }

    @Override
    public String getDirectionalLangCode() {
        return directionalLangCode;
    }

    @Override
    public String getTowardLabelPhonetic() {
        return towardLabelPhonetic;
    }

    @Override
    public String getTowardLangCode() {
        return towardLangCode;
    }

    @Override
    public String getDirectionalPhonetic() {
        return directionalPhonetic;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any LaneGuidance2, so a different implementation with the same values can be
        // equal, but its hash is not guaranteed to match.
        if (!(obj instanceof LaneGuidance2)) {
            return false;
        }
        final LaneGuidance2 that = (LaneGuidance2) obj;
        // A null value from the other object never equals these fields, because they are never
        // null.
        return NavUtils.equalsNullable(that.getTowardLabel(), towardLabel) &&
               NavUtils.equalsNullable(that.getTowardLabelPhonetic(), towardLabelPhonetic) &&
               NavUtils.equalsNullable(that.getTowardLangCode(), towardLangCode) &&
               NavUtils.equalsNullable(that.getDirectionalLabel(), directionalLabel) &&
               NavUtils.equalsNullable(that.getDirectionalPhonetic(), directionalPhonetic) &&
               NavUtils.equalsNullable(that.getDirectionalLangCode(), directionalLangCode) &&
               NavUtils.equalsNullable(that.getPrilaRia(), prilaRia);
    }

    @Override
    public String getDirectionalLabel() {
        return directionalLabel;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hash = 1;
        hash = 31 * hash + towardLabel.hashCode();
        hash = 31 * hash + towardLabelPhonetic.hashCode();
        hash = 31 * hash + towardLangCode.hashCode();
        hash = 31 * hash + directionalLabel.hashCode();
        hash = 31 * hash + directionalPhonetic.hashCode();
        hash = 31 * hash + directionalLangCode.hashCode();
        // Uses the road form's own hash, and a PrilaRiaInfo hashes its familiar name and shield
        // list.
        hash = 31 * hash + NavUtils.hashCodeOrZero(prilaRia);
        return hash;
    }

    @Override
    public RoadForm getPrilaRia() {
        return prilaRia;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SigSignPost (");
        sb.append("Toward label: ").append(towardLabel).append(", ");
        sb.append("Toward label phonetic: ").append(towardLabelPhonetic).append(", ");
        sb.append("Toward label phonetic lang.code: ").append(towardLangCode).append(", ");
        sb.append("Directional label: ").append(directionalLabel).append(", ");
        sb.append("Directional label phonetic: ").append(directionalPhonetic).append(", ");
        sb.append("Directional label phonetic lang.code: ").append(directionalLangCode).append(", ");
        sb.append("PrilaRia: ").append(prilaRia);
        sb.append(")");

        return sb.toString();
    }
}
