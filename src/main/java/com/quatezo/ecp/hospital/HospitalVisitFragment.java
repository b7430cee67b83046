/*
 * Records one hospital visit for a doctor, DGM code and product line, and reads and writes the
 * local database through the inherited dbAdapter and dbAdapterNew. The host first calls
 * setScreenArgs and setVisitInfo. onActivityCreated then loads the lookup lists, fills the
 * spinners and calls loadVisitData, which puts any visit already saved for that date back into the
 * fields. reloadData shows or hides each section from label-master flags and keeps the flags that
 * onSaveData must validate. onSaveData checks the date-report state, pending registrations and
 * required fields, may first send the user to the map screen, and then runs SaveVisitTask;
 * closeScreen deletes the visit after a confirmation.
 */
package com.quatezo.ecp.hospital;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.locservice.MapLocationActivity;
import com.quatezo.ecp.views.VisualAdActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.HospitalPPurpose;
import com.quatezo.ecplibrary.models.InputRequiredModel;
import com.quatezo.ecplibrary.models.LastCoverage;
import com.quatezo.ecplibrary.models.MeetingStageModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AlertHelper;
import unnamed.BaseDialogFragment;
import unnamed.CalendarDate;
import unnamed.DateUtils;
import unnamed.InputRequiredSelectListener;
import unnamed.MeetingStageSelectListener;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.PrescriberSelectListener;
import unnamed.PurposeSelectListener;
import unnamed.StringUtils2;
import unnamed.AppConstants;
import unnamed.WebServiceHelper;

/**
 * Most state is public because the spinner listeners built in initViews receive this fragment
 * itself and work on its fields.
 */
public class HospitalVisitFragment extends unnamed.HospitalVisitFragment {
    /**
     * Set in onAttach and null before it; used as the context for dialogs, intents, the database
     * adapter and the spinner adapters.
     */
    public Activity hostActivity;
    public ArrayList<HospitalPPurpose> purposeList;
    public TextView lastCoverageText;
    public Spinner meetingStageSpinner;
    public Spinner prescriberSpinner;
    public Spinner inputRequiredSpinner;
    public ArrayList<String> prescriberList;
    public Spinner purposeSpinner;
    public DateUtils registrationHelper;
    public ImageView calTargetImage;

    /**
     * True when the logged-in employee has the BE flag or the employee is vacant. onSaveData
     * demands a meeting stage only when this and meetingStageRequired are both true.
     */
    public boolean meetingStageEnabled;
    /**
     * purposeRequired, productRequired, meetingStageRequired and targetDateRequired are written by
     * reloadData and read only by the checks in onSaveData.
     */
    public boolean purposeRequired;
    public boolean productRequired;
    public boolean meetingStageRequired;
    public ArrayList<InputRequiredModel> inputRequiredList;
    public boolean targetDateRequired;
    public ArrayList<MeetingStageModel> meetingStageList = new ArrayList<>();
    /**
     * Worked out in onSaveData: "N" only when there are no pending registrations and
     * previousVisitFlag is "N", otherwise "Y". It is saved with the visit and prescriber rows, and
     * "N" makes the target date mandatory.
     */
    public String mappingFlag = "";
    public String screenSubtitle;
    public String screenTitle;
    public ArrayList<LastCoverage> lastCoverageList = new ArrayList<>();
    /**
     * Tells setSelectedDate which field a picked date belongs to: 1 is the follow-up date and 2 is
     * the target month, whose day is forced to 01. With any other value the date is still checked
     * but stored nowhere.
     */
    public int datePickerMode = 0;
    public int doctorGlCode;
    public int dgmGlCode;
    /**
     * followUpDate and targetDate hold the database form that SaveVisitTask writes. firstEditText
     * and secondEditText show the display form, and the two are set together.
     */
    public String followUpDate = "";
    public String targetDate = "";
    /**
     * Stage of the saved visit; 0 means none, in which case loadVisitData falls back to the first
     * last-coverage entry.
     */
    public int stageGlCode = 0;
    public String empCode = "";
    /**
     * These visit codes start at 0 and are passed to InsertDataDrGroupHospitalVisit unchanged.
     */
    public int visitTypeCode = 0;
    public int visitStatusCode = 0;
    public int visitCountCode = 0;
    public String visitDateText;
    public String deleteAllowedFlag;
    public String previousVisitFlag = "";
    public String dateReportMessage = "";
    /**
     * Defaults to "N", which allows the visit. onActivityCreated overwrites it when the
     * date-report flag is on, and "Y" or "K" then blocks both saving and deleting.
     */
    public String dateReportStatus = "N";

    /**
     * monthNames and monthDates are filled in step, so an index picked in the month dialog gives
     * the CalendarDate at the same position.
     */
    public ArrayList<String> monthNames = new ArrayList<>();
    public ArrayList<CalendarDate> monthDates = new ArrayList<>();
    public int selectedMonthIndex = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onSaveData uses this helper to count pending registrations for the visit date.
        registrationHelper = new DateUtils(this.hostActivity);
        monthNames.clear();
        monthDates.clear();

        CalendarDate currentDate = new CalendarDate();
        // Offsets run from 1 to 12, so index 0 is next month and the current month is never
        // offered as a target month.
        for(int counter = 1; counter <= 12; counter++) {
            CalendarDate dateOffset = currentDate.plusMonths(counter);
            String offsetText = "" + dateOffset;
            String formattedMonthName = WebServiceHelper.formatMonth(dateOffset.getMonth()) + " " +dateOffset.getYear();
            StringUtils2.log("", formattedMonthName);
            monthNames.add(formattedMonthName);
            ((ArrayList) monthDates).add(dateOffset);
        }

        // getVisitDate must be non-null here because equalsIgnoreCase is called on it. When it is
        // empty, the inherited visitDate is left as it was.
        if (!getVisitDate().equalsIgnoreCase("")) {
            visitDate = DateUtils.toDbDate(getVisitDate());
        }

