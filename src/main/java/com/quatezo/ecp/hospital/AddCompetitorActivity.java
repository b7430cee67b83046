/*
 * Edits up to five competitor name and feedback pairs for a caller that starts this screen for a
 * result. Incoming JSON under "selectArray" is parsed into CompagnModel objects, and each one is
 * shown in the field pair whose number equals its Fk_ServiceGlCode_Camp value (1 to 5). On the
 * sync menu action, every pair with a non-empty name is rebuilt into a model carrying its slot
 * number, serialized to JSON and returned under "selectedCompititor" with RESULT_OK. If every name
 * is empty, result code 0 is returned with no data. The slot number links parsing and saving, so a
 * round trip puts each pair back in the same fields.
 */
package com.quatezo.ecp.hospital;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.CompagnModel;

import java.util.ArrayList;

import unnamed.StringUtils2;

public class AddCompetitorActivity extends AppCompatActivity {
    /**
     * CompetitorNText and feedbackNText form slot N, and N is the code stored in the model.
     */
    public EditText competitor1Text, competitor2Text, competitor3Text, competitor4Text, competitor5Text;
    public EditText feedback1Text, feedback2Text, feedback3Text, feedback4Text, feedback5Text;
    /**
     * Rebuilt from the fields on each save.
     */
    public ArrayList<CompagnModel> selectedCompetitors = new ArrayList<>();
    /**
     * Starts as an empty list, so the later size check works when no JSON arrives.
     */
    public ArrayList<CompagnModel> existingCompetitors = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_compititor);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.back_dark);
        ab.setTitle(getResources().getString(R.string.Screen_Compititor));

        // An absent or empty "selectArray" leaves existingCompetitors empty, so every field starts
        // blank.
        Bundle b = getIntent().getExtras();
        if (b.getString("selectArray") != null) {

            String compititorString = b.getString("selectArray");
            if (!compititorString.equalsIgnoreCase("")) {
                // The anonymous TypeToken subclass keeps the generic list type at runtime, so
                // the parser produces CompagnModel elements.
                Gson parser = new Gson();
                existingCompetitors = parser.fromJson(compititorString, new TypeToken<ArrayList<CompagnModel>>() {
                }.getType());

                StringBuilder sb = StringUtils2.newBuilder("");


                StringUtils2.appendAll(existingCompetitors, sb);

            }
        }

        // Views are bound after parsing and before filling, because the switch below writes into
        // them.
        competitor1Text = (EditText) findViewById(R.id.compitotorTxt1);
        feedback1Text = (EditText) findViewById(R.id.feedbackTxt1);
        competitor2Text = (EditText) findViewById(R.id.compitotorTxt2);
        feedback2Text = (EditText) findViewById(R.id.feedbackTxt2);
        competitor3Text = (EditText) findViewById(R.id.compitotorTxt3);
        feedback3Text = (EditText) findViewById(R.id.feedbackTxt3);
        competitor4Text = (EditText) findViewById(R.id.compitotorTxt4);
        feedback4Text = (EditText) findViewById(R.id.feedbackTxt4);
        competitor5Text = (EditText) findViewById(R.id.compitotorTxt5);
        feedback5Text = (EditText) findViewById(R.id.feedbackTxt5);

        if (existingCompetitors.size() > 0) {
            for (CompagnModel camp : existingCompetitors) {
                // The code picks the slot: a model with code 3 fills the third name and feedback.
                // Codes outside 1 to 5 are ignored, and if two models share a code the later one
                // overwrites the earlier.
                switch (camp.getFk_ServiceGlCode_Camp()) {
                    case 1:
                        competitor1Text.setText(camp.getVarServiceName());
                        feedback1Text.setText(camp.getVarFeedback());
                        break;
                    case 2:
                        competitor2Text.setText(camp.getVarServiceName());
                        feedback2Text.setText(camp.getVarFeedback());
                        break;
                    case 3:
                        competitor3Text.setText(camp.getVarServiceName());
                        feedback3Text.setText(camp.getVarFeedback());
                        break;
                    case 4:
                        competitor4Text.setText(camp.getVarServiceName());
                        feedback4Text.setText(camp.getVarFeedback());
                        break;
                    case 5:
                        competitor5Text.setText(camp.getVarServiceName());
                        feedback5Text.setText(camp.getVarFeedback());
                        break;
                }
            }

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action_websearch item from this menu is hidden in onPrepareOptionsMenu, so only sync
        // and home do anything.
        getMenuInflater().inflate(R.menu.menu_product, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_sync:

                String competi1 = competitor1Text.getText().toString();
                String competi2 = competitor2Text.getText().toString();
                String competi3 = competitor3Text.getText().toString();
                String competi4 = competitor4Text.getText().toString();
                String competi5 = competitor5Text.getText().toString();
                String feedback1 = feedback1Text.getText().toString();
                String feedback2 = feedback2Text.getText().toString();
                String feedback3 = feedback3Text.getText().toString();
                String feedback4 = feedback4Text.getText().toString();
                String feedback5 = feedback5Text.getText().toString();

                boolean isData = false;

                // Cleared first so the list holds only what the fields contain now.
                selectedCompetitors.clear();

                // A pair is kept only when its name is non-empty; feedback without a name is
                // dropped, while a name with empty feedback is kept (name "X" with feedback ""
                // gives a model with code 1 and feedback "").
                if ((!competi1.equalsIgnoreCase(""))) {

                    CompagnModel camp = new CompagnModel();
                    camp.setDetailed("");
                    camp.setFk_ServiceGlCode_Camp(1);
                    camp.setVarFeedback(feedback1);
                    camp.setVarServiceName(competi1);
                    selectedCompetitors.add(camp);
                    isData = true;
                }

                if ((!competi2.equalsIgnoreCase(""))) {
                    CompagnModel camp = new CompagnModel();
                    camp.setDetailed("");
                    camp.setFk_ServiceGlCode_Camp(2);
                    camp.setVarFeedback(feedback2);
                    camp.setVarServiceName(competi2);
                    selectedCompetitors.add(camp);
                    isData = true;
                }

                if ((!competi3.equalsIgnoreCase(""))) {
                    CompagnModel camp = new CompagnModel();
                    camp.setDetailed("");
                    camp.setFk_ServiceGlCode_Camp(3);
                    camp.setVarFeedback(feedback3);
                    camp.setVarServiceName(competi3);
                    selectedCompetitors.add(camp);
                    isData = true;
                }

                if ((!competi4.equalsIgnoreCase(""))) {
                    CompagnModel camp = new CompagnModel();
                    camp.setDetailed("");
                    camp.setFk_ServiceGlCode_Camp(4);
                    camp.setVarFeedback(feedback4);
                    camp.setVarServiceName(competi4);
                    selectedCompetitors.add(camp);
                    isData = true;
                }

                if ((!competi5.equalsIgnoreCase(""))) {
                    CompagnModel camp = new CompagnModel();
                    camp.setDetailed("");
                    camp.setFk_ServiceGlCode_Camp(5);
                    camp.setVarFeedback(feedback5);
                    camp.setVarServiceName(competi5);
                    selectedCompetitors.add(camp);
                    isData = true;
                }

                // isData is true when at least one name was non-empty.
                if (isData) {

                    Gson parser = new Gson();
                    String json = parser.toJson(selectedCompetitors);
                    String result = "" + json;

                    Intent resultIntent = new Intent();
                    // The caller reads this key, which differs from the incoming "selectArray"
                    // key.
                    resultIntent.putExtra("selectedCompititor", json);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {

                    Intent resultIntent = new Intent();
                    // The caller sees a cancel even though an intent is attached.
                    setResult(RESULT_CANCELED, resultIntent);
                    finish();

                }

                return true;


            // Consumed without action; the item is hidden anyway.
            case R.id.action_websearch:
                return true;
            case android.R.id.home:

                // Leaving this way sets no result, so edits made since opening are not returned.
                onBackPressed();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_websearch).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
}
