/*
 * Maps each TouchLayout.HitArea to a Pair of the squared distance from its touch rectangle's
 * centre to a fixed target point and the hit area itself, ready for sorting with
 * DistanceComparator.
 */
package app.screen;

import android.graphics.Rect;
import android.util.Pair;

import com.obsatro.navui.stocksystemport.TouchLayout;

import app.data.Mapper;


import java.io.Serializable;

public final class TouchDistanceMapper implements Mapper, Serializable {
	public final int targetX;
	public final int targetY;

	public TouchDistanceMapper(int targetX, int targetY) {
		this.targetX = targetX;
		this.targetY = targetY;
	}

	// Pairs a hit area with the squared distance of its centre to the target point
	@Override
	public final Object apply(Object input) {
		int targetX = this.targetX;
		int targetY = this.targetY;
		TouchLayout.HitArea entry = (TouchLayout.HitArea) input;
		Rect rect = entry.touchRect;
		// Integer division truncates: top 0 and bottom 21 give a centre of 10.
		int rectCenterY = (rect.bottom - rect.top) / 2 + rect.top;
		Rect touchRect = entry.touchRect;
		// Already offset by targetX, while the Y centre is offset on the following line.
		int rectCenterX = (((touchRect.right - touchRect.left) / 2) + touchRect.left) - targetX;
		int relCenterY = rectCenterY - targetY;
		// Example: left 10, right 30, top 0, bottom 20 and target (0, 0) give dx 20 and dy 10, so
		// distance 400 + 100 = 500; skipping the square root keeps the ordering unchanged.
		Integer distance = (rectCenterX * rectCenterX) + (relCenterY * relCenterY);
		return new Pair<>(distance, entry);
	}
}
