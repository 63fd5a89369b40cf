package app.core.value;

/**
 * A road sign with a value, a name, an importance and a style.
 */
public interface RoadSign {

  int getValue();

  String getName();

  SignImportance getImportance();

  SignStyle getStyle();

  /**
   * Importance level of a road sign.
   */
  enum SignImportance {
    HIGH, LOW
  }

  /**
   * Visual style used to draw the sign.
   */
  enum SignStyle {
    NORMAL, USA, CANADA, ROUND, SQUARE
  }
}
