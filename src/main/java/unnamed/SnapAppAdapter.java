package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quatezo.ecp.databind.App;
import com.quatezo.ecplibrary.models.photoCapture.lstPCPhotoTypeDetail;

import java.util.List;

/**
 * The photo tiles of one row of the photo details screen: each tile shows its photo (or its
 * drawable when it is not a link) with the caption under it; a tap opens the photo's detail, or
 * the capture screen for the "Add Photo" tile.
 */
public class SnapAppAdapter extends RecyclerView.Adapter<SnapAppAdapter.AppViewHolder> {

    /** Told which photo was tapped; null for the "Add Photo" tile. */
    public interface OnAppTapListener {
        void openPhotoDetail(lstPCPhotoTypeDetail detail);
    }

    public final Context context;
    public final boolean horizontal;
    public final boolean pager;
    public final List<App> apps;
    public final OnAppTapListener listener;

    public SnapAppAdapter(Context context, boolean horizontal, boolean pager, List<App> apps, OnAppTapListener listener) {
        this.context = context;
        this.horizontal = horizontal;
        this.pager = pager;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout tile = new LinearLayout(parent.getContext());
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (4 * density);
        tile.setPadding(padding, padding, padding, padding);
        // A pager tile takes the whole width; other tiles are fixed squares.
        int tileSize = (int) (120 * density);
        tile.setLayoutParams(new RecyclerView.LayoutParams(pager ? ViewGroup.LayoutParams.MATCH_PARENT
                : (horizontal ? tileSize : ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tileSize));
        TextView caption = new TextView(parent.getContext());
        caption.setGravity(Gravity.CENTER_HORIZONTAL);
        caption.setMaxLines(2);
        tile.addView(caption, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AppViewHolder(tile, image, caption);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final App app = apps.get(position);
        holder.nameView.setText(app.getName());
        if (app.getIsLink() && app.getLink() != null && app.getLink().length() > 0) {
            Glide.with(context).load(app.getLink()).error(app.getDrawable()).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(app.getDrawable());
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.openPhotoDetail(app.getlstPCPhotoTypeDetail());
            }
        });
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;

        public AppViewHolder(LinearLayout itemView, ImageView imageView, TextView nameView) {
            super(itemView);
            this.imageView = imageView;
            this.nameView = nameView;
        }
    }
}
