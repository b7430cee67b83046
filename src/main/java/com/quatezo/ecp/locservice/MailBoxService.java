package com.quatezo.ecp.locservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quatezo.ecp.workmanager.ECPUploadWorker;

/**
 * Mailbox check in the background: each start queues ECPUploadWorker's message-box read (its
 * empty "type"), which asks MB_GetPriorityUnreadMsgCount and keeps the answer as MailBoxCount for
 * the home screen, then the service stops. The home screen stops it before a full sync and skips
 * its own upload read while it runs.
 */
public class MailBoxService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Data input = new Data.Builder().putString("type", "").build();
        WorkManager.getInstance(getApplicationContext())
                .enqueue(new OneTimeWorkRequest.Builder(ECPUploadWorker.class).setInputData(input).build());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
