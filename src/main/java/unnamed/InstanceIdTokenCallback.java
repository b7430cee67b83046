/*
 * Implements TokenRequestQueue.TokenRequest by holding a FirebaseInstanceId and three strings that
 * are passed in once at construction and kept in final fields. The class itself defines no
 * behaviour that uses them.
 */
package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;

public final class InstanceIdTokenCallback implements TokenRequestQueue.TokenRequest {
  public final String firstString;
  public final String secondString;
  public final String thirdString;
  public final FirebaseInstanceId instanceId;

  public InstanceIdTokenCallback(FirebaseInstanceId instanceId, String firstString, String secondString, String thirdString) {
    this.instanceId = instanceId;
    this.firstString = firstString;
    this.secondString = secondString;
    this.thirdString = thirdString;
  }
}
