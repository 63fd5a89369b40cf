/*
 * Holds an int array of trend values and an optional Short time scale that may be null.
 */
package d.a.h.weatherfeed;

public final  class TrendInfo {
   public final int[] trend;
   public final Short trendTimeScale;
   
   public TrendInfo(int[] trend_,Short trendTimeScale_) {
      trend = trend_;
      trendTimeScale = trendTimeScale_;
   }

}
