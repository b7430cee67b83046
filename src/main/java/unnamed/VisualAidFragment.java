package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.io.File;

/**
 * One page of the visual-aid pager: the synced image file of one visual aid, scaled to the
 * screen. The pager hands it the aid and the category it was opened for.
 */
public class VisualAidFragment extends Fragment {

    public VisualAidObject visualAid;
    public String categoryItemName = "";
    public String categoryName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.image_detail_fragment, container, false);
        ViewFlipper flipper = (ViewFlipper) root.findViewById(R.id.imageDisplay);

        // Synced visual aids are kept under files/Visual_Aid by their file name.
        File imageFile = new File(requireActivity().getFilesDir() + File.separator + "Visual_Aid",
                visualAid.getFileName());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap bitmap = null;
        if (imageFile.exists()) {
            bitmap = BitmapUtils.decodeScaled(imageFile.getPath(), metrics.widthPixels, metrics.heightPixels, ScaleMode.FIT);
        }
        // A missing or unreadable file shows the bundled corrupted image.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.corrupted);
        }

        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setTag(visualAid);
        flipper.addView(imageView);
        return root;
    }
}
