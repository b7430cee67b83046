/*
 * Contract for whatever receives a load: it reports its size through a SizeReadyCallback, holds the
 * TaskControl request, and gets start, failure, clear and ready notifications.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

public interface ImageTarget<R> extends LifecycleListener {
   void getSize(SizeReadyCallback callback);

   TaskControl getRequest();

   void onLoadCleared(Drawable placeholder);

   void onLoadFailed(Drawable errorDrawable);

   void onLoadStarted(Drawable placeholder);

   void onResourceReady(R resource, Transition<? super R> transition);

   void removeCallback(SizeReadyCallback callback);

   void setRequest(TaskControl request);
}
