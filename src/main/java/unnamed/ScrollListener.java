/*
 * Scroll listener that throttles image loading for a MediaGridHost by pausing requests while the
 * list moves quickly and resuming them when movement slows or stops.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
   public final MediaGridHost owner;

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // Only vertical movement counts, and the sign is dropped: dy -45 gives 45 and pauses
      // loading, while dy 12 gives 12 and resumes it.
      int distance = Math.abs(dy);
      MediaGridHost.scrollThreshold();
      // fast scrolling pauses image loading, slow scrolling resumes it
      if (distance > 30) {
         ImageRequestManager requests = this.owner.mGlideRequestManager;
         requests.pauseRequests();
      } else {
         MediaGridHost.resumeImageLoading(this.owner);
      }

   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // State 0 is RecyclerView's idle state, so loading always resumes once scrolling stops, even
      // after a fast fling that left requests paused.
      if (newState == 0) {
         MediaGridHost.resumeImageLoading(this.owner);
      }

   }

   public ScrollListener(MediaGridHost owner) {
      super();
      this.owner = owner;
   }
}
