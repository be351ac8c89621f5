/*
 * Shows a FeedAdapter's rows in a grid by handing view creation, binding and the item count to it,
 * so both adapters use the same positions. A data observer registered in the constructor turns the
 * feed's full-change notices into the grid's own. When the grid is attached to a
 * GridLayoutManager, a span lookup reads the feed's item at each position, and a row titled "ad"
 * takes the whole line.
 */
package me.dranevik.jpnewsstand.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Hands the rows of a FeedAdapter to a grid. An ad row spans all columns; every other row takes
 * one.
 */
public class GridWrapperAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final FeedAdapter feedAdapter;
    /**
     * Span width of an ad row; it must equal the layout manager's span count for an ad to fill its
     * line.
     */
    private int columns;

    public GridWrapperAdapter(FeedAdapter feedAdapter, int columns) {
        this.feedAdapter = feedAdapter;
        this.columns = columns;
        // The feed tells its own adapter when rows change; the grid shows them again.
        feedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only the stored count changes; the grid lays out again after refresh or a change notice.
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 columns, an ad row returns 3 and fills its line, while each card
                    // returns 1, so three cards share a line.
                    return feedAdapter.items.get(position).getTitle().equals("ad") ? columns : 1;
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return feedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        feedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return feedAdapter.getItemCount();
    }
}
