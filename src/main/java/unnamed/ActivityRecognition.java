package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.ActivityRecognitionApi;

/**
 * Top-level access point to the Activity Recognition APIs.
 */
public class ActivityRecognition {

  /**
   * The basic entry point to the Activity Recognition APIs.
   */
  @RecentlyNonNull
  public static final Api<Api.ApiOptions.NoOptions> API;
  public static final Api.ClientKey<ActivityRecognitionClientImpl>
      clientKey;
  public static final Api.AbstractClientBuilder<ActivityRecognitionClientImpl,
      Api.ApiOptions.NoOptions> clientBuilder;

  static {
    // The client key and builder must exist before API is constructed, since API captures both.
    clientKey = new Api.ClientKey<>();
    clientBuilder = new ActivityRecognitionClientFactory();
    API = new Api<>("ActivityRecognition.API", clientBuilder,
        clientKey);
  }

  /**
   * The Activity Recognition API.
   */
  @Deprecated
  @RecentlyNonNull
  public static final ActivityRecognitionApi activityRecognitionApi =
      new ActivityRecognitionApiImpl();

}
