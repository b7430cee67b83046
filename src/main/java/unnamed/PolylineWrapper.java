/*
 * Wraps a map polyline delegate of type zzz. Each operation forwards to the delegate and turns the
 * checked RemoteException into an unchecked RuntimeRemoteException, so callers need no try blocks.
 * They must still expect that runtime exception from any method, including equals and hashCode.
 * The delegate is set once at construction and never replaced.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.List;

public final class PolylineWrapper {
  public final zzz delegate;
  
  public PolylineWrapper(zzz polyline) {
    // Every method below dereferences delegate without its own check, so the value stored here has
    // to be non-null.
    this.delegate = (zzz)Preconditions.checkNotNull(polyline);
  }
  
  public final String getId() {
    try {
      return this.delegate.getId();
    } catch (RemoteException remoteException1) {
      throw new RuntimeRemoteException(remoteException1);
    } 
  }
  
  public final void remove() {
    try {
      this.delegate.remove();
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setVisible(boolean visible) {
    try {
      this.delegate.setVisible(visible);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  @Override
  public final boolean equals(Object other) {
    // Anything that is not a PolylineWrapper, including null, is unequal without a remote call.
    // For two wrappers, the answer is whatever delegate.zzb reports, so wrappers around different
    // delegate objects may still compare equal.
    if (!(other instanceof PolylineWrapper))
      return false; 
    try {
      return this.delegate.zzb(((PolylineWrapper)other).delegate);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  @Override
  public final int hashCode() {
    try {
      // The hash comes from delegate.zzj, not from the wrapper's identity. Because equals and
      // hashCode can both throw, putting wrappers in a HashSet or HashMap can raise
      // RuntimeRemoteException during insertion or lookup.
      return this.delegate.zzj();
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setWidth(float width) {
    try {
      this.delegate.setWidth(width);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setPoints(List<LatLng> points) {
    try {
      // The list goes to the delegate as given; this wrapper stores no copy of the points.
      this.delegate.setPoints(points);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setColor(int color) {
    try {
      this.delegate.setColor(color);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setStartCap(Cap cap) {
    // The null check runs before the remote call, so a null cap fails locally with this message
    // instead of reaching the delegate; setEndCap does the same.
    Preconditions.checkNotNull(cap, "startCap must not be null");
    try {
      this.delegate.setStartCap(cap);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setEndCap(Cap cap) {
    Preconditions.checkNotNull(cap, "endCap must not be null");
    try {
      this.delegate.setEndCap(cap);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setJointType(int jointType) {
    try {
      this.delegate.setJointType(jointType);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setPattern(List<PatternItem> pattern) {
    try {
      this.delegate.setPattern(pattern);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setZIndex(float zIndex) {
    try {
      this.delegate.setZIndex(zIndex);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setClickable(boolean clickable) {
    try {
      this.delegate.setClickable(clickable);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
  
  public final void setGeodesic(boolean geodesic) {
    try {
      this.delegate.setGeodesic(geodesic);
    } catch (RemoteException remoteException) {
      throw new RuntimeRemoteException(remoteException);
    } 
  }
}
