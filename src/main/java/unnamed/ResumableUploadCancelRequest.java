/*
 * Sends a POST to the given cancel URI with resumable-protocol and cancel-command headers; the
 * storage URI and options go only to the superclass.
 */
package unnamed;

import android.net.Uri;

public class ResumableUploadCancelRequest extends UploadRequest {
  public final Uri cancelUri;

  public ResumableUploadCancelRequest(Uri storageUri, RequestOptions options, Uri cancelUri) {
    super(storageUri, options);
    this.cancelUri = cancelUri;
    requestHeaders.put("X-Goog-Upload-Protocol", "resumable");
    requestHeaders.put("X-Goog-Upload-Command", "cancel");
  }

  @Override
  public Uri getUrl() {
    return cancelUri;
  }

  @Override
  public String getAction() {
    return "POST";
  }
}