        dbAdapter.open();
        purposeList = dbAdapter.getPurposeList();
        inputRequiredList = dbAdapter.getInputRequired();
        // The first load uses zero stage bounds and no product line. When productLineCode is
        // positive, loadVisitData replaces this list with a range for that line.
        meetingStageList = dbAdapter.getMeetingStage(0, 0, 0, true);
        // Only the literal "0" is replaced by the logged-in employee code; an empty empCode is
        // passed to isEmpVacant unchanged.
        if (empCode.equalsIgnoreCase("0")) {
            empCode = String.valueOf(dbAdapter.getFkEmpGlCode());
        }
        boolean isVacantUser = dbAdapter.isEmpVacant(empCode);
        if (dbAdapter.checkisUserisBEFlagbool(dbAdapter.getFkEmpGlCode()) || isVacantUser) {
            meetingStageEnabled = true;
            meetingStageSpinner.setEnabled(true);
        } else {
            meetingStageEnabled = false;
            meetingStageSpinner.setEnabled(false);
        }

        if (dbAdapter != null) {
            // The date report is checked only when its label flag is set. A "Y" answer also loads
            // the message that closeScreen and onSaveData show.
            if (dbAdapter.CheckFlagLabelMaster(AppConstants.DATE_REPORT_FLAG)) {
                dateReportStatus = dbAdapter.checkDateReport(visitDate);
                if (dateReportStatus.equalsIgnoreCase("Y")) {
                    dateReportMessage = dbAdapter.checkDateReportMessage(visitDate);
                }
            }
        }
        // The adapter is closed before any view work; the spinner adapters below use only lists
        // that are already loaded.
        dbAdapter.close();

        // An adapter is set only for a non-empty list, so an empty result leaves that spinner with
        // whatever adapter it had.
        if (purposeList != null && purposeList.size() > 0) {
            purposeSpinner.setAdapter(new PurposeAdapter(purposeList));

        }

        if (meetingStageList != null && meetingStageList.size() > 0) {
            meetingStageSpinner.setAdapter(new MeetingStageAdapter(meetingStageList));

        }

        if (inputRequiredList != null && inputRequiredList.size() > 0) {
            inputRequiredSpinner.setAdapter(new InputRequiredAdapter(inputRequiredList));
        }

        // Puts the saved visit back into the fields. The second call is a separate overload that
        // takes parentTableCode from setVisitInfo.
        loadVisitData();
        loadVisitData(parentTableCode, false);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request 100 is the map screen started by onSaveData, and
        // its success is what saves the visit in that path.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                new SaveVisitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Any other request code that returns RESULT_OK shows the warning stored under
                // map_fake_message, and nothing is saved.
                new MessageDialog(hostActivity, getString(R.string.map_fake_message), MessageType.WARNING).display();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // hostActivity stays null when the context is not an Activity.
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on onAttach having set hostActivity already. The methods below open and close
        // this adapter around their own queries.
        dbAdapter = new DBAdapter(hostActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any MessageDialog still showing so it does not outlive the fragment.
        MessageDialog.dismissShown();
    }

    @Override
    public String getHospitalType() {
        // Returns the subtitle given to setScreenArgs, while getHospitalName returns the title.
        return this.screenSubtitle;
    }

    @Override
    public String getHospitalName() {
        return this.screenTitle;
    }

    @Override
    public void reloadData() {
        // Each label-master flag shows or hides one section. Four of the results are kept in
        // fields because onSaveData validates only the sections that are switched on.
        dbAdapter.open();
        boolean datelabel = dbAdapter.checkFlagLableMst(AppConstants.LABEL_FOLLOWUP_DATE);
        if (datelabel) {
            followupDateLayout.setVisibility(View.VISIBLE);
        } else {
            followupDateLayout.setVisibility(View.GONE);
        }

        boolean giftlabel = dbAdapter.checkFlagLableMst(AppConstants.LABEL_GIFT);
        if (giftlabel) {
            giftLayout.setVisibility(View.VISIBLE);
        } else {
            giftLayout.setVisibility(View.GONE);
        }

        boolean samplelabel = dbAdapter.checkFlagLableMst(AppConstants.LABEL_SAMPLE);
        if (samplelabel) {
            sampleLayout.setVisibility(View.VISIBLE);
        } else {
            sampleLayout.setVisibility(View.GONE);
        }

        productRequired = dbAdapter.checkFlagLableMst(AppConstants.LABEL_PRODUCT);
        if (productRequired) {
            productLayout.setVisibility(View.VISIBLE);
        } else {
            productLayout.setVisibility(View.GONE);
        }

        purposeRequired = dbAdapter.checkFlagLableMst(AppConstants.LABEL_PURPOSE);
        if (purposeRequired) {
            purposeLayout.setVisibility(View.VISIBLE);
        } else {
            purposeLayout.setVisibility(View.GONE);
        }

        // The meeting-stage flag also governs the last-coverage row, which selectMeetingStage
        // fills.
        meetingStageRequired = dbAdapter.checkFlagLableMst(AppConstants.LABEL_MEETING_STAGE);
        if (meetingStageRequired) {
            meetingStageLayout.setVisibility(View.VISIBLE);
            lastCoverageLayout.setVisibility(View.VISIBLE);
        } else {
            meetingStageLayout.setVisibility(View.GONE);
            lastCoverageLayout.setVisibility(View.GONE);
        }

        boolean inputRequired = dbAdapter.checkFlagLableMst(AppConstants.LABEL_INPUT_REQUIRED);
        if (inputRequired) {
            inputRequiredLayout.setVisibility(View.VISIBLE);
        } else {
            inputRequiredLayout.setVisibility(View.GONE);
        }

        // The target-date flag also controls the prescriber row, so the prescriber choice and the
        // target month always appear or hide together.
        targetDateRequired = dbAdapter.checkFlagLableMst(AppConstants.LABEL_TARGET_DATE);
        if (targetDateRequired) {
            prescriberLayout.setVisibility(View.VISIBLE);
            targetDateLayout.setVisibility(View.VISIBLE);
        } else {
            prescriberLayout.setVisibility(View.GONE);
            targetDateLayout.setVisibility(View.GONE);
        }

        dbAdapter.close();
    }

