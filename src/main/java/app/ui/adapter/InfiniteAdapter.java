package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This class is intended to be used as base adapter for any infinitely scrolling RecyclerView.
 *
 * @param <T> The class of the {@link androidx.recyclerview.widget.RecyclerView.ViewHolder} to use.
 */
public abstract class InfiniteAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public final int virtualCount;
    public final int startPosition;
    public final int period;

    /**
     * A periodLength of 0 makes the modulo throw ArithmeticException.
     */
    public InfiniteAdapter(int periodLength) {
        // Close enough to infinity
        virtualCount = Integer.MAX_VALUE;
        period = periodLength;
        // Make sure that startPosition index remains identical for lists of same length.
        startPosition = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % periodLength;
    }

    @Override
    public int getItemCount() {
        return virtualCount;
    }

}
