package app.navui.binding;

import androidx.annotation.NonNull;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.data.Result2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import l0.q.b.b;
import l0.q.b.c;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Updates the route list in place and tells the adapter about each insert, remove, move and
 * change.
 */
public final class RouteDiffUpdater implements Model.Listener {

    @NonNull
    public final SigRouteComparisonPanelView comparisonPanel;

    public RouteDiffUpdater(@NonNull final SigRouteComparisonPanelView comparisonPanel) {
        this.comparisonPanel = comparisonPanel;
    }

    @Override
    public final void onChanged() {
        final Object objectProperty = this.comparisonPanel.model.getObject(
                NavRouteComparisonPanelView.Property2.ROUTES);
        // A missing ROUTES value yields a new empty list.
        final Result2 resultToEmpty = Result2.ofNullable(objectProperty).map(RouteComparisonListIdentity
                .INSTANCE);
        final List filteredDirectiveItems = (List) resultToEmpty
                .orElse(new ArrayList<>());
        // The old routes are copied before the list is cleared, because the diff must compare
        // against the state before the update.
        final ArrayList oldRoutes = new ArrayList<>(this.comparisonPanel.routes);
        final SigRouteComparisonPanelView.RouteItemDiffCallback diffCallback = new SigRouteComparisonPanelView
                .RouteItemDiffCallback(oldRoutes, filteredDirectiveItems, null);
        // The diff must run before routes are replaced; afterwards oldRoutes is the only record of
        // the previous contents.
        final androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = calculateDiff(diffCallback, oldRoutes);

        {
            this.comparisonPanel.routes.clear();
            this.comparisonPanel.routes.addAll(filteredDirectiveItems);
        }

        final b adapterCallback = new b(this.comparisonPanel.routesAdapter);
        dispatchUpdatesTo21(diffResult, adapterCallback);

        // An empty result shows a placeholder. Otherwise any pending posts are cancelled and a
        // refresh is posted after placeholderDisplayDelay.
        if(this.comparisonPanel.routes.isEmpty())
        {
            this.comparisonPanel.addPlaceholderRoute();
        }
        else
        {
            // removeCallbacksAndMessages(null) clears everything queued on this handler, not only
            // earlier refreshers.
            this.comparisonPanel.mainHandler.removeCallbacksAndMessages(null);
            this.comparisonPanel.mainHandler.postDelayed(
                new RouteComparisonRefresher(this.comparisonPanel),
                this.comparisonPanel.placeholderDisplayDelay
            );
        }

        this.comparisonPanel.updateSelectedIndex();
    }

