/*
 * Stand-in for the list-adapter library (BaseRecyclerViewAdapterHelper 2.x style, repackaged here),
 * which is not served: one adapter that inflates a row layout, binds it through convert (also
 * called under its short name g), reports row and child clicks, and asks for more rows when the
 * list is scrolled to its end. The short names (t, u, v, f_2, g_2, i) are the ones its callers use.
 */
package com.tellerel.ydjk.base.recyclerviewadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerel.ydjk.base.recyclerview.OnLoadMoreScrollListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Row click listener under its short name. */
    public interface f_2 {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    /** Row click listener under its other short name. */
    public interface g_2 {
        void u(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Load-more listener under its short name. */
    public interface i extends RequestLoadMoreListener {
    }

    protected int mLayoutResId;
    protected List<T> mData;
    protected Context mContext;
    protected Context context;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadMoreEnd;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one row; the default hands it to g, the same hook under its short name.
     */
    protected void convert(K helper, T item) {
        g(helper, item);
    }

    protected void g(K helper, T item) {
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        context = mContext;
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        if (data == null) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void remove(int position) {
        // An out-of-range position is ignored here; BRVAH 2.x removes it without a check, so its
        // list throws.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void t(final f_2 listener) {
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.a(adapter, view, position);
            }
        });
    }

    public void u(final g_2 listener) {
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.u(adapter, view, position);
            }
        });
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * A registered child view was clicked: the child listener gets it, or the row listener when
     * no child listener is set (rows that register their root view).
     */
    void onChildClick(View view, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position);
        }
    }

    /**
     * Asks the listener for more rows once the list is scrolled to its last row, one request at a
     * time until loadMoreComplete, and no more after loadMoreEnd.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        recyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore(RecyclerView rv) {
                if (loadMoreListener != null && !loading && !loadMoreEnd && !mData.isEmpty()) {
                    loading = true;
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    public void v(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener, recyclerView);
    }

    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * No more rows: further scrolling asks for nothing (gone is whether an end view would hide).
     */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEnd = true;
    }
}
