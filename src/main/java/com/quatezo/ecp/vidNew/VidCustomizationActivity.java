package com.quatezo.ecp.vidNew;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.ChildObject;

import unnamed.ActionCallback;
import unnamed.ChildSelectListener;
import unnamed.CustomisationFragment;
import unnamed.DraggableViewHolder;
import unnamed.PhotoGridAdapter;
import unnamed.ViewBindings;

/**
 * Edits one customised visual-aid presentation (ClickedId, named customName): its images in a
 * grid that can be reordered by dragging, deleted one by one, saved in the new order or reset to
 * the selected visual aids. The images are held by a CustomisationFragment.
 */
public class VidCustomizationActivity extends AppCompatActivity implements ChildSelectListener, ActionCallback {

    public int clickedId = 0;
    public CustomisationFragment dataFragment;
    public RecyclerView imageGrid;
    public PhotoGridAdapter gridAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vid_customization);
        Bundle extras = getIntent().getExtras();
        clickedId = extras.getInt("ClickedId");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("" + extras.getSerializable("customName"));
        }

        dataFragment = (CustomisationFragment) getSupportFragmentManager().findFragmentByTag("CustomisationData");
        if (dataFragment == null) {
            dataFragment = new CustomisationFragment();
            Bundle args = new Bundle();
            args.putInt("ClickedId", clickedId);
            dataFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(dataFragment, "CustomisationData").commitNow();
        }

        imageGrid = findViewById(R.id.rvCustomImages);
        imageGrid.setLayoutManager(new GridLayoutManager(this, 3));
        // Dragging a picture onto another place moves it there.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                gridAdapter.onMoveItem(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (viewHolder instanceof DraggableViewHolder && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    ((DraggableViewHolder) viewHolder).dragStateFlags = 0x80000000 | 1 | 2;
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof DraggableViewHolder) {
                    ((DraggableViewHolder) viewHolder).dragStateFlags = 0x80000000;
                }
            }
        }).attachToRecyclerView(imageGrid);

        // Until the first move sets its own listeners, save writes the order shown and reset asks
        // to rebuild the images from the selected visual aids.
        ViewBindings.saveButton = findViewById(R.id.btnSave);
        ViewBindings.resetButton = findViewById(R.id.btnReset);
        ViewBindings.saveButton.setOnClickListener(v -> {
            dataFragment.reloadAdapterIfNotEmpty();
            showGrid();
        });
        ViewBindings.resetButton.setOnClickListener(v -> {
            dataFragment.reloadAdapterShowCustom();
            showGrid();
        });
        showGrid();
    }

    public final void showGrid() {
        gridAdapter = new PhotoGridAdapter(dataFragment.getAdapter(), this, clickedId);
        imageGrid.setAdapter(gridAdapter);
    }

    /**
     * Redraws the picture at position before the images are read again.
     */
    public void selectItem(int position) {
        if (gridAdapter != null) {
            gridAdapter.notifyItemChanged(position);
        }
    }

    /**
     * A reset has rebuilt the images in the database: they are read again.
     */
    @Override
    public void onChildDatesChanged(ChildObject child) {
        dataFragment.refreshAdapter();
    }

    /**
     * The user has acknowledged the reset: the grid shows the images read again.
     */
    @Override
    public void onAction() {
        showGrid();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
