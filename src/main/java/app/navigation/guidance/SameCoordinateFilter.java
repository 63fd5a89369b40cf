/*
 * Predicate that accepts a location when its address fields have the same label and the same
 * language code as the reference address, checked with NavUtils.equalsNullable. A candidate
 * without address fields never matches.
 */
package app.navigation.guidance;

import app.core.AddressFields;
import app.core.Location2;
import app.data.Predicate;
import app.screen.NavUtils;

public final class SameCoordinateFilter implements Predicate<Location2> {
   public final AddressFields reference;

   @Override
   public final boolean test(Location2 candidate) {
      AddressFields reference = this.reference;
      AddressFields address = candidate.getAddressFields();
      boolean matches;
      if (address != null && NavUtils.equalsNullable(address.getLabel(), reference.getLabel()) && NavUtils.equalsNullable(address.getLanguageCode(), reference.getLanguageCode())) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   public SameCoordinateFilter(AddressFields reference) {
      this.reference = reference;
   }
}
