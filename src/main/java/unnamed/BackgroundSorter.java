package unnamed;

import java.util.ArrayList;

/**
 * {@link Runnable} that passes the stored list to {@code hd.a} with the value 4.
 */
public class BackgroundSorter implements Runnable {
    /**
     * Stored when the object is built and passed to hd.a each time run is called.
     */
    public final ArrayList mSortedList;

    public BackgroundSorter(ArrayList sortedList) {
        mSortedList = sortedList;
    }

    @Override
    public void run() {
        hd.a(mSortedList, 4);
    }
}
