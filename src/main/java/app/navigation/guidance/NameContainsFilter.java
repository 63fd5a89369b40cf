/*
 * Predicate that accepts a location when its name occurs inside the stored string, not the
 * reverse: a stored "Main Street" accepts a candidate named "Main".
 */
package app.navigation.guidance;

import app.core.Location2;
import app.data.Predicate;

public final class NameContainsFilter implements Predicate<Location2> {
   public final String name;

   @Override
   public final boolean test(Location2 candidate) {
      return this.name.contains(candidate.getName());
   }

   public NameContainsFilter(String name) {
      this.name = name;
   }
}
