package com.quatezo.ecp.workmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.WebServiceHelper;
import unnamed.MessageBoxHelper;

public class ECPUploadWorker extends Worker {

    public ECPUploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Context ctx = getApplicationContext();
        String command = getInputData().getString("type");
        if (Objects.requireNonNull(command).equalsIgnoreCase("READ")) {
            String webServiceName = getInputData().getString("PARAM0");
            String params12 = getInputData().getString("PARAM1");
            String isVersion = getInputData().getString("PARAM2");

            try {
                String result1 = WebServiceHelper.callService(getApplicationContext(), webServiceName, params12);
                WebServiceHelper.log(10, "VersionAuthoriseService", "**************");
                WebServiceHelper.log(10, "result1", "-->" + result1);

                if (!result1.equalsIgnoreCase("")) {

                    if (result1.trim().length() > 0) {

                        JSONObject jsonMainNode = new JSONObject(result1);
                        JSONArray jsonArray = jsonMainNode.optJSONArray("Status");
                        if (jsonArray != null) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.optJSONObject(i);
                                boolean isValid = c.optBoolean("isValid");
                                if (Objects.requireNonNull(isVersion).equalsIgnoreCase("SAVE")) {
                                    String flag;
                                    if (!c.isNull("fk_RRBTGlCode"))
                                        flag = c.optString("fk_RRBTGlCode");
                                    else
                                        flag = "0";

                                    if (isValid) {
                                        SharedPreferences.Editor editor;
                                        Context mContext = getApplicationContext();
                                        String packageName = ctx.getPackageName();
                                        if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr"))
                                            editor = mContext.getSharedPreferences(packageName, Context.MODE_PRIVATE).edit();
                                        else
                                            editor = mContext.getSharedPreferences("ECP", Context.MODE_PRIVATE).edit();
                                        editor.putString("IS_FLAG_DAILY_WORK_TIME", flag);
                                        editor.apply();
                                    }

                                }


                            }

                        }
                    }

                }
            } catch (Exception e) {
            }
        } else if (command.equalsIgnoreCase("")) {
            MessageBoxHelper.showStatus("getting Message Box list", ctx);

            SharedPreferences prefs = ctx.getSharedPreferences("ECP", Context.MODE_PRIVATE);
            boolean b_isHaveData = prefs.getBoolean("PREF_isHaveData", false);
            boolean b_isMbPriority = prefs.getBoolean("PREF_isMbPriority", false);
            String sClientName = prefs.getString("PREF_clientName", "");
            int empGlCode = prefs.getInt("empGlCode", 0);

            if (b_isHaveData && b_isMbPriority) {
                try {
                    String lsWebService = "https://sync.services.example/MobileWebService/mobileToWebSync.asmx";
                    String webServiceName = lsWebService + "/" + "MB_GetPriorityUnreadMsgCount";
                    StringBuilder sbParams = new StringBuilder();
                    sbParams.append("fk_EmpGLCode=").append(empGlCode)
                            .append("&varClientName=").append(sClientName)
                            .append("&chrType=PU");

                    String mesageFromServer = WebServiceHelper.callService(getApplicationContext(), webServiceName, sbParams.toString());
                    if (!mesageFromServer.equalsIgnoreCase("")) {
                        boolean isValid = false;
                        int intCount = 0;
                        try {
                            JSONObject jObj = new JSONObject(mesageFromServer);
                            JSONArray jsonArray = jObj.optJSONArray("Status");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject c = jsonArray.optJSONObject(i);
                                    isValid = c.optBoolean("isValid");
                                    if (!c.isNull("intCount"))
                                        intCount = c.optInt("intCount");
                                    else
                                        intCount = 0;
                                }
                                if (isValid) {
                                    if (intCount > 0) {
                                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .edit()
                                                .putInt("MailBoxCount", 1)
                                                .apply();
                                    } else {
                                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                                                .edit()
                                                .putInt("MailBoxCount", 0)
                                                .apply();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            WebServiceHelper.log(Log.WARN, "error parse json", "--->" + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (command.equalsIgnoreCase("upload")) {
            MessageBoxHelper.showStatus("getting Message Box list", ctx);

        }
        MessageBoxHelper.clearStatus(ctx);
        return Result.success();
    }

}
