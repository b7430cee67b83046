/*
 * Hosts a Flutter screen on the engine cached by the application and answers Dart method-channel
 * calls with local data. The channel name comes from the "WHICH" extra. onCreate loads the login
 * identity from the local database once, gets the engine's messenger, then registers a handler
 * that branches on the method name. Each reply is a String: either comma-joined values or JSON
 * from Gson or JSONObject. Exceptions are reported back to Dart as errors. Back presses are
 * forwarded to Dart over the same channel for three particular channel names, so the Flutter side
 * decides what happens.
 */
package com.quatezo.ecp.reports.gift_sample;

import com.google.gson.Gson;
import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.LoginDataModel;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AppConstants;

public class GiftSampleReportFlutter extends AppCompatActivity {
    public DBAdapter dbAdapter;
    public Activity activity;
    public ECPApplication app;
    public Gson gson;
    /**
     * Set from the "WHICH" extra and otherwise left as ""; it names both the channel the handler
     * listens on and the one back presses are sent to.
     */
    public String ChannelName = "";
    /**
     * The cached Flutter engine's messenger, set in onCreate before the channel is created.
     */
    public BinaryMessenger messenger=null;
    /**
     * The login fields are read from the database once in onCreate, so getLoginDetails replies
     * without a query.
     */
    public int fkEmpGlCode = 0;
    public int designationCode = 0;
    public int personGlCode = 0;

    public String clientName = "";

