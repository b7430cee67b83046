/*
 * Abstract UriRequest subtype that adds nothing beyond passing the uri and config up.
 */
package unnamed;

import android.net.Uri;

public abstract class UploadRequest extends UriRequest {
   public UploadRequest(Uri uri, RequestConfig config) {
      super(uri, config);
   }
}
