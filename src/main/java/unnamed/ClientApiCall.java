package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

/*
* base class for api calls made through a GoogleApiClient
* */
public abstract class ClientApiCall<R extends Result> extends ApiCallBase<R, ServiceClient>{
    /**
     * Fixes the client key to ClientKeys.CLIENT_KEY, so subclasses only supply the
     * GoogleApiClient.
     */
    public ClientApiCall(GoogleApiClient apiClient) {
        super(ClientKeys.CLIENT_KEY, apiClient);
    }
}