    /**
     * Computes the difference between the old routes and the callback's new routes,
     * detecting moves.
     */
    private androidx.recyclerview.widget.DiffUtil.DiffResult calculateDiff(
        @NonNull final SigRouteComparisonPanelView.RouteItemDiffCallback diffCallback,
        @NonNull final List oldRoutes) {
        final int oldSize = oldRoutes.size();
        final int newSize = diffCallback.newRoutes.size();
        final List<DiffUtil.f> snakes = new ArrayList<>();
        // ranges that still have to be searched for snakes
        final List<DiffUtil.e> pendingRanges = new ArrayList<>();
        pendingRanges.add(new DiffUtil.e(0, oldSize, 0, newSize));
        // Bound on diagonals. For example, old size 3 and new size 5 give 2 + 8 = 10, so each
        // array has 20 slots and diagonal k is stored at index max + k.
        final int max = Math.abs(oldSize - newSize) + (oldSize + newSize);
        final int[] forward = new int[max * 2];
        final int[] backward = new int[max * 2];
        // processed ranges kept for reuse
        final List<DiffUtil.e> rangePool = new ArrayList<>();
        while (!pendingRanges.isEmpty()) {
            // Ranges are taken from the end of the list, so the work is depth-first; pushing left
            // then right means the right part is processed first.
            final DiffUtil.e range = pendingRanges.remove(pendingRanges.size() - 1);
            final int oldStart = range.a;
            final int newStart = range.c;
            final int oldLength = range.b - oldStart;
            final int newLength = range.d - newStart;
            DiffUtil.f snake;
            findSnake:
            {
                if (oldLength >= 1 && newLength >= 1) {
                    final int delta = oldLength - newLength;
                    // Paths from both ends meet within half the total edit distance. For example,
                    // lengths 3 and 5 give dLimit (3 + 5 + 1) / 2 = 4.
                    final int dLimit = (oldLength + newLength + 1) / 2;
                    Arrays.fill(forward, max - dLimit - 1, max + dLimit + 1, 0);
                    // Backward diagonals are shifted by delta, and their x starts at oldLength,
                    // the end of the range.
                    Arrays.fill(backward, max - dLimit - 1 + delta, max + dLimit + 1 + delta, oldLength);
                    // With an odd length difference the paths can only meet during a forward step;
                    // with an even one, only during a backward step.
                    final boolean checkInForward = delta % 2 != 0;
                    for (int d = 0; d <= dLimit; d++) {
                        for (int k = -d; k <= d; k += 2) {
                            int x;
                            boolean removal;
                            // At the lower edge the path can only come from k + 1, which is an
                            // insertion; otherwise the further-reaching neighbour wins.
                            if (k == -d) {
                                x = forward[max + k + 1];
                                removal = false;
                            } else if (k != d && forward[max + k - 1] < forward[max + k + 1]) {
                                x = forward[max + k + 1];
                                removal = false;
                            } else {
                                x = forward[max + k - 1] + 1;
                                removal = true;
                            }
                            int y = x - k;
                            // Follow equal items diagonally, as far as they match.
                            while (x < oldLength && y < newLength
                                    && diffCallback.b(oldStart + x, newStart + y)) {
                                x++;
                                y++;
                            }
                            forward[max + k] = x;
                            if (checkInForward && k >= delta - d + 1 && k <= delta + d - 1
                                    && forward[max + k] >= backward[max + k]) {
                                snake = new DiffUtil.f();
                                // Snake fields: a is the old start, b the new start, c the length,
                                // d marks a removal step, and e marks that the snake was found by
                                // the backward search.
                                snake.a = backward[max + k];
                                snake.b = snake.a - k;
                                snake.c = forward[max + k] - backward[max + k];
                                snake.d = removal;
                                snake.e = false;
                                break findSnake;
                            }
                        }
                        for (int k = -d; k <= d; k += 2) {
                            final int backwardK = k + delta;
                            int x;
                            boolean removal;
                            if (backwardK == d + delta) {
                                x = backward[max + backwardK - 1];
                                removal = false;
                            } else if (backwardK != -d + delta
                                    && backward[max + backwardK - 1] < backward[max + backwardK + 1]) {
                                x = backward[max + backwardK - 1];
                                removal = false;
                            } else {
                                x = backward[max + backwardK + 1] - 1;
                                removal = true;
                            }
                            int y = x - backwardK;
                            while (x > 0 && y > 0
                                    && diffCallback.b(oldStart + x - 1, newStart + y - 1)) {
                                x--;
                                y--;
                            }
                            backward[max + backwardK] = x;
                            if (!checkInForward && backwardK >= -d && backwardK <= d
                                    && forward[max + backwardK] >= backward[max + backwardK]) {
                                snake = new DiffUtil.f();
                                snake.a = backward[max + backwardK];
                                snake.b = snake.a - backwardK;
                                snake.c = forward[max + backwardK] - backward[max + backwardK];
                                snake.d = removal;
                                snake.e = true;
                                break findSnake;
                            }
                        }
                    }
                    // Reached only if the two searches never met, which happens when the items
                    // change while the diff is running.
                    throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                }
                // A range that is empty on either side has no middle snake and is returned to the
                // pool.
                snake = null;
            }
            if (snake != null) {
                // Zero-length snakes still split the range but are not recorded.
                if (snake.c > 0) {
                    snakes.add(snake);
                }
                // Snake coordinates are local to the range until shifted here into list positions.
                snake.a += range.a;
                snake.b += range.c;
                final DiffUtil.e left;
                if (rangePool.isEmpty()) {
                    left = new DiffUtil.e();
                } else {
                    left = rangePool.remove(rangePool.size() - 1);
                }
                left.a = range.a;
                left.c = range.c;
                // The left part stops before the snake. For a forward snake, one more row or
                // column is excluded for the removal or insertion that preceded it.
                if (snake.e) {
                    left.b = snake.a;
                    left.d = snake.b;
                } else if (snake.d) {
                    left.b = snake.a - 1;
                    left.d = snake.b;
                } else {
                    left.b = snake.a;
                    left.d = snake.b - 1;
                }
                pendingRanges.add(left);
                // The range object is reused as the right part, starting after the snake plus the
                // single edit the backward search took after it.
                if (snake.e) {
                    if (snake.d) {
                        range.a = snake.a + snake.c + 1;
                        range.c = snake.b + snake.c;
                    } else {
                        range.a = snake.a + snake.c;
                        range.c = snake.b + snake.c + 1;
                    }
                } else {
                    range.a = snake.a + snake.c;
                    range.c = snake.b + snake.c;
                }
                pendingRanges.add(range);
            } else {
                rangePool.add(range);
            }
        }
        // Snakes are sorted so dispatch can walk them from the end.
        Collections.sort(snakes, DiffUtil.a);
        return new androidx.recyclerview.widget.DiffUtil.DiffResult(diffCallback, snakes, forward, backward, true);
    }