    @Override
    public void onBackPressed() {
        // For these channel names the activity does not close itself: it sends "onBackPressed"
        // with an empty argument and leaves the decision to Dart. All other channels use the
        // default back behaviour.
        if (ChannelName.equalsIgnoreCase("DrPrdMapping") || ChannelName.equalsIgnoreCase("DrUpdateRequestAdd") || ChannelName.equalsIgnoreCase("DrUpdateRequestApp")) {
            (new MethodChannel(messenger, ChannelName)).invokeMethod("onBackPressed", "");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftsample_flutter);

        // The action bar is hidden because the Flutter content fills the screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        activity = GiftSampleReportFlutter.this;
        if (getIntent().hasExtra("WHICH")) {
            ChannelName = getIntent().getExtras().getString("WHICH");
        }

        dbAdapter = new DBAdapter(activity);
        app = (ECPApplication) activity.getApplicationContext();
        gson = new Gson();

        // The database is opened only around these reads and closed again before the engine is
        // touched.
        dbAdapter.open();
        fkEmpGlCode = dbAdapter.getFkEmpGlCode();

        clientName = dbAdapter.getClientName();

        personGlCode = dbAdapter.getFkPersonGlCode();
        designationCode = dbAdapter.getDesignationCode();
        dbAdapter.close();

        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        // The messenger must be set here, before any back press, because onBackPressed builds a
        // channel on it.
        messenger = app.getOrCreateFlutterEngine(false).getDartExecutor();

        (new MethodChannel(messenger, ChannelName)).setMethodCallHandler((methodCall, result) -> {
            // Every branch runs inside this try, so any exception, including parse errors or empty
            // query results, becomes result.error instead of crashing.
            try {
                if (methodCall.method.equals("getLoginDetails")) {
                    // Order is employee code, client name, person code, designation; for example
                    // 12, "abc", 34 and 5 give "12,abc,34,5".
                    String loginDetails = fkEmpGlCode + "," + clientName + "," + personGlCode + "," + designationCode;
                    result.success("" + loginDetails);
                } else {
                    if (methodCall.method.equals("getDynamicNameDr")) {
                        if (app.getDynamicModule("Dr") != null) {
                            // Reply is the display name and short name joined by a comma; when the
                            // module is absent, the localized label is paired with the fixed short
                            // code "Dr".
                            String doctor = app.getDynamicModule("Dr").getDisplayName() + "," + app.getDynamicModule("Dr").getShortName();
                            result.success(doctor);
                        } else {
                            String doctor = getString(R.string.doctor) + ",Dr";
                            result.success(doctor);
                        }
                    } else {
                        if (methodCall.method.equals("getDynamicNameCh")) {
                            if (app.getDynamicModule("Ch") != null) {
                                // Same display-name, short-name reply for the "Ch" module, falling
                                // back to the chemist label and "Ch".
                                String chemist = app.getDynamicModule("Ch").getDisplayName() + "," + app.getDynamicModule("Ch").getShortName();
                                result.success(chemist);
                            } else {
                                String chemist = getString(R.string.chemist) + ",Ch";
                                result.success(chemist);
                            }
                        } else {
                            if (methodCall.method.equals("getDynamicNameSt")) {
                                if (app.getDynamicModule("St") != null) {
                                    // Same reply shape for the "St" module, falling back to the
                                    // stockist label and "St".
                                    String st = app.getDynamicModule("St").getDisplayName() + "," + app.getDynamicModule("St").getShortName();
                                    result.success(st);
                                } else {
                                    String st = getString(R.string.stockist) + ",St";
                                    result.success(st);
                                }
                            } else {
                                if (methodCall.method.equals("getDynamicNameGift")) {
                                    // Returns the label-master value stored under the gift/sample
                                    // label key.
                                    String gift_sample_qty = dbAdapter.CheckFlagLabelMasterGetValue(AppConstants.GIFT_SAMPLE_LABEL);
                                    result.success(gift_sample_qty);
                                } else {
                                    if (methodCall.method.equals("getDynamicNameSpeciality")) {
                                        String speciality = dbAdapter.getLableName("Speciality");
                                        result.success(speciality);
                                    } else {
                                        if (methodCall.method.equals("getModuleConfigDrChStGiftSample")) {
                                            // Builds one object with three visit-setting entries
                                            // and five gift/sample flags under short keys; it is
                                            // sent as its JSON text by concatenating with "".
                                            JSONObject object = new JSONObject();
                                            object.put("DR", dbAdapter.getVisitSettingDatabyName("DR"));
                                            object.put("CH", dbAdapter.getVisitSettingDatabyName("CH"));
                                            object.put("ST", dbAdapter.getVisitSettingDatabyName("ST"));
                                            object.put("DVGT", dbAdapter.checkFlagLableMst(AppConstants.DR_VISIT_GIFT));
                                            object.put("DVSP", dbAdapter.checkFlagLableMst(AppConstants.DR_VISIT_SAMPLE));
                                            object.put("CVGT", dbAdapter.checkFlagLableMst(AppConstants.CH_VISIT_GIFT));
                                            object.put("CVSP", dbAdapter.checkFlagLableMst(AppConstants.CH_VISIT_SAMPLE));
                                            object.put("SVGT", dbAdapter.checkFlagLableMst(AppConstants.ST_VISIT_GIFT));
                                            String data = "" + object;
                                            result.success(data);
                                        } else {
                                            if (methodCall.method.equals("getEmpList")) {
                                                // These queries open and close the database around
                                                // the call, unlike the handler's label lookups.
                                                dbAdapter.open();
                                                ArrayList empList = dbAdapter.getEmployeeNEW(false);
                                                dbAdapter.close();
                                                String getEmpList = "" + gson.toJson(empList);
                                                result.success(getEmpList);
                                            } else {
                                                if (methodCall.method.equals("getEmpDetails")) {
                                                    // The argument must be a decimal employee code; a
                                                    // non-numeric value throws NumberFormatException,
                                                    // which is returned as an error.
                                                    int empGlCode = Integer.parseInt(methodCall.arguments.toString());
                                                    dbAdapter.open();
                                                    LoginDataModel empDetails;
                                                    try {
                                                        // get(0) throws when the code matches no row; the
                                                        // finally block still closes the database and the
                                                        // exception is reported to Dart.
                                                        empDetails = dbAdapter.GetLoginAllData(empGlCode).get(0);
                                                    } finally {
                                                        dbAdapter.close();
                                                    }
                                                    String getEmpDetails = gson.toJson(empDetails, LoginDataModel.class) + "";
                                                    result.success(getEmpDetails);
                                                } else {
                                                    if (methodCall.method.equals("getCategoryList")) {
                                                        dbAdapter.open();
                                                        // Arguments false and 0 match the ones used by
                                                        // masterRequestGetCategories, so both methods return
                                                        // the same query's result.
                                                        ArrayList categorDetails = dbAdapter.getMSLFirstLevelRelationId(false, 0);
                                                        dbAdapter.close();
                                                        String getCategoryList = "" + gson.toJson(categorDetails);
                                                        result.success(getCategoryList);
                                                    } else {
                                                        if (methodCall.method.equals("getAllDivisions")) {
                                                            dbAdapter.open();
                                                            ArrayList division = dbAdapter.getDivision();
                                                            dbAdapter.close();
                                                            String getAllDivisions = "" + gson.toJson(division);
                                                            result.success(getAllDivisions);
                                                        } else {
                                                            if (methodCall.method.equals("getAllDesignations")) {
                                                                dbAdapter.open();
                                                                ArrayList designation = dbAdapter.getDesignations();
                                                                dbAdapter.close();
                                                                String getAllDesignations = "" + gson.toJson(designation);
                                                                result.success(getAllDesignations);
                                                            } else {
                                                                if (methodCall.method.equals("masterRequestGetEmpList")) {
                                                                    // The highest designation order is passed as the
                                                                    // level for the employee lookup, with the flag set
                                                                    // to true.
                                                                    int maxDesignationOrder = dbAdapter.getMaxDesignationOrder();
                                                                    ArrayList empList = dbAdapter.getEmployeeDetails(maxDesignationOrder, true);
                                                                    String masterRequestGetEmpList = "" + gson.toJson(empList);
                                                                    result.success(masterRequestGetEmpList);
                                                                } else {
                                                                    if (methodCall.method.equals("masterRequestGetSpeciality")) {
                                                                        ArrayList specialityList = dbAdapter.getDrAllSpeciality("Speciality");
                                                                        // The first entry is removed before serializing; an
                                                                        // empty list makes remove(0) throw, and that is
                                                                        // reported as an error.
                                                                        specialityList.remove(0);
                                                                        String masterRequestGetSpeciality = gson.toJson(specialityList) + "";
                                                                        result.success(masterRequestGetSpeciality);
                                                                    } else {
                                                                        if (methodCall.method.equals("masterRequestGetStates")) {
                                                                            ArrayList stateList = dbAdapter.getAllState();
                                                                            // As with specialities, the first entry is dropped;
                                                                            // an empty list leads to an error reply.
                                                                            stateList.remove(0);
                                                                            String masterRequestGetStates = gson.toJson(stateList) + "";
                                                                            result.success(masterRequestGetStates);
                                                                        } else {
                                                                            if (methodCall.method.equals("masterRequestGetCategories")) {
                                                                                ArrayList categoryList = dbAdapter.getMSLFirstLevelRelationId(false, 0);
                                                                                String masterRequestGetCategories = gson.toJson(categoryList) + "";
                                                                                result.success(masterRequestGetCategories);
                                                                            } else {
                                                                                if (methodCall.method.equals("masterRequestGetConfiguration")) {
                                                                                    // Concatenating with "" means a null return reaches
                                                                                    // Dart as the text "null".
                                                                                    String masterRequestGetConfiguration = dbAdapter.checkDrReqPera_JSON() + "";
                                                                                    result.success(masterRequestGetConfiguration);
                                                                                } else {
                                                                                    if (methodCall.method.equals("getDataFromLabelMasterDisplayName")) {
                                                                                        // The method argument is used directly as the
                                                                                        // label-master key.
                                                                                        String displayName = dbAdapter.CheckFlagLabelMasterGetValue(methodCall.arguments.toString());
                                                                                        result.success(displayName);
                                                                                    } else {
                                                                                        if (methodCall.method.equals("getDataFromLabelMasterShortName")) {
                                                                                            // Counterpart of the display-name lookup, returning
                                                                                            // the short name for the key given as argument.
                                                                                            String shortName = dbAdapter.CheckFlagLabelMasterShortName(methodCall.arguments.toString());
                                                                                            result.success(shortName);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The error code is the exception's simple class name, for example
                // "NumberFormatException", with its message as detail.
                result.error(e.getClass().getSimpleName(), e.getMessage(), null);
            }

        });
    }
}
