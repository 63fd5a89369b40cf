package app.core;

import java.io.Serializable;

/**
 * Serializable attribute identified by its name.
 */
public interface Attribute extends Serializable {

  /**
   * Name of attribute.
   */
  String getName();
}
