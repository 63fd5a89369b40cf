package app.guidance.instruction2;

/**
 * The type of junction the advice is about.
 */
public enum JunctionType {
   /** Regular junction. */
   REGULAR,

   /** Junction where the road splits. */
   BIFURCATION,

   /** Junction where the road splits on a multi-carriageway road. */
   BIFURCATION_MULTI_CARRIAGEWAY,

   /**
    * Roundabout.
    */
   ROUNDABOUT
}
