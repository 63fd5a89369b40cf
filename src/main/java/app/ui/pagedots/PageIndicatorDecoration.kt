/*
 * Draws a centred row of line-shaped dots in a strip reserved under each page of a horizontally
 * scrolling RecyclerView. From the first visible item it works out how far the user has slid
 * between two pages. It blends the colours of the two dots involved between startColor and
 * endColor, while the other dots use endColor. Nothing is drawn for zero or one item or without a
 * LinearLayoutManager.
 */
package app.ui.pagedots

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navui.binding.ViewHelpers
import app.screen.NavUtils
import app.util.DebugFlags

class PageIndicatorDecoration(
    private val startColor: Int,
    private val endColor: Int,
    private val strokeWidth: Int,
    private val dotSize: Int,
    private val itemHeight: Int,
    private val dotGap: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    init {
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }
    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        params.viewLayoutPosition
        // Every item reserves itemHeight at its bottom and nothing elsewhere, and the dots are
        // drawn in that strip.
        outRect.set(0, 0, 0, 0)
        outRect.bottom = itemHeight
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: 0
        // don't show page indicator when there is only a single page
        if (itemCount <= 1) {
            return
        }
        val manager = parent.layoutManager
        if (manager !is LinearLayoutManager) {
            if (DebugFlags.LOG_ENABLED) {
                Log.w("PageIndicatorDecoration", "Unsupported layout manager $manager")
            }
            return
        }

        val first = manager.findFirstVisibleItemPosition()
        val firstView = manager.findViewByPosition(first)
        if (first != RecyclerView.NO_POSITION && firstView != null) {
            // A first view with left -300 and width 1000 gives 0.3. A positive left is clamped to
            // 0.
            var scroll = -firstView.left/firstView.width.toFloat()
            if(scroll < 0) scroll = 0f
            val paddingWidth = dotGap * (itemCount - 1)
            val indicatorWidth = dotSize * (itemCount) + paddingWidth
            // For example, 4 dots of size 10 with gap 6 span 58, so in a 400-wide parent the row
            // starts at x 171. The row sits itemHeight/2 above the bottom edge.
            val indicatorStartX = (parent.width - indicatorWidth)/2.0f
            val indicatorPosY = parent.height - itemHeight/2.0f
            var drawingStartPoint = Point(indicatorStartX.toInt(), indicatorPosY.toInt())

            // when RTL mode, progress should be flipped
            val pos = if(NavUtils.isRtl(parent.context)) itemCount - first - 1 else first

            //dots drawing
            val selectedCircle = if(scroll == 0f) {
                intArrayOf(pos)
            } else {
                intArrayOf(pos, pos + 1)
            }

            // Draw inactive circles
            paint.color = endColor
            var index = drawingStartPoint.x
            for(i in 0 until itemCount) {
                if (!selectedCircle.contains(i)) {
                    ViewHelpers.drawHorizontalLine(canvas, paint, index, drawingStartPoint.y, dotSize)
                }
                index += stepWidth
            }
            // Draw active circles next to each other
            paint.color = getBlendedColor(scroll)
            val pt1X = drawingStartPoint.x + stepWidth*pos
            ViewHelpers.drawHorizontalLine(canvas, paint, pt1X, drawingStartPoint.y, dotSize)
            // The second dot is skipped when pos is the last index or when scrolling is at rest.
            if(itemCount > pos + 1 && scroll != 0f) {
                paint.color = getBlendedColor(1 - scroll)
                ViewHelpers.drawHorizontalLine(canvas, paint, pt1X + stepWidth, drawingStartPoint.y, dotSize)
            }
        }
    }

    private val colorEvaluator = ArgbEvaluator()

    private fun getBlendedColor(progress: Float): Int {
        // Each ARGB channel is interpolated separately; progress 0 yields startColor and 1 yields
        // endColor.
        return colorEvaluator.evaluate(progress, startColor, endColor) as Int
    }

    private val stepWidth: Int get() {
        return dotSize + dotGap
    }

}
