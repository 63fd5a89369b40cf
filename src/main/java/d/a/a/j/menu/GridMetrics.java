package d.a.a.j.menu;

import androidx.annotation.NonNull;

public final class GridMetrics {

    /**
     * Vertical and horizontal space between two neighbour items.
     */
    public final ItemSpacing spacing;

    /**
     * The number of rows and columns
     */
    @NonNull
    public final GridSize columns;

    /**
     * Takes the spacing exactly as given, with no computation.
     */
    public GridMetrics(@NonNull GridSize gridSize, @NonNull ItemSpacing spacing) {
        this.columns = gridSize;
        this.spacing = spacing;
    }

    /**
     * A horizontal and a vertical extent.
     */
    public static final class ItemSpacing {

        /**
         * Horizontal extent.
         */
        public final float horizontalSpacing;

        /**
         * Vertical extent.
         */
        public final float verticalSpacing;

        public ItemSpacing(float horizonalSpacing, float verticalSpacing) {
            this.horizontalSpacing = horizonalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }

    /**
     * Number of columns and rows of the grid.
     */
    public static final class GridSize {
        public final int columns;
        public final int rows;

        public GridSize(int columns, int rows) {
            this.columns = columns;
            this.rows = rows;
        }
    }

    /**
     * Final per-axis gaps are computed from the first argument as total extent and the second as
     * item size: horizontal against the column count, vertical against the row count.
     */
    public GridMetrics(
            @NonNull ItemSpacing itemSpacingHorizontal,
            @NonNull ItemSpacing itemSpacingVertical,
            @NonNull GridSize gridSize) {
        this.columns = gridSize;
        this.spacing = new ItemSpacing(
                computeSpacing(
                        itemSpacingHorizontal.horizontalSpacing,
                        itemSpacingVertical.horizontalSpacing,
                        columns.columns),
                computeSpacing(
                        itemSpacingHorizontal.verticalSpacing,
                        itemSpacingVertical.verticalSpacing,
                        columns.rows)
        );
    }

    /**
     * Spreads the space left after itemCount items of size itemSpacing evenly over the gaps between them.
     */
    public static float computeSpacing(float computedSpace, float itemSpacing, int itemCount) {
        // Zero or negative counts are rejected, so the later division can only hit zero when
        // itemCount is 1.
        if (itemCount < 1) {
            throw new IllegalArgumentException("itemCount must be greater than 0");
        }
        final float usedSpacePlusGaps = computedSpace - (itemSpacing * itemCount);
        // With one item the divisor is 0, so a positive remainder gives Infinity and a zero
        // remainder gives NaN. Example: 300 space, 3 items of 80, gives (300-240)/2 = 30.
        final float computedSpacing = usedSpacePlusGaps / (itemCount - 1);
        // Negative spacing, when items overflow the space, is clamped to 0. NaN compares false
        // here and passes through.
        return computedSpacing < 0 ? 0 : computedSpacing;
    }
}
