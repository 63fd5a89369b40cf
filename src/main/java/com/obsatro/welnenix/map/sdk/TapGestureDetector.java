package com.obsatro.welnenix.map.sdk;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obsatro.welnenix.map.Interaction;
import com.obsatro.welnenix.map.Point;

/**
 * This class detects single and double taps. A single tap is reported only once it cannot become
 * a double tap any more; in between, {@link #isWaitingForDoubleTap} tells the other detectors that
 * a double tap may be on its way.
 */
public final class TapGestureDetector extends GestureDetector.SimpleOnGestureListener {
  private final Interaction mInteraction;
  private final GestureDetector mGestureDetector;
  private boolean mWaitingForDoubleTap = false;

  public TapGestureDetector(Context context, Interaction interaction) {
    mInteraction = interaction;
    mGestureDetector = new GestureDetector(context, this);
    mGestureDetector.setOnDoubleTapListener(this);
  }

  /** True from the end of a first tap until it is confirmed as a single tap or its double tap ends. */
  public boolean isWaitingForDoubleTap() {
    return mWaitingForDoubleTap;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    mWaitingForDoubleTap = true;
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    mWaitingForDoubleTap = false;
    mInteraction.tap(new Point((int) e.getX(), (int) e.getY()));
    return true;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    if (e.getActionMasked() == MotionEvent.ACTION_UP && mWaitingForDoubleTap) {
      mWaitingForDoubleTap = false;
      mInteraction.doubleTap(new Point((int) e.getX(), (int) e.getY()));
    }
    return true;
  }

  public boolean processMotionEvent(MotionEvent e) {
    if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
      mWaitingForDoubleTap = false;
    }
    return mGestureDetector.onTouchEvent(e);
  }
}
