/*
 * Text watcher tied to one input view that writes each edit into the
 * ProductSupportinformationOnline's supportList. The view's id is used as the list index. After
 * the write it copies the value onto the first entry with the same product name. Only
 * onTextChanged acts; the other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.quatezo.ecp.suportonline.ProductSupportinformationOnline;
import com.quatezo.ecplibrary.doa.Product_Support_Data;

public class SupportValueWatcher implements TextWatcher{
	public final ProductSupportinformationOnline online;
	public final View view;
	
	public SupportValueWatcher(ProductSupportinformationOnline online,View view)
	{
		this.online=online;
		this.view=view;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Logs the view id and the new text at WARN level on every keystroke.
		WebServiceHelper.log(Log.WARN, view.getId()+"-->", "-->"+s.toString());
		try {
			// Both branches store the current text, so clearing the field stores "". The view id
			// must be a valid index into supportList.
			if(s.toString().length()>0)
			{
				online.supportList.get(view.getId()).setSupportValue(""+s.toString() );
			}	
			else
			{
				online.supportList.get(view.getId()).setSupportValue("");
			}
		
			onSuppliDataUpdate(online.supportList.get(view.getId()));
		} catch (Exception e) {
			// On any failure the entry at the view's id is reset to "".
			online.supportList.get(view.getId()).setSupportValue("");
			e.printStackTrace();
			WebServiceHelper.log(Log.WARN, "error -->", "-->" + e.getMessage());

		}
	}
	// Copies the value onto the first entry with the same product name.
	private void onSuppliDataUpdate(Product_Support_Data product_Support_Data) {
		// The scan compares names case-insensitively and starts at index 0, so the edited entry
		// matches itself. The value therefore reaches another entry only when an entry with the
		// same name comes before it in the list.
		if(online.supportList.size()>0)
		{
			int size = online.supportList.size();
			Product_Support_Data listdata = null;
			for (int i = 0; i < size; i++) {
				listdata = online.supportList.get(i);
				if (listdata.getProductName().equalsIgnoreCase(product_Support_Data.getProductName())) {
					listdata.setSupportValue(product_Support_Data.getSupportValue());
					break;
				}
			}
		}
		
	}
}
