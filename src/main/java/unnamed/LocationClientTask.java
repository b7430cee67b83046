/*
 * Calls zza on the held zzan object when execute runs; the completion source is passed to the
 * VoidTaskCallback base.
 */
package unnamed;

import com.google.android.gms.location.zzan;

public final class LocationClientTask extends VoidTaskCallback
{
    public final zzan locationClient;
    
    public LocationClientTask(final TaskCompletionSource<Void> completer,
                              final zzan locationClient)
    {
        super(completer);
        
        this.locationClient = locationClient;
    }
    
    @Override
    public final void execute()
    {
        this.locationClient.zza();
    }
}
