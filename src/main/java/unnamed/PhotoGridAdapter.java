/*
 * RecyclerView adapter that shows a backing BaseCustomAdapter's images in a numbered, draggable
 * grid, casting each item to CustomImageAdapter.ImageItem and using its imageId as the stable id.
 * Selection lives in the static ViewBindings.uncheckedIds collection of image ids, and
 * ViewBindings.deleteMode decides whether each cell shows a selection checkbox or a delete button.
 * Deleting removes the database record, calls deselect on the backing adapter and refreshes the
 * grid. Drag moves and removeSelectedItems also go through the backing adapter before notifying
 * RecyclerView.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.util.StateSet;
import android.graphics.drawable.Drawable;
import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;

import java.io.File;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> implements DraggableAdapter<PhotoGridAdapter.PhotoViewHolder> {

    public static boolean enabled = true;
    public BaseCustomAdapter adapter;
    public Context context;
    public int brandId;
    /**
     * 0 makes onMoveItem reorder through adapter.select; any other value makes it call
     * deselectRange instead.
     */
    public int dragMode = 0;

    public PhotoGridAdapter(BaseCustomAdapter adapter, Context context, int brandId) {
        this.context = context;
        this.adapter = adapter;
        this.brandId = brandId;
        // Stable ids require getItemId to give each item a distinct value for as long as it is
        // shown.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return ((CustomImageAdapter.ImageItem) adapter.getItemAt(position)).imageId;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = StringUtils2.inflate(viewGroup, R.layout.layout_list_grid_item, viewGroup, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoViewHolder holder, final int position) {

        BaseCustomAdapter.SelectionItem item = adapter.getItemAt(position);
        CustomImageAdapter.ImageItem imageItem = ((CustomImageAdapter.ImageItem) item);
        String name = imageItem.imageId + "::" + item;
        String imagePath = imageItem.imagePath;
        Uri uri = Uri.fromFile(new File(imagePath));
        final long imageId = imageItem.imageId;
        if(uri != null) {

            RequestBuilder requestBuilder = Glide.with(context).asDrawable();
            requestBuilder.load(uri);
            // Glide first shows a thumbnail at one tenth of the target size while the full image
            // loads.
            requestBuilder.thumbnail(0.1f);
            requestBuilder.into(holder.sdCardImage);
        }

        // Clearing the listener first stops setChecked below from firing a recycled holder's old
        // listener against another image's id.
        holder.selectCheckBox.setOnCheckedChangeListener(null);
        holder.selectCheckBox.setFocusable(false);

        String tag = "" + imageItem.imageId;
        // The image id is stored as an int tag, which the checkbox listener reads back; ids beyond
        // int range wrap.
        holder.selectCheckBox.setTag((int)imageItem.imageId);
        // Items start checked; only ids in uncheckedIds show as unchecked.
        holder.selectCheckBox.setChecked(!ViewBindings.uncheckedIds.contains((int)imageId));

        if (ViewBindings.deleteMode) {
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.GONE);
            holder.selectCheckBox.setFocusable(false);

            holder.selectCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (compoundButton != null) {
                    try {
                        Integer id = (Integer) compoundButton.getTag();
                        // Passes the image id, not the list position, to toggleSelection.
                        toggleSelection(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setVisibility(View.GONE);
        }
        // Numbers are 1-based positions, so any removal shifts the numbers of later cells.
        holder.numberText.setText(Integer.toString(position + 1));

        holder.deleteImage.setOnClickListener(v -> {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(holder.deleteImage.getContext(), R.style.AppCompatAlertDialogStyle);
            alertDialogBuilder.setTitle("Alert");
            alertDialogBuilder.setMessage("Are you sure want to delete?");

            alertDialogBuilder.setPositiveButton("Yes", (dialog, which) -> {
                try {
                    // The position is read again at confirm time because earlier removals may have
                    // moved this item; NO_POSITION means the holder no longer shows an item, and
                    // nothing is deleted.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    DBAdapter mDBAdapter = new DBAdapter(context);
                    new DBAdapterNew().deleteCustomisedImage(mDBAdapter, brandId, imageId);
                    adapter.deselect(currentPosition);


                    notifyItemRangeRemoved(currentPosition, 1);
                    // The full refresh rebinds later cells, so their position numbers are updated.
                    notifyDataSetChanged();
                    showDeletedDialog();
                } catch (Exception ex) {
                    // Any failure still refreshes the grid and tells the user the delete failed.
                    ex.printStackTrace();
                    notifyDataSetChanged();
                    Toast.makeText(context, "Unable to delete", Toast.LENGTH_SHORT).show();
                }
            });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        });
        final int dragState = holder.getDragStateFlags();

        // the background is only refreshed when the drag state flags were updated
        if ((dragState & 0x80000000) != 0) {
            int bgResId;
            boolean isDragging = (dragState & 1) != 0;

            // Bit 2 is checked before bit 1, so flags 0x80000003 get the active background,
            // 0x80000001 the dragging one and 0x80000000 the normal one.
            if ((dragState & 2) != 0) {
                bgResId = R.drawable.bg_item_dragging_active_state;
                Drawable foreground = PhotoViewHolder.getContainer(holder).getForeground();
                if (foreground != null) {
                    // Resets the foreground drawable's state to StateSet.NOTHING, dropping any
                    // pressed or focused look.
                    foreground.setState(StateSet.NOTHING);
                }
            } else if (isDragging) {
                bgResId = R.drawable.bg_item_dragging_state;
            } else {
                bgResId = R.drawable.bg_item_normal_state;
            }
            PhotoViewHolder.getContainer(holder).setBackgroundResource(bgResId);
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getSize();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {

        String msg = "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")";
        // Moving onto the same position changes nothing and sends no notification.
        if (fromPosition == toPosition) {
            return;
        }

        if (dragMode == 0) {
            adapter.select(fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);


        } else {
            adapter.deselectRange(fromPosition, toPosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Every drop target is accepted.
        return true;
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean isPinned) {

    }

    public void onItemDragStarted(int position) {


    }

    @Override
    public int getItemViewType(int position) {
        // View types follow sortOrder, so holders are only recycled between items with the same
        // sortOrder, although all of them use the same layout.
        return ((CustomImageAdapter.ImageItem) adapter.getItemAt(position)).sortOrder;
    }

    public static class PhotoViewHolder extends DraggableViewHolder {
        public FrameLayout container;
        public ImageView sdCardImage;
        public ImageView deleteImage;
        public CheckBox selectCheckBox;
        public TextView numberText;

        public PhotoViewHolder(View view) {
            super(view);
            container = (FrameLayout) view.findViewById(R.id.container);
            sdCardImage = (ImageView) view.findViewById(R.id.imgSDCard);
            deleteImage = (ImageView) view.findViewById(R.id.imgDelete);
            numberText = (TextView) view.findViewById(R.id.txtNumber);
            selectCheckBox = view.findViewById(R.id.checkSelectAll);
        }
        public static FrameLayout getContainer(PhotoViewHolder holder) {
            return holder.container;
        }
    }


    public final void showDeletedDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle(context.getString(R.string.app_name));
        alertDialogBuilder.setMessage("Data deleted successfully");
        alertDialogBuilder.setPositiveButton("Ok", (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }


    /**
     * The argument is an image id, as passed by the checkbox listener; each call flips whether
     * that id is in uncheckedIds, and any exception is printed and swallowed.
     */
    public final void toggleSelection(int position) {
        try {
            if (ViewBindings.uncheckedIds.contains(position)) {
                String tag = "" + position;
                ViewBindings.uncheckedIds.remove(position);
            } else {
                String tag = "" + position;
                ViewBindings.uncheckedIds.add(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * For each id in selectedGroupIds, scans from position 0 for the first item with that imageId,
     * calls deselect and notifies its removal, then moves on to the next id; ids with no match are
     * skipped. The closing full refresh runs even when no id was given.
     */
    public void removeSelectedItems() {
        int count_j;
        if (AppConstants.selectedGroupIds.size() > 0) {
            for (int i : AppConstants.selectedGroupIds) {
                for (count_j = 0; count_j < adapter.getSize(); count_j++) {
                    String tag = ((CustomImageAdapter.ImageItem) adapter.getItemAt(count_j)).imageId + "==" + i + " == " + count_j;
                    if (((CustomImageAdapter.ImageItem) adapter.getItemAt(count_j)).imageId == i) {
                        adapter.deselect(count_j);
                        notifyItemRangeRemoved(count_j, 1);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
