package unnamed;

import android.app.Service;

import java.util.TimerTask;

/**
 * Stops the given service when its timer fires.
 */
public class ServiceStopTask extends TimerTask {
    public final Service service;

    public ServiceStopTask(Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
