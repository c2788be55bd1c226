/*
 * Holds the list and Context for subclasses and answers count, item and id from that list. The id
 * of a row is simply its position.
 */
package cn.solvoza.carya.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base for list adapters over a List of T; subclasses supply getView.
 */
public abstract class BigTreeAdapter<T> extends BaseAdapter {
    /**
     * Kept by reference, so changes to the caller's list show after notifyDataSetChanged. It must
     * not be null, because getCount calls size on it.
     */
    protected List<T> beans;
    protected Context mContext;

    public BigTreeAdapter(List<T> beans, Context mContext) {
        this.beans = beans;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public T getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
