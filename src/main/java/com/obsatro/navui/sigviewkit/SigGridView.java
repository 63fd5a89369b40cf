/*
 * A custom AdapterView that lays out adapter-supplied item views in a grid of fixed-size cells,
 * sized from style attributes, and keeps its adapter and label visibility in a Model. A call to
 * setAdapter from outside only writes the adapter into the model. The LIST_ADAPTER listener
 * registered in setModel then calls setAdapterFromModel, which raises applyingModelAdapter so that
 * the second setAdapter call installs the adapter and registers the data-set observer. Data
 * changes set dataChanged and request a layout. onMeasure derives column and row counts from the
 * measure specs, and onLayout recomputes the spacing, recreates every child from the adapter and
 * positions them, mirrored horizontally when the layout is right-to-left.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavGridItemView;
import com.obsatro.navui.viewkit.NavGridView;

import app.screen.NavUtils;
import app.navui.binding.GridLabelsListener;
import app.navui.binding.StyleAttrIds;
import app.navui.binding.ViewHelpers;
import app.focus.Focusable;
import app.focus.FocusableViewList;
import app.focus.FocusableViewSet;
import app.util.DebugFlags;
import app.navview.CompletionCallback;
import app.navview.ViewHost;
import app.navview.Visibility2;
import app.navview.ViewStateHelper;
import app.navview.LayoutDirectionHelper;

import java.util.List;
import java.util.Set;

public class SigGridView extends AdapterView<NavGridView.GridAdapter> implements NavGridView {

    /**
     * Pairs a measured pixel size with the column or row count that produced it, so onMeasure can
     * carry the column count from the width pass into the height pass.
     */
    public static class GridExtent {

        public final int pixelSize;

        public final int itemCount;

        public GridExtent(final int newPixelSize, final int newItemCount) {
            this.pixelSize = newPixelSize;
            this.itemCount = newItemCount;
        }
    }

    public final ViewHost viewContext;

    /**
     * Caps how many adapter items are counted and shown. With the default of 0, columnsForWidth
     * always returns 0 and no children are laid out.
     */
    public final int maxItems;

    /**
     * Caps the column count in columnsForWidth and in the UNSPECIFIED width pass of onMeasure.
     */
    public final int maxRows;

    /**
     * When positive, caps the row count in rowsForHeight and in the UNSPECIFIED height pass of
     * onMeasure.
     */
    public final int maxColumns;

    public final int itemSpacing;

    /**
     * When positive, upper limit on the gap onLayout puts between neighbouring columns.
     */
    public final int maxHorizontalSpacing;

    public final int rowGap;

    /**
     * Defaults to -1. A value of 0 or more fixes the margin at both horizontal edges, and a
     * negative value spreads the leftover width evenly.
     */
    public final int edgePadding;

    /**
     * Every child is measured and laid out at exactly itemWidth by itemHeight.
     */
    public final int itemWidth;

    public final int itemHeight;

    /**
     * Model of the Extended AdapterView
     */
    public Model<GridAttribute> model;

    /**
     * Adapter of the Extended AdapterView
     */
    public GridAdapter adapter;

    /**
     * Pushed into each item's model by setItemModel on every layout pass, and changed through the
     * LABELS_VISIBILITY listener.
     */
    public Visibility2 labelVisibility;

    /**
     * Size from the last rebuilding layout pass. In right-to-left layouts layoutWidth is also the
     * x coordinate where rows start.
     */
    public int layoutWidth;

    public int layoutHeight;

    /**
     * Columns per row from the last layout pass. The child loop uses it to detect the first item
     * of each row.
     */
    public int itemsPerRow;

    /**
     * Gap between neighbouring items in a row. getHorizontalSpacing negates it for right-to-left
     * stepping.
     */
    public int horizontalSpacing;

    /**
     * Offset of the first column from the start edge. In right-to-left layouts it is measured from
     * the right edge.
     */
    public int edgeMargin;

    public int verticalSpacing;

    /**
     * Set by the data-set observer and cleared by onLayout, so a data change forces a rebuild even
     * when the bounds did not change.
     */
    public boolean dataChanged;

    /**
     * True only while setAdapterFromModel runs. It tells setAdapter to install the adapter instead
     * of writing it back into the model.
     */
    public boolean applyingModelAdapter;

    /**
     * @param viewContext
     *            view context
     * @param context
     *            context container
     */
    public SigGridView(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.navui_gridViewStyle);
    }

    /**
     * @param viewContext
     *            view context
     * @param context
     *            context container
     * @param attrs
     *            attribute set
     * @param defStyle
     *            default style
     */
    public SigGridView(final ViewHost viewContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs);
        this.viewContext = viewContext;
        // The attributes are read by index into StyleAttrIds.gridViewAttrs, so the indices below
        // must follow that array's order.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleAttrIds.gridViewAttrs, defStyle, 0);

        try {
            this.maxItems = attributes.getInteger(4, 0);
            this.maxRows = attributes.getInteger(5, 0);
            this.maxColumns = attributes.getInteger(6, 0);
            this.itemSpacing = attributes.getDimensionPixelSize(7, 0);
            this.maxHorizontalSpacing = attributes.getDimensionPixelSize(3, 0);
            this.rowGap = attributes.getDimensionPixelSize(8, 0);
            this.edgePadding = attributes.getDimensionPixelSize(9, -1);
            this.itemWidth = attributes.getDimensionPixelSize(1, 0);
            this.itemHeight = attributes.getDimensionPixelSize(0, 0);
            this.labelVisibility = attributes.getBoolean(2, true) ? Visibility2.VISIBLE : Visibility2.GONE;

        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            attributes.recycle();
        }

    }

    /**
     * @see com.obsatro.navui.viewkit.NavGridView#setModel(com.obsatro.navui.core.Model)
     */
    @Override
    public void setModel(final Model<GridAttribute> attrModel) {

        this.model = attrModel;
        // A null model is only stored. getModel later replaces it with a fresh model and registers
        // these listeners on it.
        if (this.model == null) {
            return;
        }

        // A null adapter stored in the model is ignored, so clearing the attribute does not detach
        // the current adapter.
        this.model.addModelChangedListener(GridAttribute.LIST_ADAPTER, () -> {
            GridAdapter tmpAdapter = (GridAdapter) model.getObject(GridAttribute.LIST_ADAPTER);
            if (tmpAdapter != null) {
                setAdapterFromModel(tmpAdapter);
            }
        });

        this.model.addModelChangedListener(GridAttribute.LABELS_VISIBILITY, new GridLabelsListener(this));
    }

    @Override
    public View getSelectedView() {
        // The grid keeps no selection, so there is no selected view and setSelection ignores its
        // position.
        return null;
    }

    @Override
    public void onFocusLost(final CompletionCallback callback) {
        ViewStateHelper.reset(this, callback);
    }

    @Override
    public void onFocusChanged2(final CompletionCallback callback) {
        ViewStateHelper.apply(this, callback);
    }

    @Override
    public void setSelection(final int position) {
    }

    @Override
    public GridAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(final GridAdapter newAdapter) {

        // An adapter equal to the current one (by equalsNullable) returns early, with no model
        // write and no observer re-registration.
        if (NavUtils.equalsNullable(this.adapter, newAdapter)) {
            boolean debugEnabled = DebugFlags.debugEnabled;
            return;
        }
        // Outside the model path the field is left untouched. The adapter only arrives once the
        // LIST_ADAPTER listener routes it back through setAdapterFromModel.
        if (!applyingModelAdapter) {
            // if we're not a result from the model adapter binding
            getModel().putObject(GridAttribute.LIST_ADAPTER, newAdapter);
        } else {
            // The old adapter is unregistered first so its data changes stop triggering layouts of
            // this grid.
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }
            this.adapter = newAdapter;
            if (newAdapter != null) {
                newAdapter.registerDataSetObserver(dataSetObserver);
            }
        }

        // let the adapter know about the maximum number of items
        this.adapter.setColumnCount(maxItems);
    }

    /**
     * The flag brackets the setAdapter call, so only adapters coming from the model are installed
     * directly.
     */
    private void setAdapterFromModel(final GridAdapter newAdapter) {
        applyingModelAdapter = true;
        setAdapter(newAdapter);
        applyingModelAdapter = false;
    }

    public final DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            // Requesting a layout alone would not rebuild the children when the bounds are
            // unchanged. The flag makes onLayout rebuild them.
            dataChanged = true;
            requestLayout();
        }

        /**
         * @see android.database.DataSetObserver#onInvalidated()
         */
        @Override
        public void onInvalidated() {
            // Invalidation only defers to the superclass and does not trigger a relayout.
            super.onInvalidated();
        }
    };

    /**
     * Copies the grid's label visibility into the item's own model. onLayout calls it for each
     * item it creates.
     */
    private void setItemModel(final NavGridItemView itemView) {
        Model<NavGridItemView.GridItemAttribute> itemModel = itemView.getModel();
        itemModel.putEnum(NavGridItemView.GridItemAttribute.LABEL_VISIBILITY, labelVisibility);
    }

    /**
     * Check whether the grid lays out its content from right to left.
     * 
     * @return <code>true<code> if the grid should display its content as right to left.
     */
    @Override
    public boolean isVisible() {
        // Returns whether the layout direction is right-to-left. The layout helpers use this
        // result to mirror x positions.
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    /**
     * Calculates the amount of columns that can fit into the given width including all spacing.
     * 
     * @param width
     *            the width of the grid view.
     * @return the amount of columns for the width.
     */
    public final int columnsForWidth(final int width) {
        // With edge padding, n columns need n*itemWidth + (n-1)*itemSpacing + 2*edgePadding.
        // Adding one itemSpacing turns that into n strides of colWidth. Example: width 400,
        // itemWidth 100, itemSpacing 10 and edgePadding 20 give (400+10-40)/110 = 3 columns.
        if (adapter == null) {
            return 0;
        }

        int colWidth = itemWidth + itemSpacing;
        int items = Math.min(adapter.getCount(), maxItems);
        int cols;
        if (edgePadding >= 0) {
            // padding the edges requires an extra spacing to the stride
            cols = Math.min(maxRows, (width + itemSpacing - edgePadding * 2) / colWidth);
        } else {
            // Without edge padding, n columns need n*itemWidth + (n+1)*itemSpacing, so removing
            // one spacing leaves n strides. Example: (400-10)/110 = 3 columns.
            cols = Math.min(maxRows, (width - itemSpacing) / colWidth);
        }
        return Math.min(cols, items);
    }

    /**
     * Calculates the amount of rows that can fit into the given height irrespective of the amount of columns.
     * 
     * @param height
     *            the height of the grid view.
     * @param columns
     *            the number of columns. Must be > 0.
     * @return the amount of rows for the given height.
     */
    public final int rowsForHeight(final int height, final int columns) {
        if (adapter == null) {
            return 0;
        }

        // number of rows that would just fit into the given height
        int rowHeight = itemHeight + rowGap;
        // Every row takes one rowGap plus an extra gap at the end. Example: height 300, itemHeight
        // 80 and rowGap 10 give 290/90 = 3 rows.
        int rowCount = (height - rowGap) / rowHeight;

        // minimum number of rows required to fit all children
        int itemCount = Math.min(adapter.getCount(), maxItems);
        // need an integer division that rounds up (which is only retrievable
        // using floating point numbers and ceil())
        int rows = (int) Math.ceil((double) itemCount / columns);

        // don't make the height bigger than the maximum
        if (maxColumns > 0) {
            // Example: 7 items in 3 columns need ceil(7/3) = 3 rows before this cap and the height
            // limit apply.
            rows = Math.min(rows, maxColumns);
        }
        return Math.min(rowCount, rows);
    }

    private int getStartPosition() {
        // Right-to-left rows start at the right edge and step leftwards.
        if (isVisible()) { return layoutWidth; }
        return 0;
    }

    private int getHorizontalSpacing() {
        // Negated in right-to-left layouts so that adding it moves towards the left.
        if (isVisible()) { return -1 * horizontalSpacing; }
        return horizontalSpacing;
    }

    private int getHorizontalMargin() {
        // Mirrors the edge margin so it is measured from the right edge.
        if (isVisible()) { return layoutWidth - edgeMargin; }
        return edgeMargin;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are rebuilt only when the bounds or the data changed. Otherwise the children
        // from the previous pass stay in place.
        if (changed || dataChanged) {
            // consume any data-changed messages at this point
            dataChanged = false;
            layoutWidth = right - left;
            layoutHeight = bottom - top;
            int columnCount = columnsForWidth(layoutWidth);
            if (columnCount == 0) {
                // When nothing fits, the old children are removed before returning.
                removeAllViewsInLayout();
                return;
            }

            int rowCount = rowsForHeight(layoutHeight, columnCount);
            // With no room for a row, it returns without touching the existing children.
            if (rowCount == 0) {
                return;
            }

            int width = itemWidth * columnCount;
            // hextra is the width left after the columns, and vspace is the height left after the
            // rows.
            int hextra = layoutWidth - width;
            int vextra = itemHeight * rowCount;
            int vspace = layoutHeight - vextra;

            int spacing = 0;
            int hierarchicalExtra = 0;
            final int horizontalSpacing;
            final int edgePadding;

            if (columnCount == 1) {
                // A single column is centred: with width 400 and itemWidth 100 its left edge sits
                // at 150.
                hierarchicalExtra = hextra / 2;
            } else {
                edgePadding = this.edgePadding;
                if (edgePadding >= 0) {
                    if (hextra > edgePadding * 2) {
                        // With fixed edges the gaps share the rest. Example: width 400, three
                        // columns of 100 and edgePadding 20 give hextra 100, spacing (100-40)/2 =
                        // 30 and margin 20.
                        spacing = (hextra - edgePadding * 2) / (columnCount - 1);
                        hierarchicalExtra = edgePadding;
                    } else {
                        // When the padding does not fit, the leftover is split into columnCount+1
                        // equal parts, edges included. Example: hextra 100 with 3 columns gives
                        // 25.
                        spacing = hextra / (columnCount + 1);
                        hierarchicalExtra = spacing;
                    }
                } else {
                    spacing = hextra / (columnCount + 1);
                    hierarchicalExtra = spacing;
                }
                if (maxHorizontalSpacing > 0 && spacing > maxHorizontalSpacing) {
                    spacing = maxHorizontalSpacing;
                    // After capping the gap, the block is centred. Example: spacing 30 capped to
                    // 20 gives margin (100-2*20)/2 = 30.
                    hierarchicalExtra = (hextra - spacing * (columnCount - 1)) / 2;
                }
            }

            horizontalSpacing = spacing;
            // Rows get equal gaps above, between and below. Example: height 300 with three rows of
            // 80 gives vspace 60 and spacing 15.
            spacing = vspace / (rowCount + 1);

            this.verticalSpacing = spacing;
            this.horizontalSpacing = horizontalSpacing;
            this.edgeMargin = hierarchicalExtra;
            this.itemsPerRow = columnCount;
            // Tells the adapter how many cells are visible. The loop below reads this back through
            // getColumnCount.
            adapter.setColumnCount(columnCount * rowCount);

            int baseLeft = getStartPosition();
            int baseTop = 0;
            int left2 = baseLeft;
            int top2 = baseTop;

            // position our children manually
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            final int widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
            final int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

            // keep track of the currently focused child
            View v = this.getFocusedChild();
            // The focused child's index is recorded before the children are removed, so focus can
            // be restored on the new child at the same position.
            int focusIndex = -1;
            if (v != null) {
                final int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    if (getChildAt(i) == getFocusedChild()) {
                        focusIndex = i;
                    }
                }
            }
            // remove all children.
            removeAllViewsInLayout();

            // Item views are requested for index 0 up to this count, which is the visible cell
            // count capped by maxItems.
            final int itemCount = Math.min(maxItems, adapter.getColumnCount());
            for (int i = 0; i < itemCount; ++i) {

                // The first item of a row moves down by the vertical spacing, plus the previous
                // row's height after row 0, and resets x to the margin. Example: spacing 15 and
                // height 80 give tops 15, 110, 205.
                if (i % itemsPerRow == 0) {
                    top2 += verticalSpacing;

                    // the first row has no item row above it.
                    if (i != 0) {
                        top2 += itemHeight;
                    }
                    left2 = getHorizontalMargin();
                } else {
                    // Other items step over the gap from the far edge of the previous child. The
                    // gap is negative in right-to-left layouts.
                    left2 += getHorizontalSpacing();
                }

                // No view is passed for reuse, so each pass asks the adapter for views afresh.
                View child = adapter.getView(i, null, this);
                setItemModel(this.adapter.getItem(i));

                // addViewInLayout adds the child without requesting another layout while this one
                // runs.
                addViewInLayout(child, i, params);
                child.measure(widthSpec, heightSpec);

                // order depends on the Direction i.e. normal or reverse
                int viewLeft = isVisible() ? left2 - itemWidth : left2;
                int viewRight = isVisible() ? left2 : left2 + itemWidth;

                child.layout(viewLeft, top2, viewRight, top2 + itemHeight);

                // order depends on the Direction i.e. normal or reverse
                left2 = isVisible() ? viewLeft : viewRight;
            }

            // re-focus previously focused child
            if (focusIndex >= 0 && focusIndex < itemCount) {
                View toFocus = getChildAt(focusIndex);
                toFocus.requestFocus();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width;
        int columnCount;
        int height;
        int rowCount;
        GridExtent widthExtent, heightExtent;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int suggestedWidth = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            default:
                // EXACTLY, AT_MOST and UNSPECIFIED are handled below, so only an unknown mode
                // reaches this branch.
                throw new IllegalArgumentException("Unknown measure spec mode: " + widthMode);

            case MeasureSpec.AT_MOST:
                columnCount = columnsForWidth(suggestedWidth);
                width = 0;
                if (columnCount > 0 && edgePadding >= 0) {
                    // Wraps the grid tightly with the same formulas columnsForWidth inverts.
                    // Example: 3 columns of 100, spacing 10 and edgePadding 20 give 300+20+40 =
                    // 360.
                    width = columnCount * itemWidth + (columnCount - 1) * itemSpacing + edgePadding * 2;
                } else if (columnCount > 0) {
                    width = columnCount * itemWidth + (columnCount + 1) * itemSpacing;
                }
                widthExtent = new GridExtent(width, columnCount);
                break;

            case MeasureSpec.UNSPECIFIED:
                if (adapter == null) {
                    widthExtent = new GridExtent(0, 0);
                } else {
                    int itemCount = adapter.getCount();

                    // the smallest number is the actual number of items
                    // that can be displayed in one line.
                    columnCount = Math.min(itemCount, maxItems);

                    // however, the number of showable rows is also limited.
                    columnCount = Math.min(maxRows, columnCount);
                    width = 0;
                    // This branch tests edgePadding > 0, so a padding of 0 takes the (n+1)-spacing
                    // formula. Example: 3 columns of 100 with spacing 10 give 340.
                    if (columnCount > 0 && edgePadding > 0) {
                        width = columnCount * itemWidth + (columnCount - 1) * itemSpacing + edgePadding * 2;
                    } else if (columnCount > 0) {
                        width = columnCount * itemWidth + (columnCount + 1) * itemSpacing;
                    }
                    widthExtent = new GridExtent(width, columnCount);
                }
                break;

            case MeasureSpec.EXACTLY:
                columnCount = columnsForWidth(suggestedWidth);
                // An exact width is kept as given, and only the column count is derived from it.
                widthExtent = new GridExtent(suggestedWidth, columnCount);
                break;
        }

        // The column count from the width pass drives the row calculation; with zero columns the
        // UNSPECIFIED case uses a row count of zero.
        columnCount = widthExtent.itemCount;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int suggestedHeight = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            default:
                throw new IllegalArgumentException("Unknown measure spec mode: " + heightMode);

            case MeasureSpec.AT_MOST:
                rowCount = rowsForHeight(suggestedHeight, columnCount);
                // Example: 3 rows of 80 with rowGap 10 give 270, plus a trailing gap, for 280.
                // Zero rows stay at height 0.
                height = (itemHeight + rowGap) * rowCount;
                if (height > 0) {
                    height += rowGap;
                }
                heightExtent = new GridExtent(height, rowCount);
                break;

            case MeasureSpec.UNSPECIFIED:
                if (adapter == null) {
                    heightExtent = new GridExtent(0, 0);
                } else {
                    // the height per line is the item height + the margin
                    int lineHeight = itemHeight + rowGap;

                    int items = Math.min(adapter.getCount(), maxItems);
                    // Example: 7 items in 3 columns give ceil(7/3) = 3 rows and height 90*3+10 =
                    // 280. Zero columns give zero rows but still a height of rowGap.
                    rowCount = columnCount > 0 ? (int) Math.ceil((double) items / columnCount) : 0;
                    if (maxColumns > 0) {
                        rowCount = Math.min(rowCount, maxColumns);
                    }
                    height = lineHeight * rowCount + rowGap;
                    heightExtent = new GridExtent(height, rowCount);
                }
                break;

            case MeasureSpec.EXACTLY:
                rowCount = rowsForHeight(suggestedHeight, columnCount);
                heightExtent = new GridExtent(suggestedHeight, rowCount);
                break;
        }

        width = widthExtent.pixelSize;
        height = heightExtent.pixelSize;
        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(final Parcelable parcel) {
        // A Bundle is unpacked as written by onSaveInstanceState: superclass state under the
        // class-name key and the model attributes alongside it. Through getModel, restoring
        // creates a model if none exists.
        if (parcel instanceof Bundle) {
            Bundle b = (Bundle) parcel;
            super.onRestoreInstanceState(b.getParcelable(getClass().toString()));
            ViewHelpers.dispatchAttributes(getModel(), b, GridAttribute.values());
        } else {
            super.onRestoreInstanceState(parcel);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        // Superclass state goes under the class name so it does not collide with the model
        // attribute entries.
        b.putParcelable(getClass().toString(), super.onSaveInstanceState());
        // Model attributes are saved only when a model exists. Saving never creates one.
        if (model != null) {
            ViewHelpers.dispatchAttributesQuiet(model, b, GridAttribute.values());
        }
        return b;
    }

    /**
     * @see com.obsatro.navui.viewkit.NavGridView#getView()
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<GridAttribute> getModel() {
        // If no Model associated with this View, this View will create its own
        if (model == null) {
            // Lazy creation goes through setModel so the adapter and label listeners are
            // registered on the new model.
            setModel(Model.getModel(GridAttribute.class));
        }
        return model;
    }

    /**
     * @see com.obsatro.navui.viewkit.NavGridView#getFocusableViews()
     */
    @Override
    public Set<app.focus.Focusable> getFocusableViews() {
        // Every current child is offered as focusable. Only laid-out cells exist as children.
        FocusableViewSet set = new FocusableViewSet();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            set.addView(getChildAt(i));
        }
        return set;
    }

    /**
     * @see com.obsatro.navui.viewkit.NavGridView#getDefaultViews()
     */
    @Override
    public List<app.focus.Focusable> getDefaultViews() {
        FocusableViewList treeViews = new FocusableViewList();
        // the first child, if any, is the default view
        if (getChildCount() > 0) {
            treeViews.addView(getChildAt(0));
        }
        return treeViews;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isFocused() {
        return ViewStateHelper.isEnabled(this);
    }

}