    @Override
    public void initViews(View view) {
        purposeSpinner = view.findViewById(R.id.spnPurpose);
        ImageView selectPurpose = view.findViewById(R.id.imgPurposeDelete);
        // Position 0 counts as no choice: onSaveData treats purpose index 0 as unset when purpose
        // is required.
        selectPurpose.setOnClickListener(view1 -> {
            purposeSpinner.setSelection(0);
        });
        prescriberSpinner = view.findViewById(R.id.spnPrescriber);
        meetingStageSpinner = view.findViewById(R.id.spnMeetingStage);
        // secondEditText holds the follow-up date and firstEditText the target month. Both are
        // filled only by pickers or by loadVisitData.
        secondEditText = view.findViewById(R.id.edtFollowDate);
        firstEditText = view.findViewById(R.id.edtTargetDate);
        lastCoverageText = view.findViewById(R.id.txtLastCovStage);
        inputRequiredSpinner = view.findViewById(R.id.spnrInputRequired);
        ImageView imgBtnDoctorPresentation = view.findViewById(R.id.imgDoctorPresentation);
        // When checkVisualManual is true and both the network and internet access are reachable,
        // the product comes from VisualAidProductTask. Offline, the visual aid opens with no
        // product and isMapping true. When the flag is false, it opens with isMapping false.
        // dbAdapter is closed before any network work starts.
        imgBtnDoctorPresentation.setOnClickListener(view1 -> {
            boolean isProcess = false;
            if (dbAdapter != null) dbAdapter.open();
            if (dbAdapter != null) {
                if(dbAdapter.checkVisualManual()) {
                    dbAdapter.close();
                    isProcess = false;
                    try {
                        isProcess = (WebServiceHelper.isNetworkConnected(hostActivity)
                                        && NetworkUtils.hasInternetAccess());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StringUtils2.logFlag("--->", isProcess, 5, "isProcess internet");
                    if (isProcess) {
                        try {
                            new VisualAidProductTask().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    else openVisualAid("", true);
                }else {
                    dbAdapter.close();
                    openVisualAid("", false);
                }
            }
        });
        if (dbAdapter != null) {
            dbAdapter.open();
        }
        // The "VA" visit setting decides whether the visual-aid button is shown. INVISIBLE keeps
        // its space in the layout.
        if (dbAdapter != null && dbAdapter.getVisitSettingDatabyName("VA")) {
            imgBtnDoctorPresentation.setVisibility(View.VISIBLE);
        } else {
            imgBtnDoctorPresentation.setVisibility(View.INVISIBLE);
        }

        // Fixed positions: loadVisitData maps a stored "Y" to index 1 and any other non-empty
        // value to index 2.
        prescriberList = new ArrayList<>();
        prescriberList.add(0, "Select Prescriber");
        prescriberList.add(1, "Y");
        prescriberList.add(2, "N");
        ArrayAdapter<String> prescriberAdapter = new ArrayAdapter<>(hostActivity, R.layout.layout_spinner_textview, R.id.textView, prescriberList);
        prescriberSpinner.setAdapter(prescriberAdapter);


        purposeSpinner.setOnItemSelectedListener(new PurposeSelectListener(this));
        meetingStageSpinner.setOnItemSelectedListener(new MeetingStageSelectListener(this));
        prescriberSpinner.setOnItemSelectedListener(new PrescriberSelectListener(this));
        inputRequiredSpinner.setOnItemSelectedListener(new InputRequiredSelectListener(this));


        ImageView imgTargetDateDelete = view.findViewById(R.id.imgTargetDateDelete);
        // The clear buttons ask for confirmation only when their field has text. Code 55 is passed
        // for the target date and 56 for the follow-up date.
        imgTargetDateDelete.setOnClickListener(view12 -> {
            if (firstEditText.getText().toString().length() > 0) {
                String strDeleteMessage = hostActivity.getString(R.string.delete_targatedate);
                showClearConfirm(strDeleteMessage, 55);
            }
        });
        ImageView imgFollowupDateDelete = view.findViewById(R.id.imgFollowupDateDelete);
        imgFollowupDateDelete.setOnClickListener(view13 -> {
            if (secondEditText.getText().toString().length() > 0) {
                String strDeleteMessage = hostActivity.getString(R.string.delete_followupdate);
                showClearConfirm(strDeleteMessage, 56);

            }
        });

        calTargetImage = view.findViewById(R.id.imgCalTarget);
        calTargetImage.setOnClickListener(view14 -> {
            String[] itemList = monthNames.toArray(new String[0]);


            // The month dialog preselects selectedMonthIndex, so a row is always checked when OK
            // is pressed, and the choice is remembered for the next opening.
            AlertDialog.Builder alertBuilver = new AlertDialog.Builder(hostActivity, R.style.AppCompatAlertDialogStyle);
            alertBuilver.setTitle("Select Month");
            alertBuilver.setSingleChoiceItems(itemList, selectedMonthIndex, null);
            alertBuilver.setPositiveButton("Ok", (dialog, whichButton) -> {
                dialog.dismiss();

                AlertDialog dialog1 = (AlertDialog)dialog;
                int selectedIndex = dialog1.getListView().getCheckedItemPosition();
                selectedMonthIndex = selectedIndex;

                CalendarDate date = monthDates.get(selectedMonthIndex);

                // The stored form is YYYY-MM-01 and the shown form is 01-MM-YYYY, so the target is
                // always the first day of the chosen month.
                targetDate = ""+date.getYear() + "-" + WebServiceHelper.padTwoDigits(date.getMonth())+"-01";

                String formattedText = StringUtils2.builder("01-").append(WebServiceHelper.padTwoDigits(date.getMonth())).append("-").append(date.getYear()).toString();
                firstEditText.setText(formattedText);
                WebServiceHelper.writeLog(Log.WARN, "date", "--->" + targetDate);

            });
            alertBuilver.show();
        });

        ImageView imgFollowupDate = view.findViewById(R.id.imgCalFollowup);
        imgFollowupDate.setOnClickListener(view15 -> {
            // Sets mode 1 before showing the picker so that setSelectedDate writes the follow-up
            // fields. The cast requires the host to be HospitalVisitActivity.
            datePickerMode = 1;
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            datePickerFragment.show(((HospitalVisitActivity)hostActivity).getSupportFragmentManager(), "datePicker");
        });

        // These fields are not focusable, so the keyboard cannot edit them and their values come
        // only from the dialogs.
        productDetailsText.setFocusable(false);
        firstEditText.setFocusable(false);
        secondEditText.setFocusable(false);
    }

    /**
     * The cancel button: deletes the visit after confirmation, when deleteAllowedFlag is "Y".
     * Otherwise it only disables the cancel button. deleteAllowedFlag must be set through
     * setVisitInfo first.
     */
    @Override
    public void closeScreen() {
        // Both the "Y" and "K" date-report states block deletion in the same way that they block
        // saving in onSaveData.
        if (dateReportStatus.equalsIgnoreCase("Y")) {
            StringUtils2.showMessage(hostActivity, dateReportMessage, MessageType.WARNING);
        } else if (dateReportStatus.equalsIgnoreCase("K")) {
            StringUtils2.showMessage(hostActivity, getString(R.string.visit_not_allow), MessageType.WARNING);

        } else {
            String id = StringUtils2.builder("").append(HospitalVisitFragment.class.getName()).toString();

            if (deleteAllowedFlag.equalsIgnoreCase("Y")) {
                String strDeleteMessage = hostActivity.getString(R.string.delete_alert_message);
                try {
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(hostActivity, R.style.AppCompatAlertDialogStyle);
                    alertbox.setTitle(hostActivity.getResources().getString(R.string.app_name));
                    alertbox.setMessage("" + strDeleteMessage);
                    String yesText = "Yes";
                    // set a positive/yes button and create a listener
                    alertbox.setPositiveButton(yesText, (dialog, which) -> {
                        // The date fields are cleared first. The parent row code is looked up next
                        // because the delete calls that follow take it as a key.
                        firstEditText.setText("");
                        secondEditText.setText("");
                        dbAdapter.open();
                        int parentCode = dbAdapterNew.getIntGlcodeParent(dbAdapter, false, empGlCode, getDrGlCode(), getDgmGlCode(), visitDate, "", productLineCode);
                        // The adapter is opened again after the parent lookup, just as
                        // SaveVisitTask does after the same call.
                        dbAdapter.open();
                        dbAdapter.deleteDataPrescriber(getDrGlCode(), getDgmGlCode(), productLineCode);
                        dbAdapter.Delete_Visit_All_Data_Hospital(getDrGlCode(), visitDate, dbAdapter.getFkEmpGlCode(), getDgmGlCode(), parentCode);
                        String mLastCallDate = AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss");
                        // Three passes with type codes C, B and T share one timestamp, taken once
                        // above.
                        dbAdapterNew.deletePrevDetails_Brand(dbAdapter, false, empGlCode, getDrGlCode(), getDgmGlCode(), visitDate, "C", parentCode, mLastCallDate);
                        dbAdapterNew.deletePrevDetails_Brand(dbAdapter, false, empGlCode, getDrGlCode(), getDgmGlCode(), visitDate, "B", parentCode, mLastCallDate);
                        dbAdapterNew.deletePrevDetails_Brand(dbAdapter, false, empGlCode, getDrGlCode(), getDgmGlCode(),visitDate, "T", parentCode, mLastCallDate);
                        dbAdapter.close();
                        showRegisterMessage(getString(R.string.delete_success));
                    });

                    final String noText = "No";
                    alertbox.setNegativeButton(noText, null);

                    // Not cancelable, so the user must answer Yes or No.
                    alertbox.setCancelable(false);
                    alertbox.show();
                } catch (
                        Exception e) {
                    e.printStackTrace();

                }
            } else {
                cancelButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onSaveData() {
        if (dateReportStatus.equalsIgnoreCase("Y")) {
            StringUtils2.showMessage(hostActivity, dateReportMessage, MessageType.WARNING);
        } else if (dateReportStatus.equalsIgnoreCase("K")) {
            StringUtils2.showMessage(hostActivity, getString(R.string.visit_not_allow), MessageType.WARNING);

        } else {
            boolean isProcess = true;
            // A pending registration shows an alert and stops the save. The later checks still
            // run, and the product check can show a second message.
            if (registrationHelper.countPendingRegistrations(getVisitDate()) > 0) {
                AlertHelper.showAlert(hostActivity.getString(R.string.Register_alert_title), hostActivity.getString(R.string.Register_alert_message), hostActivity);
                isProcess = false;
            }

            // Example: with no pending registrations and previousVisitFlag "N", mappingFlag
            // becomes "N" and the target-date check below applies. A pending registration forces
            // "Y".
            if (isProcess) {
                if (previousVisitFlag.equalsIgnoreCase("N")) {
                    mappingFlag = "N";
                } else {
                    mappingFlag = "Y";
                }
            } else {
                mappingFlag = "Y";
            }

            // This check is not guarded by isProcess. It needs the inherited productLabelEnabled,
            // productRequired and an empty product field.
            if ((productLabelEnabled && StringUtils2.textEquals(productDetailsText, "") && productRequired)) {
                StringUtils2.showMessage(hostActivity, "Please select product", MessageType.WARNING);
                isProcess = false;
            }

            if (isProcess && purposeSpinner.getSelectedItemPosition() == 0 && purposeRequired) {
                StringUtils2.showMessage(hostActivity, "Please select purpose", MessageType.WARNING);
                isProcess = false;
            }
            // The meeting stage is demanded only when the section is shown and the spinner was
            // enabled in onActivityCreated.
            if (isProcess && meetingStageRequired && meetingStageEnabled && meetingStageSpinner.getSelectedItemPosition() == 0) {
                StringUtils2.showMessage(hostActivity, "Please select meeting stage", MessageType.WARNING);
                isProcess = false;
            }



            // The target month is mandatory only when mappingFlag is "N" and the target-date
            // section is on.
            if (isProcess && mappingFlag.equalsIgnoreCase("N") && targetDateRequired &&
                    firstEditText.getText().toString().equalsIgnoreCase("")) {
                StringUtils2.showMessage(hostActivity, "Please select target date", MessageType.WARNING);
                isProcess = false;
            }

            dbAdapter.open();
            String gpsMode = dbAdapter.CheckFlagLabelMasterGetValue("GPS");
            boolean serverAllowed = dbAdapter.checkFlagLableMst("chrMapInitializeMode");
            dbAdapter.close();

            // flag says whether SaveVisitTask may run directly from this method. It is cleared
            // when the device is offline or when the map screen takes over the save.
            boolean flag = true;
            if (isProcess) {
                // Trace: serverAllowed is true, gpsMode is "C", the device is online and GPS is
                // on. The map screen starts with request 100, flag becomes false, and none of the
                // branches below start a save.
                if (serverAllowed && (gpsMode.equalsIgnoreCase("C") || gpsMode.equalsIgnoreCase("F"))) {

                    boolean isOnline = false;
                    try {
                        isOnline = (WebServiceHelper.isNetworkConnected(hostActivity)
                                        && NetworkUtils.hasInternetAccess());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!isOnline) {
                        flag = false;
                        StringUtils2.showMessage(hostActivity, getString(R.string.MsgWiFi), MessageType.WARNING);
                    } else {
                        if (WebServiceHelper.isGpsEnabled(hostActivity)) {
                            isProcess = true;
                            Intent intent = new Intent(hostActivity, MapLocationActivity.class);
                            intent.putExtra("GOTO", 3);
                            intent.putExtra("INNER", true);
                            intent.putExtra("type", 0);

                            startActivityForResult(intent, 100);
                        } else {
                            isProcess = false;
                            showLocationSettingsDialog(hostActivity);
                        }
                        // the visit is saved from onActivityResult once the map screen returns
                        flag = false;
                    }
                }
                // gpsFlag, isGpsRequired and isGpsForced choose the check. Forced needs the GPS
                // provider on; otherwise any location source is enough. A disabled source opens
                // the settings dialog instead of saving. Example: gpsFlag true and isGpsRequired
                // false with flag true saves at once.
                if (isProcess && AppConstants.gpsFlag) {
                    if (AppConstants.isGpsRequired) {
                        if (AppConstants.isGpsForced) {
                            if (WebServiceHelper.isGpsEnabled(hostActivity)) {
                                if (flag) {

                                    new SaveVisitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            } else {
                                showLocationSettingsDialog(hostActivity);

                            }
                        } else {
                            if (WebServiceHelper.isLocationEnabled(hostActivity)) {
                                if (flag) {
                                    new SaveVisitTask()
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            } else {
                                showLocationSettingsDialog(hostActivity);

                            }
                        }
                    } else {
                        if (flag) {
                            new SaveVisitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                } else if (flag) {
                    new SaveVisitTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    @Override
    public String getVisitDate() {
        // Returns the display date given to setVisitInfo. onActivityCreated and loadVisitData
        // convert it into visitDate for queries.
        return visitDateText;
    }

    @Override
    public int getDgmGlCode() {
        return dgmGlCode;
    }

    @Override
    public int getDrGlCode() {
        return doctorGlCode;
    }

    @Override
    public boolean isPeramedical() {
        return false;
    }

    @Override
    public boolean isDoctorVisit() {
        return true;
    }

    public void setLabels(String screenTitle, String screenSubTitle) {
        // The title goes to drNameText and the subtitle to drAddressText. setScreenArgs only
        // stores the values and does not call this method.
        drNameText.setText(screenTitle);
        drAddressText.setText(screenSubTitle);
    }

    /**
     * Must run before onActivityCreated, which reads empCode to decide the meeting-stage access.
     */
    public void setScreenArgs(String title, String subtitle, int dgmGlCode, String empGlCode) {
        this.screenTitle = title;
        this.screenSubtitle = subtitle;
        this.dgmGlCode = dgmGlCode;
        this.empCode = empGlCode;

    }

    /**
     * Must run before onActivityCreated, because visitDate must be non-null there and
     * productLineCode and deleteAllowedFlag are read later.
     */
    public void setVisitInfo(int doctorGlCode, String visitDate, int productLineCode, String deleteAllowedFlag, int parentTableCode, String hospSpecialData) {
        this.doctorGlCode = doctorGlCode;
        this.visitDateText = visitDate;
        this.productLineCode = productLineCode;
        this.deleteAllowedFlag = deleteAllowedFlag;
        this.parentTableCode = parentTableCode;
        productLineLabel = hospSpecialData;
    }

    /**
     * Rebuilds the meeting-stage range for the product line, reads the saved visit row, and moves
     * every field and spinner to its stored value.
     */
    public void loadVisitData() {
        String nextFollowupDate = "";
        String remarks = "";
        int inputRequiredCode = 0;
        int purposeCode = 0;
        String targetDate = "";
        String prescribedFlag = "";
        showProductLineLabel();
        // Last coverage and the stage range are loaded only for a positive product line; otherwise
        // the list from onActivityCreated stays in place.
        if (productLineCode > 0) {
            dbAdapter.open();
            lastCoverageList.clear();
            lastCoverageList = dbAdapter.getLastCoverage(getDgmGlCode(), getDrGlCode(), productLineCode);
            // The lowest and highest stage orders for this doctor, DGM, line and visit date limit
            // which stages the spinner offers.
            int minStageOrder = dbAdapter.getMeetingStageIntStageOrderStart(getDgmGlCode(), getDrGlCode(), productLineCode, visitDate);
            int maxStageOrder = dbAdapter.getMeetingStageIntStageOrderEnd(getDgmGlCode(), getDrGlCode(), productLineCode, visitDate);
            meetingStageList = dbAdapter.getMeetingStage(minStageOrder, maxStageOrder, productLineCode, false);
            if (meetingStageList != null && meetingStageList.size() > 0) {
                meetingStageSpinner.setAdapter(new MeetingStageAdapter(meetingStageList));
            }

            selectMeetingStage(stageGlCode);
            dbAdapter.close();
        }

        // Converted again here so the query does not depend on onActivityCreated having done it.
        if (!getVisitDate().equalsIgnoreCase("")) {
            visitDate = DateUtils.toDbDate(getVisitDate());
        }
        dbAdapter.open();
        Cursor crsVisitDetails;


        // Deleted rows are excluded, and the row must match both empGlCode and the logged-in
        // employee code.
        String query = "SELECT dtFollowupDate,varGeneralFeedback,fk_InputRequiredGlCode,fk_StageGlCode,fk_PurposeGlCode, "
                + "fk_ProLineGlCode, chrPrescriber, dtTargetDate FROM Dr_Group_Hosp_Visit\n"
                + " WHERE fk_EmpGlCode = " + empGlCode + " AND chrDeleteFlag = 'N' AND dtVisitDate = '"
                + visitDate + "' AND fk_DGMGlCode = " + getDgmGlCode() + "  AND  fk_DrGlCode = "
                + getDrGlCode() + " AND fk_ProLineGlCode = " + productLineCode + " And fk_EmpGlCode = " + dbAdapter.getFkEmpGlCode();
        StringUtils2.log("", query);
        crsVisitDetails = dbAdapter.getDBObj().rawQuery(query, null);
        if (crsVisitDetails != null && crsVisitDetails.getCount() > 0) {
            crsVisitDetails.moveToFirst();
            // Each row overwrites the locals, so with more than one match the values of the last
            // row win.
            do {
                nextFollowupDate = crsVisitDetails.getString(crsVisitDetails.getColumnIndex("dtFollowupDate"));
                String date = "date --- " + nextFollowupDate;
                remarks = crsVisitDetails.getString(crsVisitDetails.getColumnIndex("varGeneralFeedback"));
                inputRequiredCode = crsVisitDetails.getInt(crsVisitDetails.getColumnIndex("fk_InputRequiredGlCode"));
                stageGlCode = crsVisitDetails.getInt(crsVisitDetails.getColumnIndex("fk_StageGlCode"));
                purposeCode = crsVisitDetails.getInt(crsVisitDetails.getColumnIndex("fk_PurposeGlCode"));
                if (crsVisitDetails.getString(crsVisitDetails.getColumnIndex("chrPrescriber")) == null)
                    prescribedFlag = "";
                else
                    prescribedFlag = crsVisitDetails.getString(crsVisitDetails.getColumnIndex("chrPrescriber"));
                targetDate = crsVisitDetails.getString(crsVisitDetails.getColumnIndex("dtTargetDate"));
            } while (crsVisitDetails.moveToNext());
        }

        dbAdapter.closeCursor(crsVisitDetails);

        dbAdapter.close();

        String formattedTargetDate = "";
        try {
            // Example: a stored target of YYYY-MM-DD becomes 01-MM-YYYY for display. A value
            // without "-" throws inside the try and leaves the field blank.
            if (targetDate != null && !targetDate.equalsIgnoreCase("")) {
                String[] tokens = targetDate.split("-");
                formattedTargetDate = "01-" + tokens[1] + "-" + tokens[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String formattedDate = "";
        try {
            // Reverses the parts, so YYYY-MM-DD becomes DD-MM-YYYY. A null column also fails
            // inside this try and leaves the text blank.
            if (!nextFollowupDate.isEmpty()) {
                String[] tokens = nextFollowupDate.split("-");
                formattedDate = tokens[2] + "-" + tokens[1] + "-" + tokens[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        firstEditText.setText(formattedTargetDate);
        followUpDate = nextFollowupDate;
        this.targetDate = targetDate;
        secondEditText.setText(formattedDate);
        feedbackText.setText(remarks);

        // An empty or null prescriber flag leaves the spinner where it is. "Y" selects index 1 and
        // any other value selects index 2.
        if (prescribedFlag != null && !prescribedFlag.equalsIgnoreCase("")) {

            if (prescriberList != null && prescriberList.size() > 0) {
                if (!prescribedFlag.equalsIgnoreCase("")) {

                    if (prescribedFlag.equalsIgnoreCase("Y")) {
                        prescriberSpinner.setSelection(1);
                    } else {
                        prescriberSpinner.setSelection(2);
                    }
                } else {
                    prescriberSpinner.setSelection(0);
                }
            }

        }
        // Position in inputRequiredList equals the spinner position, because the adapter was built
        // from this list. With no match the selection is unchanged.
        if (inputRequiredList != null && inputRequiredList.size() > 0) {
            int positionCounter = 0;
            for (InputRequiredModel requiredModel : inputRequiredList) {
                if (requiredModel.getIntGlCode() == inputRequiredCode) {
                    inputRequiredSpinner.setSelection(positionCounter);

                    break;
                }
                positionCounter++;
            }
        }
        // A visit without its own stage shows the stage from the first last-coverage entry.
        if (stageGlCode == 0) {
            if (lastCoverageList.size() > 0) {
                stageGlCode = lastCoverageList.get(0).getFkStageGlCode();
            }
        }
        selectMeetingStage(stageGlCode);
        if (purposeList != null && purposeList.size() > 0) {
            int purposeIndex = 0;
            for (HospitalPPurpose purpose : purposeList) {
                if (purpose.getDgvpmintGlCode() == purposeCode) {
                    purposeSpinner.setSelection(purposeIndex);
                    break;
                }
                purposeIndex++;
            }
        }

    }

    /**
     * Linear search by stage code; with no match the current selection stays. The last-coverage
     * text is refreshed in every case from the first entry, or shows no_data.
     */
    public final void selectMeetingStage(int newStageGlCode) {
        if (meetingStageList != null && meetingStageList.size() > 0) {
            int meetingIndex = 0;
            for (MeetingStageModel stageModel : meetingStageList) {
                if (stageModel.getIntGlCode() == newStageGlCode) {
                    meetingStageSpinner.setSelection(meetingIndex);
                    break;
                }
                meetingIndex++;
            }
        }
        if (lastCoverageList != null && lastCoverageList.size() > 0) {
            lastCoverageText.setText(lastCoverageList.get(0).get_varStageName());
        } else {
            lastCoverageText.setText(R.string.no_data);
        }

    }

    /**
     * Only dates after the current CalendarDate are kept. pickedDate is expected as
     * day-month-year, the form built by DatePickerFragment.onDateSet.
     */
    public void setSelectedDate(String pickedDate, CalendarDate selectedDate) {
        if (selectedDate.isAfter(new CalendarDate())) {
            String dbDate = DateUtils.toDbDate(pickedDate);
            // Example: in mode 2 a database date of Y-M-D becomes Y-M-01, so the stored target is
            // always the first of its month.
            if (datePickerMode == 2 && dbDate.contains("-")) {
                String[] tokens = dbDate.split("-");
                dbDate = StringUtils2.appendAll(new StringBuilder().append(tokens[0]).append("-"), tokens[1], "-01");
            }
            String[] tokens = pickedDate.split("-");
            String monthText = StringUtils2.builder("01-").append(tokens[1]).append("-").append(tokens[2]).toString();
            if (datePickerMode == 1) {
                followUpDate = dbDate;
                secondEditText.setText(pickedDate);
            } else if (datePickerMode == 2) {
                targetDate = dbDate;
                firstEditText.setText(monthText);
            }
        } else {
            StringUtils2.showMessage(hostActivity, "Select future date", MessageType.WARNING);
        }
    }

    /**
     * Shows each stage's name. getItem returns null and getItemId returns 0, so code must read
     * meetingStageList by position, as selectMeetingStage does in reverse.
     */
    public class MeetingStageAdapter extends BaseAdapter {
        public ArrayList<MeetingStageModel> meetingStages;

        public MeetingStageAdapter(ArrayList<MeetingStageModel> meetingStages) {
            this.meetingStages = meetingStages;
        }

        @Override
        public int getCount() {
            return meetingStages.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            View listItem = view;
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so only a new row is
            // inflated and looked up.
            if (listItem == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = Objects.requireNonNull((LayoutInflater) hostActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                listItem = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
                holder.label = listItem.findViewById(R.id.textView);
                listItem.setTag(holder);
            } else {
                holder = (ViewHolder) listItem.getTag();
            }
            holder.label.setText(meetingStages.get(index).getVarStageName());
            return listItem;
        }

        public class ViewHolder {
            public TextView label;
        }
    }


    /**
     * Same scheme as MeetingStageAdapter, showing each input's name. Positions match
     * inputRequiredList, which loadVisitData relies on.
     */
    public class InputRequiredAdapter extends BaseAdapter {
        public ArrayList<InputRequiredModel> inputRequiredItems;

        public InputRequiredAdapter(ArrayList<InputRequiredModel> inputRequiredItems) {
            this.inputRequiredItems = inputRequiredItems;
        }

        @Override
        public int getCount() {
            return inputRequiredItems.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            View listItem = view;
            ViewHolder holder;
            if (listItem == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = Objects.requireNonNull((LayoutInflater) hostActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                listItem = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
                holder.label = listItem.findViewById(R.id.textView);
                listItem.setTag(holder);
            } else {
                holder = (ViewHolder) listItem.getTag();
            }
            holder.label.setText(inputRequiredItems.get(index).getVarInputName());
            return listItem;
        }

        public class ViewHolder {
            public TextView label;
        }
    }

    /**
     * Same scheme, showing each purpose. Position 0 is the entry onSaveData treats as no purpose.
     */
    public class PurposeAdapter extends BaseAdapter {
        public ArrayList<HospitalPPurpose> purposes;

        public PurposeAdapter(ArrayList<HospitalPPurpose> purposes) {
            this.purposes = purposes;
        }

        @Override
        public int getCount() {
            return purposes.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            View listItem = view;
            ViewHolder holder;
            if (listItem == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = Objects.requireNonNull((LayoutInflater) hostActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                listItem = inflater.inflate(R.layout.layout_spinner_textview, parent, false);
                holder.label = listItem.findViewById(R.id.textView);
                listItem.setTag(holder);
            } else {
                holder = (ViewHolder) listItem.getTag();
            }
            holder.label.setText(purposes.get(index).getDgvpmvarPurpose());
            return listItem;
        }

        public class ViewHolder {
            public TextView label;
        }
    }

    public static class DatePickerFragment extends BaseDialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog createDialog(Bundle savedInstanceState) {
            int year, month, day;
            final Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            // The picker opens on today's date. Choosing a past date is allowed here, but
            // setSelectedDate rejects it.
            return new DatePickerDialog(Objects.requireNonNull(getActivity()), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            // DatePicker months are zero-based, so 0 becomes 1 before the CalendarDate and the
            // text are built.
            int pickedMonthNumber = month + 1;
            CalendarDate selectedDate = new CalendarDate(year, pickedMonthNumber, day, 0, 0);
            String formattedDay = WebServiceHelper.padTwoDigits(day);
            String formattedMonth = WebServiceHelper.formatMonth(pickedMonthNumber);
            String formattedDate = formattedDay + "-" + formattedMonth + "-" + year;
            ((HospitalVisitActivity) Objects.requireNonNull(getActivity())).onDatePicked(formattedDate, selectedDate);
        }
    }

    /**
     * Writes the visit off the main thread and reports "done" or "error" to onPostExecute, which
     * shows the result.
     */
    public class SaveVisitTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... params) {
            String userStartLat = "";
            String userStartLong = "";
            int parentCode = 0;
            String providerStart = "";
            try {
                // The location comes from values stored in the preferences. When reading them
                // fails, empty strings are saved instead.
                userStartLat = app.getPrefs().getString("GMAP_LAT_LOC", "");
                userStartLong = app.getPrefs().getString("GMAP_LON_LOC", "");
                providerStart = app.getPrefs().getString("GMAP_PROVIDER", "");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                dbAdapter.open();
                int divisionCode = dbAdapter.get_DivisionCode();
                int strVisitStatusCode = visitStatusCode;
                int strVisitTypeCode = visitTypeCode;
                int strVisitCountCode = visitCountCode;
                String strRemarks = feedbackText.getText().toString();

                String lastCallDate = AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss");

                // The first argument is true only when no row exists yet for this employee,
                // doctor, DGM, date and line. The same count-then-write pattern is used for the
                // prescriber and SMS rows.
                if (dbAdapter.getCountDrGroupHospitalVisit(false, empGlCode, getDrGlCode(), getDgmGlCode(), visitDate, "", productLineCode) > 0) {
                    dbAdapter.InsertDataDrGroupHospitalVisit(false, false, empGlCode, getDrGlCode(), getDgmGlCode(), followUpDate, visitDate, strRemarks, "", "",
                            strVisitCountCode, strVisitStatusCode, strVisitTypeCode, lastCallDate, "Y", "N", productLineCode, targetDate, mappingFlag, userStartLat, userStartLong, providerStart);
                } else {
                    dbAdapter.InsertDataDrGroupHospitalVisit(true, false, empGlCode, getDrGlCode(), getDgmGlCode(), followUpDate, visitDate, strRemarks, "", "",
                            strVisitCountCode, strVisitStatusCode, strVisitTypeCode, lastCallDate, "Y", "N", productLineCode, targetDate, mappingFlag, userStartLat, userStartLong, providerStart);
                }
                // The parent code of the row just written keys the campaign, brand and competitor
                // saves below.
                parentCode = dbAdapterNew.getIntGlcodeParent(dbAdapter, false, empGlCode, getDrGlCode(), getDgmGlCode(), visitDate, "", productLineCode);

                String parentTblGlCode = "" + parentCode;

                dbAdapter.open();
                if (dbAdapter.countDrGroupChangePrescriber(getDrGlCode(), dgmGlCode, productLineCode) > 0) {
                    dbAdapter.InsertDrGroupChangePrescriber(false, false, getDrGlCode(), divisionCode, dgmGlCode, productLineCode, mappingFlag, targetDate, lastCallDate, "N", "Y", empGlCode, targetDate);
                } else {
                    dbAdapter.InsertDrGroupChangePrescriber(true, false, getDrGlCode(), divisionCode, dgmGlCode, productLineCode, mappingFlag, targetDate, lastCallDate, "N", "Y", empGlCode, targetDate);
                }


                int designationCode;
                int visitSMSCount = dbAdapter.countHospitalSMSSytem(empGlCode, getDrGlCode(), visitDate);
                designationCode = dbAdapter.getDesignationNameFromEmpMst(dbAdapter.getFkEmpGlCode());
                if (visitSMSCount > 0) {
                    dbAdapter.InsertHospitalSMSSytem(false, empGlCode, "", getDrGlCode(), visitDate, "A", "", lastCallDate, "", "", userStartLat, userStartLong, providerStart, "", designationCode, dbAdapter.get_DivisionCode());
                } else {
                    dbAdapter.InsertHospitalSMSSytem(true, empGlCode, "", getDrGlCode(), visitDate, "A", "", lastCallDate, "", "", userStartLat, userStartLong, providerStart, "", designationCode, dbAdapter.get_DivisionCode());
                }

                // The detail saves run in this order after the main rows, and deleteRemovedItems
                // runs last. Any exception stops the sequence and returns "error".
                saveGiftItems();
                saveSampleItems();
                saveProductSamples();
                saveCampaignDetails(parentCode, false);
                saveBrandDetails(parentCode, false);
                saveCompetitorDetails(parentCode, false);

                deleteRemovedItems();
                dbAdapter.close();
            } catch (Exception e) {
                e.printStackTrace();
                return "error";

            }
            return "done";
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();

            }
            // On success, the text stored under visit_insert_success is passed to the inherited
            // showRegisterMessage; otherwise a retry warning is shown.
            if (result != null && result.equalsIgnoreCase("done")) {

                showRegisterMessage(StringUtils2.builder("").append(getResources().getString(R.string.visit_insert_success)).toString());
            } else {
                StringUtils2.showMessage(hostActivity, "Please try again later", MessageType.WARNING);
            }
        }

        @Override
        public void onPreExecute() {
            //display progress dialog.
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setMessage(getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);

            progressDialog.show();

        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Sets VisualAdActivity static fields, then starts it with the doctor code, visitDate in
     * database form, isMapping, and the product code, which is empty when there is none.
     */
    public final void openVisualAid(String customizedProduct, boolean isMapping) {

        VisualAdActivity.emptyText = "I";
        Intent intentVA = new Intent(hostActivity, VisualAdActivity.class);

        VisualAdActivity.isComingFromDoctor = false;
        VisualAdActivity.customizationFlag = false;
        intentVA.putExtra("isComingFromDr", true);
        intentVA.putExtra("DoctorCode", getDrGlCode());
        intentVA.putExtra("SelectedDate", visitDate);

        if (isMapping) {
            intentVA.putExtra("isMapping", true);
        } else {
            intentVA.putExtra("isMapping", false);
        }
        String productCode = customizedProduct;
        intentVA.putExtra("productCode", ""+productCode);
        intentVA.putExtra("varVisualAidNotDisplay", "");

        startActivity(intentVA);

    }

    /**
     * Asks the web service for this doctor's product. On success it opens the visual aid with that
     * product and isMapping true.
     */
    public class VisualAidProductTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;
        public String productCode = "";

        @Override
        public String doInBackground(String... params) {
            int fk_EmpGLCode_Login;
            String result = "notdone";

            String strClientName = "";
            // The client name and employee code default to "" and 0 when there is no adapter.
            if (dbAdapter != null) {
                dbAdapter.open();
            }
            if (dbAdapter != null) {
                strClientName = dbAdapter.getClientName();
            }
            fk_EmpGLCode_Login = 0;
            if (dbAdapter != null) {
                fk_EmpGLCode_Login = dbAdapter.getFkEmpGlCode();
                dbAdapter.close();
            }
            String serviceMethod = "GetVisualAIDDoctorProductDetail";
            String url = StringUtils2.concat("https://services.sync.example/MobileWebService/MobileToWebSync.asmx", "/", serviceMethod);

            // Form-encoded parameters: employee code, client name, language code and doctor code.
            String parma = StringUtils2.builderOf("fk_EmpGLCode_Login=",
                    fk_EmpGLCode_Login,
                    "&varClientName=",
                    strClientName,
                    "&fk_LanguageGlCode="
            )
                    .append(DateUtils.getLanguageCode(hostActivity))
                    .append("&fk_DrGlCode=")
                    .append(getDrGlCode())
                    .toString();

            String response = WebServiceHelper.post(hostActivity, url, parma);

            WebServiceHelper.writeLog(10, "parma 1", StringUtils2.logAndConcat("--->>>>>>", url, 10, "parma 0", "--->>>>>>", parma));
            WebServiceHelper.writeLog(10, "result", "--->>>>>>" + response);
            JSONObject serverObj;
            boolean isValid = false;
            // An empty response or unparsable JSON leaves the result "notdone".
            if (!response.equalsIgnoreCase("")) {
                try {
                    serverObj = new JSONObject(response);

                    JSONArray statusArray = serverObj.optJSONArray("Status");
                    if (statusArray != null) {
                        // Each element of the Status array overwrites isValid and productCode, so
                        // the last element decides the outcome.
                        for (int counter = 0; counter < statusArray.length(); counter++) {
                            JSONObject statusObj = statusArray.optJSONObject(counter);
                            isValid = statusObj.optBoolean("isValid");
                            productCode = !statusObj.isNull("varProuductGlCode") ? statusObj.optString("varProuductGlCode") : "";
                        }
                        if (isValid) {
                            result = "done";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            return result;
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only "done" opens the visual aid; any other result shows a retry warning.
            if (result.equalsIgnoreCase("done")) {
                openVisualAid(productCode, true);
            } else {
                StringUtils2.showMessage(hostActivity, "Please try again later", MessageType.WARNING);
            }
        }

        @Override
        public void onPreExecute() {
            //display progress dialog.
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setMessage(getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Not cancelable. SETTINGS opens the system location settings, CANCEL only closes the dialog,
     * and in both cases the save does not continue.
     */
    public final void showLocationSettingsDialog(Context context) {
        final String nmsg = getResources().getString(R.string.app_name);
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        String title = "Location services disabled";
        alertbox.setTitle(title);
        String msg = nmsg + " needs access to your location. Please turn on location access(GPS and Wi-Fi).";
        alertbox.setMessage(msg);
        final String yesText = "SETTINGS";
        // set a positive/yes button and create a listener
        alertbox.setPositiveButton(yesText, (dialog, which) -> {
            Intent intentSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intentSettings);
        });

        final String noText = "CANCEL";
        alertbox.setNegativeButton(noText, null);

        alertbox.setCancelable(false);
        alertbox.show();
    }
}
