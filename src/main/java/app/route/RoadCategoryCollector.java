/*
 * Consumer that converts each navigation-library RoadCategory it receives into the matching
 * RoadType and adds it to the EnumSet given at construction. Passing a sequence of categories
 * through it builds up the set of road types they cover. The set is shared with the caller, who
 * sees each addition.
 */
package app.route;

import com.obsatro.welnenix.navigation.RoadCategory;

import app.core.value.PositionSample.RoadType;
import app.data.ValueConsumer;

import java.util.EnumSet;

import support.text.StringBuilders;

public final class RoadCategoryCollector implements ValueConsumer {
   public final TripManager owner;
   public final EnumSet categories;

   public RoadCategoryCollector(TripManager owner, EnumSet categories) {
      this.owner = owner;
      this.categories = categories;
   }

   @Override
   public final void accept(Object category) {
      EnumSet categories = this.categories;
      RoadCategory roadCategory = (RoadCategory)category;
      RoadType roadType;
      // The mapping goes by ordinal, so it depends on the declaration order of RoadCategory,
      // running from 0 for BORDER_CROSSINGS to 10 for ETC_TRANSPONDER_ONLY_TOLL_ROAD. Any other
      // ordinal throws IllegalStateException with the category name, and nothing is added.
      switch(roadCategory.ordinal()) {
      case 0:
         roadType = RoadType.BORDER_CROSSINGS;
         break;
      case 1:
         roadType = RoadType.FERRY;
         break;
      case 2:
         roadType = RoadType.CAR_SHUTTLE_TRAIN;
         break;
      case 3:
         roadType = RoadType.FREEWAY;
         break;
      case 4:
         roadType = RoadType.TOLL_ROAD;
         break;
      case 5:
         roadType = RoadType.TUNNEL;
         break;
      case 6:
         roadType = RoadType.REGULAR;
         break;
      case 7:
         roadType = RoadType.UNPAVED;
         break;
      case 8:
         roadType = RoadType.HOV;
         break;
      case 9:
         roadType = RoadType.NONCOMMERCIAL_VEHICLES;
         break;
      case 10:
         roadType = RoadType.ETC_TRANSPONDER_ONLY_TOLL_ROAD;
         break;
      default:
         StringBuilder message = StringBuilders.newBuilder("Unknown Road Category found = ");
         message.append(roadCategory.name());
         throw new IllegalStateException(message.toString());
      }

      // EnumSet ignores duplicates, so a repeated category leaves the set unchanged.
      categories.add(roadType);
   }
}
