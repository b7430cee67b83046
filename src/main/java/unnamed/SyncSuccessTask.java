package unnamed;

import com.quatezo.ecplibrary.services.ECPSyncronizationService;

import java.util.TimerTask;

/**
 * Timer task that posts the Sync_Success string through dispatchSyncError with code 4 when it
 * fires.
 */
public class SyncSuccessTask extends TimerTask
{
    public final ECPSyncronizationService service;
    
    public SyncSuccessTask(final ECPSyncronizationService service)
    {
        super();
        
        this.service = service;
    }
    
    @Override
    public void run()
    {
        // Resolves the string from the service's application context, so it does not depend on any
        // activity.
        ECPSyncronizationService.dispatchSyncError(this.service, this.service.getApplicationContext()
                .getResources()
                .getString(StringResources.Sync_Success),
                4);
    }
}
