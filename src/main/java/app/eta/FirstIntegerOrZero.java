/*
 * Returns the first element of the list, or 0 when the list is empty. A null first element is
 * passed through unchanged.
 */
package app.eta;

import app.data.Mapper;

import java.io.Serializable;
import java.util.List;

public final class FirstIntegerOrZero implements Mapper<List<Integer>, Integer>, Serializable {
  public static final FirstIntegerOrZero INSTANCE = new FirstIntegerOrZero();

  @Override
  public Integer apply(final List<Integer> list) {
    return list.isEmpty() ? Integer.valueOf(0) : list.get(0);
  }
}