    /**
     * Replays the diff from the end of the lists to the start, so positions not yet handled remain
     * valid.
     */
    private void dispatchUpdatesTo21(
        @NonNull final androidx.recyclerview.widget.DiffUtil.DiffResult result, @NonNull final b callback) {
        int posOld            = result.e;
        int posNew            = result.f;
        final List<DiffUtil.f> snakes = result.a;
        final c batchingCallback;

        // An existing batching callback is reused; otherwise the adapter callback is wrapped so
        // consecutive events can be merged.
        if ((Object) callback instanceof c) {
            batchingCallback = (c) (Object) callback;
        } else {
            batchingCallback = new c(callback);
        }

        // these are add/remove ops that are converted to moves. We track their positions until
        // their respective update operations are processed.
        final ArrayList<DiffUtil.d_2> postponedUpdates = new ArrayList<>();
        for (int snakeIndex = snakes.size() - 1; snakeIndex >= 0; snakeIndex--) {
            final DiffUtil.f snake = snakes.get(snakeIndex);
            final int snakeSize = snake.c;
            final int endX = snake.a + snakeSize;
            final int endY = snake.b + snakeSize;
            if (endX < posOld) {
                final int count = posOld - endX;
                if (!result.g) {
                    batchingCallback.c(endX, count);
                } else {
                    int pos = endX + count - 1;
                    while (pos >= endX) {
                        // Each entry packs the status in its low 5 bits and the move index above
                        // them. For example, 0x64 gives status 4 and index 3.
                        final int status       = result.b[pos] & 0x1f;
                        final int moveIndex    = result.b[pos] >> 5;
                        final DiffUtil.d_2 updateToChange;
                        switch (status) {
                            case 0:
                                // Status 0 is a plain removal.
                                batchingCallback.c(pos, 1);
                                // Later additions are shifted by this removal.
                                for (DiffUtil.d_2 update : postponedUpdates) {
                                    update.b--;
                                }
                                break;
                            case 4:
                                updateToChange = androidx.recyclerview.widget.DiffUtil.DiffResult.b(postponedUpdates, moveIndex, false);
                                // this is a move that had an update.
                                batchingCallback.a(pos, updateToChange.b - 1);
                                // The item is moved first, then updated at its new position.
                                batchingCallback.d(updateToChange.b - 1, 1, result.d.c(pos, moveIndex));
                                break;
                            case 8:
                                updateToChange = androidx.recyclerview.widget.DiffUtil.DiffResult.b(postponedUpdates, moveIndex, false);
                                // this is a move without an update.
                                batchingCallback.a(pos, updateToChange.b - 1);
                                break;
                            case 16:
                                // this is a pure update operation, postpone it.
                                postponedUpdates.add(new DiffUtil.d_2(pos, pos, true));
                                break;
                            default:
                                throw new IllegalStateException(
                                        "unknown flag for pos " + pos + " " + Long.toBinaryString(status));
                        }
                        pos--;
                    }
                }
            }

            // now, generate add.

            if (endY < posNew) {
                final int count = posNew - endY;
                if (!result.g) {
                    batchingCallback.b(endX, count);
                } else {
                    int pos = endY + count - 1;
                    while (pos >= endY) {
                        final int status       = result.c[pos] & 0x1f;
                        final int moveIndex    = result.c[pos] >> 5;
                        final DiffUtil.d_2 updateToChange;
                        switch (status) {
                            case 0:
                                // Insertions always use endX because later positions have already
                                // been handled.
                                batchingCallback.b(endX, 1); // same position to emulate array addition.
                                // Later removals are shifted by this addition.
                                for (DiffUtil.d_2 update : postponedUpdates) {
                                    update.b++;
                                }
                                break;
                            case 4:
                                updateToChange = androidx.recyclerview.widget.DiffUtil.DiffResult.b(postponedUpdates, moveIndex, true);
                                // this is a move that had an update.
                                batchingCallback.a(updateToChange.b, endX);
                                batchingCallback.d(endX, 1, result.d.c(moveIndex, pos));
                                break;
                            case 8:
                                updateToChange = androidx.recyclerview.widget.DiffUtil.DiffResult.b(postponedUpdates, moveIndex, true);
                                // this is a move without an update.
                                batchingCallback.a(updateToChange.b, endX);
                                break;
                            case 16:
                                // this is a pure update operation, postpone it.
                                postponedUpdates.add(new DiffUtil.d_2(pos, endX, false));
                                break;
                            default:
                                throw new IllegalStateException(
                                        "unknown flag for pos " + pos + " " + Long.toBinaryString(status));
                        }
                        pos--;
                    }
                }
            }

            for (int i = snake.c - 1; i >= 0; i--) {
                // Items inside the snake that changed in place get an update event.
                if ((result.b[snake.a + i] & 0x1f) == 2) {
                    batchingCallback.d(
                            snake.a + i, 1,
                            result.d.c(snake.a + i, snake.b + i));
                }
            }

            // The next snake ends before this one, so the cursors move back to this snake's start.
            posOld = snake.a;
            posNew = snake.b;
        }
        // Flushes any operation still held by the batching callback; without it the last event may
        // never reach the adapter.
        batchingCallback.e();
    }
}
