package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.EmployeeObject;

import java.util.ArrayList;

/**
 * Shows employee names in a spinner, using separate layouts for the closed view and the dropdown
 * rows.
 */
public class EmployeeSpinnerAdapter extends ArrayAdapter<EmployeeObject> {

	// Variables
	public Activity activity = null;
	/**
	 * This is the same list given to the superclass, so changes made through the adapter also
	 * appear here.
	 */
	public ArrayList<EmployeeObject> employees = null;
	
	/**
	 * EmployeeSpinnerAdapter Constructor
	 * @param activity the activity
	 * @param textViewResourceId the res id of the layout
	 * @param employees list of employees
	 */
	public EmployeeSpinnerAdapter(Activity activity, int textViewResourceId, ArrayList<EmployeeObject> employees) {
		super(activity, textViewResourceId, employees);
		
		this.activity = activity;
		this.employees = employees;
	}
	
	/* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	// A recycled view is reused only if its layout is activity_lwrow; a view from getView
    	// would not fit.
    	View row = convertView;
        
        // Get employee instance
        EmployeeObject employee = employees.get(position);
        
        // Check if an existing view is being reused, otherwise inflate the view.
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.activity_lwrow, parent, false);
        }
        
        // For a null employee the recycled row keeps the text of its previous item.
        if (employee != null) {
        	CheckedTextView text = (CheckedTextView)row.findViewById(android.R.id.text1);
        	text.setText(employee.getVarEmpName());
        	// Removes the check mark so the row shows only the name.
        	text.setCheckMarkDrawable(null);
        }
        
        return row;
    }
	
	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		// Check if an existing view is being reused, otherwise inflate the view.
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.activity_lwspinner, parent, false);
		}

		// Get employee instance
		EmployeeObject employee = employees.get(position);

		if (employee != null) {
			TextView city = (TextView)row.findViewById(android.R.id.text1);
			city.setText(employee.getVarEmpName());
		}
		
		return row;
	}
}
