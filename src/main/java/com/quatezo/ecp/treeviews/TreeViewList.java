package com.quatezo.ecp.treeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.ExpandableAdapterBase;

/**
 * List view for a tree: a click on a row hands the row's node id (its tag) to the tree adapter,
 * which expands or collapses the node.
 */
public class TreeViewList extends ListView {

    public TreeViewList(Context context) {
        super(context);
    }

    public TreeViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof ExpandableAdapterBase) {
            final ExpandableAdapterBase<?> treeAdapter = (ExpandableAdapterBase<?>) adapter;
            setOnItemClickListener((parent, view, position, id) -> treeAdapter.handleItemClick(view, view.getTag()));
        }
    }
}
