package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import com.quatezo.ecp.sideindexers.IndexableListView;

/**
 * The side index bar of an IndexableListView: it holds the bar's geometry and the adapter's
 * sections, and while a finger is on the bar it selects the section under it and moves the list
 * to that section's first row. States: 0 hidden, 1 showing, 2 shown, 3 hiding.
 */
public class SectionScroller {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_SHOWING = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_HIDING = 3;

    public final IndexableListView listView;
    public final float density;
    public final float scaledDensity;
    public final float indexBarWidth;
    public final float indexBarMargin;
    public final float previewPadding;
    public int listViewWidth;
    public int listViewHeight;
    public int currentSection = -1;
    public int state = STATE_HIDDEN;
    public boolean indexing = false;
    public RectF indexBarRect;
    public SectionIndexer indexer = null;
    public String[] sections = null;

    public SectionScroller(Context context, IndexableListView listView) {
        this.listView = listView;
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        indexBarWidth = 20 * density;
        indexBarMargin = 10 * density;
        previewPadding = 5 * density;
        if (listView.getAdapter() instanceof SectionIndexer) {
            indexer = (SectionIndexer) listView.getAdapter();
            sections = (String[]) indexer.getSections();
        }
    }

    /** Moves to a state; the bar is drawn in every state but hidden, and a fade ends shown or hidden. */
    public void setState(int state) {
        if (state < STATE_HIDDEN || state > STATE_HIDING) {
            return;
        }
        this.state = state;
        if (state == STATE_SHOWING) {
            this.state = STATE_SHOWN;
        } else if (state == STATE_HIDING) {
            this.state = STATE_HIDDEN;
        }
        listView.invalidate();
    }

    public boolean contains(float x, float y) {
        return indexBarRect != null && x >= indexBarRect.left && y >= indexBarRect.top
                && y <= indexBarRect.top + indexBarRect.height();
    }

    /** Handles a touch on the bar; returns true when the touch was the bar's. */
    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (state != STATE_HIDDEN && contains(event.getX(), event.getY())) {
                    setState(STATE_SHOWN);
                    indexing = true;
                    selectSectionAt(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (indexing) {
                    if (contains(event.getX(), event.getY())) {
                        selectSectionAt(event.getY());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (indexing) {
                    indexing = false;
                    currentSection = -1;
                    listView.invalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    public void selectSectionAt(float y) {
        currentSection = getSectionByPoint(y);
        if (indexer != null && currentSection >= 0) {
            listView.setSelection(indexer.getPositionForSection(currentSection));
        }
        listView.invalidate();
    }

    public int getSectionByPoint(float y) {
        if (sections == null || sections.length == 0 || indexBarRect == null) {
            return -1;
        }
        if (y < indexBarRect.top + indexBarMargin) {
            return 0;
        }
        if (y >= indexBarRect.top + indexBarRect.height() - indexBarMargin) {
            return sections.length - 1;
        }
        return (int) ((y - indexBarRect.top - indexBarMargin) / ((indexBarRect.height() - 2 * indexBarMargin) / sections.length));
    }
}
