package com.obsatro.welnenix.map.sdk;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.obsatro.welnenix.map.Point;

import java.util.ArrayList;

/**
 * An wrapper object around a set of points with
 * convenience functions for common operations.
 *
 */
public final class EventPoints {
  private static final String TAG = "MapGestureDetector::EventPoints";
  private final ArrayList<PointF> mPoints = new ArrayList<PointF>();
  
  /** Resize the collection to the given size */
  private void resize(int size) {
    // Grows by appending fresh PointF objects and shrinks by dropping the tail, so surviving
    // points keep their identity.
    mPoints.ensureCapacity(size);
    while (mPoints.size() < size) mPoints.add(new PointF()); 
    mPoints.subList(size, mPoints.size()).clear();
  }

  /** Calculate the span of all points around their centroid */
  public synchronized float calcSpan() {
    // Reuses mMean as scratch storage, which is why callers are synchronized on this object.
    mean(mMean);
    return meanAbsDiff(mMean);
  }
  
  /** Copy another set of points into this one */
  public synchronized void set(EventPoints other) {
    resize(other.mPoints.size());
    for (int i = 0; i < other.mPoints.size(); i++) {
      mPoints.get(i).set(other.mPoints.get(i));
    }
  }
  
  /** Set this set of points to the pointers of an event. 
   * Optionally skip the data of one pointer if it is the one ending.
   */
  public synchronized EventPoints setFromEvent(MotionEvent e, int pointerIndexToSkip) {
    // Resize appropriately.
    int skip = (pointerIndexToSkip < 0 || pointerIndexToSkip >= e.getPointerCount()) ? 0 : 1;
    int pointsInPointer = e.getPointerCount() - skip;
    resize(pointsInPointer);
    
    int j = 0;
    for (int pointerIndex = 0; pointerIndex < e.getPointerCount(); ++pointerIndex) {
      // With a negative or out-of-range skip index this never matches, matching the size computed
      // above.
      if (pointerIndexToSkip == pointerIndex) continue;
      mPoints.get(j).set(e.getX(pointerIndex), e.getY(pointerIndex));
      j++;
    }
    return this;
  }
  
  /** Reset the number of points to zero */
  public synchronized void reset() {
    resize(0);
  }
  
  /** Retrieve the size of the collection */
  public synchronized int size() { return mPoints.size(); }
  
  /** Retrieve the point at a given index, must be in range [0, size) */
  public synchronized PointF get(int index) { return mPoints.get(index); }

  /** Calculate the centroid of all points and store the result in a */
  public synchronized PointF mean(PointF a) {
    a.set(0, 0);
    for(PointF point : mPoints) {
      a.offset(point.x, point.y);
    }
    // An empty set yields (0, 0) instead of dividing by zero.
    float mul = mPoints.size() == 0 ? 0 : 1.0f/mPoints.size();
    a.x *= mul;
    a.y *= mul;
    return a;
  }

  /** Calculate the difference vector mean of all points and a given b and store it in a */
  public synchronized PointF meanDiff(PointF a, PointF b) {
    a.set(0, 0);
    for(PointF point : mPoints) {
      a.offset(b.x - point.x, b.y - point.y);
    }
    float mul = mPoints.size() == 0 ? 0 : 1.0f/mPoints.size();
    a.x *= mul;
    a.y *= mul;
    return a;
  }
  
  /** Calculate the size of the span of all point's absolute difference to the given vector */
  public synchronized float meanAbsDiff(PointF a) {
    if (mPoints.size() == 0) return 0;
    float sumX = 0, sumY = 0;
    for(PointF point : mPoints) {
      sumX += Math.abs(a.x - point.x);
      sumY += Math.abs(a.y - point.y);
    }
    // Combines the per-axis mean absolute distances, e.g. means 3 and 4 give a span of 5.
    return (float) Math.hypot(sumX / mPoints.size(), sumY / mPoints.size());
  }
  
  /** Calculate a suitable anchor of a set of points to the given set of points */
  public synchronized PointF findAnchor(EventPoints others) {
    // This anchoring method requires at least two points.
    boolean hasTwo = this.size() >= 2 && others.size() >= 2;
    
    // Calculate distances between the points.
    float distance0 = hasTwo ? pointsDistance(this.get(0), others.get(0)) : 0;
    float distance1 = hasTwo ? pointsDistance(this.get(1), others.get(1)) : 0;
    float distanceBetween = distance0 + distance1;
    
    // Handle edge case where all points are in the same location.
    if (distanceBetween < .0001) return mean(mMean);
    
    // Interpolate between the first two points according to the ratio of
    // their travelled distances.
    return lerp(mAnchor, this.get(0), this.get(1), distance0 / distanceBetween);
  }
  
  private static float lerp(float a, float b, float x) {
    // x of 0 gives a and x of 1 gives b.
    return x * b + (1f - x)*a;
  }

  public static Point lerp(Point a, Point b, float x) {
    final int resultX = Math.round(lerp(a.getX(), b.getX(), x));
    final int resultY = Math.round(lerp(a.getY(), b.getY(), x));
    return new Point(resultX, resultY);
  }

  private static PointF lerp(PointF returnValue, PointF a, PointF b, float x) {
    returnValue.set(lerp(a.x, b.x, x), lerp(a.y, b.y, x));
    return returnValue;
  }
  
  private static float pointsDistance(PointF a, PointF b) {
    return PointF.length(a.x - b.x, a.y - b.y);
  }
  
  /** Temporary storage space for mean operator */
  private final PointF mMean = new PointF();

  /** Temporary storage space for the anchor */
  private final PointF mAnchor = new PointF();
}
