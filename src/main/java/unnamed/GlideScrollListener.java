/*
 * Pauses Glide image requests while a list scrolls quickly and resumes them when it slows or
 * stops. onScrolled checks each vertical delta against a threshold of 30. onScrollStateChanged
 * resumes loading once scrolling goes idle. Both read the fragment passed in at construction.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class GlideScrollListener extends RecyclerView.OnScrollListener {
  public final RecyclerFragment fragment;

  public GlideScrollListener(RecyclerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    int absVDy = Math.abs(dy);
    RecyclerFragment.prepareScroll();

    /* check for abs value in a vertical direction is > 30 to pause loading */
    if (absVDy > 30) {
      /* pause loading */
      final GlideRequests glideRequests = fragment.glideRequests;
      if (glideRequests != null) {
        glideRequests.pauseRequests();
      } else {
        // The fragment's request manager must be assigned before the first scroll, or this throws.
        KotlinIntrinsics.throwUninitializedPropertyAccessException("mGlideRequestManager");
      }
    } else {
      /* call resumeRequests */
      RecyclerFragment.resumeRequests(fragment);
    }
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    KotlinIntrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    // Idle resumes loading even if the last onScrolled call had paused it.
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      RecyclerFragment.resumeRequests(fragment);
    }
  }
}
