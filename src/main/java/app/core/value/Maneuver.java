package app.core.value;

/**
 * A maneuver with its current and next route instruction.
 */
public interface Maneuver {

  /**
   * Index of this maneuver.
   */
  int getIndex();

  RouteInstruction getCurrentInstruction();

  long getDistanceMeters();

  RouteInstruction getNextInstruction();

  String getInstruction();
}
