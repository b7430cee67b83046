/*
 * Turns a DataList tree into a ListView adapter. Positions index the tree's visible list, and the
 * subclass's createRow and bindRow turn each visible node into a row. getView places that row
 * inside a shared wrapper layout whose indicator area widens with the node's depth, and tags the
 * wrapper with the node id. Data-set observers are registered on the tree itself. Expanding or
 * collapsing through handleItemClick or toggleNode changes what getCount and getItem return, and
 * the list follows whatever change notices the tree sends.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.quatezo.ecp.R;

public abstract class ExpandableAdapterBase<T> extends BaseAdapter implements ListAdapter {
    public final Activity activity;
    public final DataList<T> treeModel;

    public final LayoutInflater inflater;
    /**
     * getItemViewType returns the node level, so this count must be greater than the deepest level
     * shown. ListView expects every view type to be below this count.
     */
    public final int viewTypeCount;
    /**
     * This value only grows, through updateIndicatorWidth. configureRow multiplies it by the
     * node's depth.
     */
    public int indicatorWidth = 0;
    public int gravity = 0;
    /**
     * When true, every row gets one extra indicator width of indent.
     */
    public boolean indented;

    public Drawable expandIcon;
    public Drawable collapseIcon;
    public Drawable rowBackground;

    public ExpandableAdapterBase(Activity activity, DataList<T> treeModel,
                          int viewTypeCount) {
        super();
        this.activity = activity;
        this.treeModel = treeModel;

        this.inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.viewTypeCount = viewTypeCount;

        expandIcon = null;
        collapseIcon = null;
        rowBackground = null;
    }

    public abstract View createRow(ExpandableItem<T> node);

    /**
     * Receives a recycled row that was created earlier for the same level. The returned view is
     * not re-added to the wrapper, so it must be that same view, updated in place.
     */
    public abstract View bindRow(View row, ExpandableItem<T> node);

    /**
     * Nodes without children are ignored. Expanding here opens only the direct children, unlike
     * toggleNode.
     */
    public void handleItemClick(View v, Object itemId) {
        @SuppressWarnings("unchecked")
        ExpandableItem<T> item = treeModel.getNodeInfo((T) itemId);
        if (item.withChildren) {
            if (item.isExpanded()) {
                treeModel.collapseChildren((T) itemId);
            } else {
                treeModel.expandDirectChildren((T) itemId);
            }
        }
    }

    @Override
    public int getCount() {
        return treeModel.getVisibleCount();
    }

    @Override
    public Object getItem(int position) {
        return treeModel.getVisibleList().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Because the level is the view type, a recycled convertView always comes from a row of
        // the same level.
        ExpandableItem<T> item = getNodeAt(position);
        return item.level;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ExpandableItem<T> node = getNodeAt(position);

        if (convertView == null) {
            // For a new row, inflate the wrapper, let the subclass build the content, and let
            // configureRow insert that content.
            LinearLayout rowWrapper = (LinearLayout) inflater.inflate(R.layout.tree_list_item_wrapper, parent, false);

            View rowView = createRow(node);
            return configureRow(rowWrapper, rowView, node, true);
        } else {
            LinearLayout rowWrapper = (LinearLayout) convertView;

            FrameLayout insertPoint = (FrameLayout) rowWrapper.findViewById(R.id.treeview_list_item_frame);

            // The content view became the frame's first child when this wrapper was built.
            View rowView = insertPoint.getChildAt(0);

            rowView = bindRow(rowView, node);
            return configureRow(rowWrapper, rowView, node, false);
        }
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go to the tree, so changes to this list are announced only by the tree.
        treeModel.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        treeModel.unregisterDataSetObserver(observer);
    }

    public void setIndicator(Drawable drawable) {
    }

    /**
     * Unlike handleItemClick, expanding here opens the whole subtree below the node.
     */
    public void toggleNode(Object itemId) {
        @SuppressWarnings("unchecked")
        ExpandableItem<T> item = treeModel.getNodeInfo((T) itemId);
        if (item.withChildren) {
            if (item.isExpanded()) {
                treeModel.collapseChildren((T) itemId);
            } else {
                treeModel.expandEverythingBelow((T) itemId);
            }
        }
    }

    /**
     * Keeps the wider of the current width and each icon's intrinsic width, so the value never
     * shrinks. Starting at 0 with icons 24 and 32 wide gives 32. A later call with only a 16-wide
     * icon keeps 32.
     */
    public final void updateIndicatorWidth() {
        if (collapseIcon != null) {
            indicatorWidth = Math.max(indicatorWidth, collapseIcon
                    .getIntrinsicWidth());
        }
        if (expandIcon != null) {
            indicatorWidth = Math.max(indicatorWidth, expandIcon
                    .getIntrinsicWidth());
        }
    }

    /**
     * The position is resolved to a node id through the visible list, and that id is then resolved
     * to the node's info.
     */
    public final ExpandableItem<T> getNodeAt(int position) {
        DataList<T> dataList = this.treeModel;
        return dataList.getNodeInfo(dataList.getVisibleList().get(position));
    }

    public final LinearLayout configureRow(LinearLayout rowWrapper, View row, ExpandableItem<T> node, boolean first) {
        // A null rowBackground removes any background.
        rowWrapper.setBackgroundDrawable(rowBackground);

        // Indicator space grows with depth. With indicatorWidth 32, a level-2 node gets 64 px, or
        // 96 px when indented adds one step; an unindented level-0 node gets 0.
        int width = indicatorWidth * (node.level + (indented ? 1 : 0));
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout indicatorLayout = (LinearLayout) rowWrapper.findViewById(R.id.treeview_list_item_image_layout);
        indicatorLayout.setGravity(gravity);
        indicatorLayout.setLayoutParams(indicatorParams);

        // Tagging with the node id lets click handling map a row back to its node.
        rowWrapper.setTag(node.id);

        FrameLayout contentFrame = (FrameLayout) rowWrapper.findViewById(R.id.treeview_list_item_frame);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // Content is added only to a new wrapper. On reuse the content is already the frame's
        // child, and adding a view that already has a parent throws IllegalStateException.
        if (first) contentFrame.addView(row, params);
        contentFrame.setTag(node.id);

        return rowWrapper;
    }
}
