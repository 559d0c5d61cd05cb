/*
 * Base for RecyclerView adapters that hold a list of E, with an optional header row at position 0
 * and an optional loading-more row after the data. getItemCount, getItemViewType and
 * onCreateViewHolder agree on this layout: type 1 is the header, type 2 is the loading row, and
 * every other position goes to the subclass through createItemViewHolder and convertItem. When a
 * header is set, data indexes are shifted by one through getItemPosition and toDataPosition, and
 * the list mutators notify the shifted positions. Clicks are routed through the adapter itself,
 * which maps the clicked row back to its data item.
 */
package com.telsarel.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseRecyclerAdapter<E> extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    /**
     * onBindViewHolder attaches the adapter as click handler only when this is set, so rows bound
     * before it is set stay unclickable until they are bound again.
     */
    private OnItemClickListener<E> onItemClickListener;

    private List<E> data;
    // 存储头view
    private View headerView;
    // 存储底view
    private View loadingMoreView;
    // 是否正在加载更多
    private boolean loading;

    /**
     * A null list is replaced by an empty one, so data is never null; a list that is given is kept
     * as it is and returned by getData.
     */
    public BaseRecyclerAdapter(List<E> data) {
        this.data = data;
        if (this.data == null) {
            this.data = new ArrayList<E>();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract BaseViewHolder createItemViewHolder(ViewGroup parent);

    protected abstract void convertItem(BaseViewHolder holder, E item);

    public List<E> getData() {
        return data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 come from getItemViewType; a PlaceholderViewHolder wraps the header or
        // loading view unchanged, and any other type asks the subclass for a new row.
        return viewType == 1 ? new PlaceholderViewHolder(headerView) : viewType == 2 ? new PlaceholderViewHolder(loadingMoreView) : createItemViewHolder
            (parent);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void removeHeaderView() {
        if (headerView == null) {
            return;
        }
        this.headerView = null;
        // Notifies removal of position 0, where the header was.
        notifyItemRemoved(0);
    }

    public void setLoadingMore(View loadingMoreView) {
        this.loadingMoreView = loadingMoreView;
    }

    public void startLoading() {
        // Without a loading view, or while already loading, nothing is inserted, so the row is
        // never announced twice.
        if (loadingMoreView == null || loading) {
            return;
        }
        loading = true;
        // loading is set first, so getItemCount already counts the loading row and getItemCount()
        // - 1 is its position; for example, 5 items with a header give a count of 7 and the row
        // sits at 6.
        notifyItemInserted(getItemCount() - 1);
    }

    public void endLoading() {
        if (!loading) {
            return;
        }
        loading = false;
        // With loading cleared, the count no longer includes the row, so getItemCount() equals the
        // position it held; for example, 5 items plus a header give 6.
        notifyItemRemoved(getItemCount());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (isDataPosition(position)) {
            if (onItemClickListener != null) {
                // The adapter position is stored as the tag, and onClick reads it back.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(this);
            }
            // convertItem receives the data element with the header offset removed; header and
            // loading rows are left exactly as supplied.
            convertItem(holder, data.get(toDataPosition(position)));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            String tag = v.getTag().toString();
            int position = -1;

            // The pattern accepts only digit strings, so a foreign or negative tag leaves position
            // at -1.
            if (!TextUtils.isEmpty(tag) && Pattern.compile("[0-9]*").matcher(tag).matches()) {
                position = Integer.parseInt(tag);
            }
            // Rows shifted by an insert or removal keep their old tag until bound again, so the
            // row's current place in the list is taken where the list knows it.
            if (v.getParent() instanceof RecyclerView) {
                // getChildAdapterPosition can return -1 for a row that is being removed, and the
                // range check below then drops the click.
                position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
            }

            // Positions outside the data range, such as -1, the header or the loading row, are
            // ignored.
            if (isDataPosition(position)) {
                E item = data.get(toDataPosition(position));
                if (onItemClickListener != null) {
                    // The listener gets the data index, not the adapter position.
                    onItemClickListener.onItemClick(item, toDataPosition(position));
                }
            }
        }
    }

    private boolean isDataPosition(int position) {
        int headerCount = headerView != null ? 1 : 0;
        // With a header and 3 items, positions 1 to 3 are data, 0 is the header, and 4 would be
        // the loading row.
        return !(position < headerCount || position >= headerCount + getDataItemCount());
    }

    @Override
    public int getItemCount() {
        int itemCount = getDataItemCount();
        // 头部已经加上
        if (headerView != null) {
            itemCount++;
        }

        // 底部已经加上
        if (loadingMoreView != null && loading) {
            itemCount++;
        }
        return itemCount;
    }

    public int getDataItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return 1;
        }

        // The last position counts as the loading row only while loading with a view set, which
        // matches the extra count in getItemCount.
        if (position + 1 == getItemCount() && loadingMoreView != null && loading) {
            return 2;
        }

        return super.getItemViewType(position);
    }

    public void add(E object) {
        insert(object, data.size());
    }

    public int getItemPosition(int position) {
        // Converts a data index to its adapter position by adding the header's one slot;
        // toDataPosition does the reverse.
        return headerView != null ? position + 1 : position;
    }

    private int toDataPosition(int position) {
        return headerView != null ? position - 1 : position;
    }

    public void insert(E object, int index) {
        // index may equal data.size() to append, as add does; List.add throws for an index outside
        // 0 to size.
        data.add(index, object);
        // 判断通知时的item Position
        notifyItemInserted(getItemPosition(index));
    }

    public void remove(int index) {
        data.remove(index);
        // The notified position is computed from the same index after removal, so it is still the
        // place of the removed row.
        notifyItemRemoved(getItemPosition(index));
    }

    public void clear() {
        // The size is read before clearing because the removed range must cover the old rows.
        int itemCount = data.size();
        data.clear();
        notifyItemRangeRemoved(getItemPosition(0), itemCount);
    }

    public void addAll(List<E> items) {
        int lastIndex = data.size();
        data.addAll(lastIndex, items);
        // Notifies one range starting where the old data ended; for example, 4 items plus a header
        // with 2 added gives positions 5 and 6.
        notifyItemRangeInserted(getItemPosition(lastIndex), items.size());
    }
}
