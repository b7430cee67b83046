/*
 * Wraps a zzh circle handle so that callers can read and change a map circle without handling
 * RemoteException. Every method forwards to the handle and rethrows a RemoteException as the
 * unchecked RuntimeRemoteException. Equality and hash code also come from the handle, so two
 * delegates match by what the remote side reports and not by object identity.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzh;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class CircleDelegate {
   /**
    * Handle that every method forwards to; it is set once in the constructor and never replaced.
    */
   public final zzh circle;

   /**
    * Each call asks the remote side for the id and does not cache it, so a lost connection fails
    * here as well.
    */
   public final String getId() {
      String id;
      try {
         id = this.circle.getId();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }

      return id;
   }

   public final void remove() {
      try {
         this.circle.remove();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * An argument that is not a CircleDelegate, null included, returns false without any remote
    * call; otherwise zzb on the two handles decides.
    */
   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof CircleDelegate)) {
         return false;
      } else {
         try {
            boolean same = this.circle.zzb(((CircleDelegate)other).circle);
            return same;
         } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
         }
      }
   }

   /**
    * Taken from the handle's zzj, so equals and hashCode agree only as far as the remote side
    * keeps them consistent; a remote failure throws here as well.
    */
   @Override
   public final int hashCode() {
      int hash;
      try {
         hash = this.circle.zzj();
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }

      return hash;
   }

   /**
    * The point is passed to the handle unchanged; like every setter here, it can throw
    * RuntimeRemoteException, which callers do not have to declare.
    */
   public final void setCenter(LatLng center) {
      try {
         this.circle.setCenter(center);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void setStrokeColor(int color) {
      try {
         this.circle.setStrokeColor(color);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void setRadius(double radius) {
      try {
         this.circle.setRadius(radius);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void setZIndex(float zIndex) {
      try {
         this.circle.setZIndex(zIndex);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void setStrokeWidth(float width) {
      try {
         this.circle.setStrokeWidth(width);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void setVisible(boolean visible) {
      try {
         this.circle.setVisible(visible);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   public final void setFillColor(int color) {
      try {
         this.circle.setFillColor(color);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * Last of the setters; it follows the same pattern, forwarding the flag and converting any
    * RemoteException.
    */
   public final void setClickable(boolean clickable) {
      try {
         this.circle.setClickable(clickable);
      } catch (RemoteException e) {
         throw new RuntimeRemoteException(e);
      }
   }

   /**
    * The handle goes through Checks.notNull before being stored, and it can never be replaced
    * afterwards.
    */
   public CircleDelegate(zzh circle) {
      super();
      Checks.notNull(circle);
      this.circle = (zzh)circle;
   }
}
