package app.core.value;

/**
 * A signpost of an instruction: its toward and directional labels, their phonetics and language
 * codes, and the shields shown on it.
 */
public interface LaneGuidance2 {

    String getTowardLabel();

    String getTowardLabelPhonetic();

    String getTowardLangCode();

    String getDirectionalLabel();

    String getDirectionalPhonetic();

    String getDirectionalLangCode();

    RoadForm getPrilaRia();
}
