/*
 * Timer task that, when run, reports step 4 with the localized sync success text to the service's
 * updateProgress.
 */
package unnamed;

import com.quatezo.ecp.R;
import com.quatezo.ecp.sync.InternalSyncService;

import java.util.TimerTask;

public class InternalSyncSuccessTask extends TimerTask {
	
	
	public final InternalSyncService service;
	
	public InternalSyncSuccessTask(InternalSyncService service) {
		this.service = service;
	}

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		// Runs on the Timer's own thread, not the main thread.
		service.updateProgress(4, service.getString(R.string.Sync_Success));
				
	}

}
