/*
 * Holds descriptors for a span display. The start and end text come from string resource ids, and
 * the center marker comes from a theme attribute id.
 */
package app.navigation.guidance;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public class ScaledSpan {
   public final DrawableDescriptor centerMarker;
   public final StringDescriptor endSpan;
   public final StringDescriptor startSpan;

   /**
    * The parameters arrive as start, marker, end, but they are assigned as start, end, marker.
    * markerRes is read as a theme attribute.
    */
   public ScaledSpan(int startRes, int markerRes, int endRes) {
      this.startSpan = new ResourceStringDescriptor(startRes);
      this.endSpan = new ResourceStringDescriptor(endRes);
      this.centerMarker = new ThemeDrawableDescriptor(markerRes);
   }
}
