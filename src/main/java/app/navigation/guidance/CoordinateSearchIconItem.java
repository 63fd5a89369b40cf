/*
 * A guidance location that passes null to its superclass, carries an optional start-point label
 * and provides one icon taken from a theme attribute for map-matched coordinate search results.
 */
package app.navigation.guidance;

import com.obsatro.gplay.navapp.nds.R;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public final class CoordinateSearchIconItem extends GuidanceLocation implements GuidanceLocation.LocationIconProvider {
   public final StringDescriptor startPoint;
   public final DrawableDescriptor icon = new ThemeDrawableDescriptor(R.attr.navui_coordinateSearchMapMatchedResultIcon);

   /**
    * The no-argument form leaves startPoint null, so readers of that field must handle a missing
    * label.
    */
   public CoordinateSearchIconItem() {
      super(null);
      this.startPoint = null;
   }

   public CoordinateSearchIconItem(StringDescriptor startPoint) {
      super(null);
      this.startPoint = startPoint;
   }

   @Override
   public DrawableDescriptor getIcon() {
      return icon;
   }
}
