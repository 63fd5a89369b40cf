/*
 * Orders TelriRex shields by a rank looked up from the order map, keyed by the shield text plus a
 * one-letter direction suffix.
 */
package app.plate.parse;

import app.prilaria.TelriRex;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class RoadRefOrderComparator implements Comparator, Serializable {
   public final Map<String, Integer> order;

   public RoadRefOrderComparator(Map<String, Integer> order) {
      this.order = order;
   }

   /**
    * Ordinal 0 gives "N", 1 gives "S", 3 gives "W", any other ordinal gives "E", and a null
    * direction gives an empty suffix.
    */
   public final String directionLetter(TelriRex.Direction direction) {
      String letter;
      if (direction == null) {
         letter = "";
      } else {
         switch(direction.ordinal()) {
         case 0:
            return "N";
         case 1:
            return "S";
         default:
            letter = "E";
            break;
         case 3:
            letter = "W";
         }
      }

      return letter;
   }

   @Override
   public int compare(Object first, Object second) {
      TelriRex firstShield = (TelriRex)first;
      TelriRex secondShield = (TelriRex)second;
      Integer firstRank = this.order.get(firstShield.text + this.directionLetter(firstShield.direction));
      Integer secondRank = this.order.get(secondShield.text + this.directionLetter(secondShield.direction));
      int result;
      if (firstRank == null) {
         if (secondRank == null) {
            result = 0;
         } else {
            result = 1;
         }
      } else if (secondRank == null) {
         result = -1;
      } else {
         result = secondRank - firstRank;
      }

      return result;
   }
}
