/*
 * Contract for whatever receives a load: it reports its size through a SizeCallback, holds the
 * TaskControl request, and gets start, failure, clear and ready notifications.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageTarget<R> extends LifecycleCallbacks {
   void getSize(SizeCallback callback);

   TaskControl getRequest();

   void onLoadCleared(Drawable placeholder);

   void onLoadFailed(Drawable errorDrawable);

   void onLoadStarted(Drawable placeholder);

   void onResourceReady(R resource, ResultHandler2<? super R> transition);

   void removeCallback(SizeCallback callback);

   void setRequest(TaskControl request);
}
