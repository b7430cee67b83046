/*
 * Expandable tree adapter for a visit information screen: depth-0 nodes are section headers titled
 * from DoctorVisitInfoActivityOnline.sectionTitles, and deeper nodes are three-column rows filled
 * from one of six lists given to the constructor. A child id has the form section-row; the section
 * number picks the list and column layout, and the row number indexes that list. The lists are
 * kept by reference, so changes the caller makes to them show on the next bind. Sections 1 to 5
 * show the no_record string when their list is empty.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.DoctorVisitInfoActivityOnline;
import com.quatezo.ecp.views.lstLast6MonthSupport;
import com.quatezo.ecp.views.lstLastGiftAndSample;
import com.quatezo.ecp.views.lstLastVisitRemarks;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.lstLast3MonthVisit;

import java.util.ArrayList;

/**
 * The Class VisitInfoTreeAdapter.
 */
public class VisitInfoTreeAdapter extends ExpandableAdapterBase<String>
{
	
	/** The activity4. */
	public final Activity activity4;
	
	/** The last visits. */
	public ArrayList<lstLast3MonthVisit> lastVisits;
	
	/** The support6 months. */
	public ArrayList<lstLast6MonthSupport> support6Months;
	
	/** The gift samples. */
	public ArrayList<lstLastGiftAndSample> giftSamples;
	
	/** The visit remarks. */
	public ArrayList<lstLastVisitRemarks> visitRemarks;
	
	/** The pob products. */
	public ArrayList<lstLastVisitRemarks> pobProducts;
	
	/** The product names. */
	public ArrayList<String> productNames;
	
	/**
	 * Instantiates a new visit info tree adapter.
	 *
	 * @param activity the activity
	 * @param data the data
	 * @param viewTypeCount the view type count
	 * @param lastVisits the last visits
	 * @param support6Months the support6 months
	 * @param giftSamples the gift samples
	 * @param visitRemarks the visit remarks
	 * @param pobProducts the pob products
	 * @param productNames the product names
	 */
	public VisitInfoTreeAdapter(Activity activity, DataList<String> data,
			int viewTypeCount, ArrayList lastVisits,
			ArrayList support6Months, ArrayList giftSamples,
			ArrayList visitRemarks, ArrayList pobProducts,ArrayList productNames) {
		super(activity, data, viewTypeCount);
		this.activity4=activity;
		
		new DBAdapter(activity);
	
		
		this.lastVisits=lastVisits;
		
		this.support6Months=support6Months;
		
		this.giftSamples=giftSamples;
		
		this.visitRemarks=visitRemarks;
		
		this.pobProducts=pobProducts;
		
		this.productNames=productNames;
		
		
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift when rows are inserted or removed.
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View createRow(ExpandableItem<String> node) {
        LinearLayout view=null;
        // Headers and child rows use different layouts, and bindRow relies on this by looking up
        // ids that exist only in the matching layout.
        if (node.level==0) {
        	view = (LinearLayout)  activity4.getLayoutInflater().inflate(R.layout.activity_drvisitinfoheader, null);
		} else {
			view = (LinearLayout) activity4.getLayoutInflater().inflate(R.layout.row_info_pob_product, null);
		}
        return bindRow(view, node);
		
	}

	@Override
	public LinearLayout bindRow(View convertView, ExpandableItem<String> node) {
		
		TextView txtViewTitle;
		TextView txtViewTitleTwo;
		TextView txtViewTitleThree;
		
		LinearLayout ll=(LinearLayout)convertView;
		
		if (node.level==0) {
			
			TextView headerInfoTitle = (TextView) ll.findViewById(R.id.headerInfoTitle);
	
			String secTag=node.id;
			// The header id is an index into sectionTitles; a non-numeric id throws
			// NumberFormatException.
			headerInfoTitle.setText(DoctorVisitInfoActivityOnline.sectionTitles.get(Integer.parseInt(secTag)));
			// The Priority Product header is the only one that can be hidden, when productNames is
			// empty. Visibility is set in every branch because a reused row may still carry an
			// earlier GONE.
			if (DoctorVisitInfoActivityOnline.sectionTitles.get(Integer.parseInt(secTag)).equalsIgnoreCase("Priority Product")) {
				
				if (productNames.size()<=0) {
					headerInfoTitle.setVisibility(View.GONE);
				}else{
					headerInfoTitle.setVisibility(View.VISIBLE);
				}
				
			}else{
				headerInfoTitle.setVisibility(View.VISIBLE);
			}
			
		} else {
			
			txtViewTitle = (TextView) ll.findViewById(R.id.headerTitle);
			txtViewTitleTwo = (TextView) ll.findViewById(R.id.headerTitleTwo);
			txtViewTitleThree = (TextView) ll.findViewById(R.id.headerTitleThree);
		
			// All three columns are made visible first so a row reused from another section starts
			// from a known state; each case then hides what it does not need.
			txtViewTitle.setVisibility(View.VISIBLE);
			txtViewTitleTwo.setVisibility(View.VISIBLE);
			txtViewTitleThree.setVisibility(View.VISIBLE);
			
			
			String secTag=node.id;
			// Child ids look like "2-3": section 2, which reads giftSamples, at row 3.
			String[]tagsplt=secTag.split("-");
			
			
			
			int vsType=Integer.parseInt(tagsplt[0]);
			int rowPosition=Integer.parseInt(tagsplt[1]);
			
			
			switch (vsType) {
			case 0:
				// Sections 0 and 2 give odd rows the lighter colour and even rows the darker one;
				// section 1 swaps them.
				if (rowPosition%2==1) {
					ll.setBackgroundColor(Color.parseColor("#DDE8E8E8")); 
				} else{
					ll.setBackgroundColor(Color.parseColor("#AAC7C7C7")); 
				}
				String visitDate;
				// The visit date goes in the third column and the designation in the first, with
				// the middle column hidden.
				visitDate = lastVisits.get(rowPosition).getDtDate();
				
				txtViewTitle.setText(lastVisits.get(rowPosition).getVarDesignation());
				
				txtViewTitleTwo.setVisibility(View.GONE);
				txtViewTitleThree.setText(visitDate);
				break;
	
			case 1:
				if (rowPosition%2==1) {
					ll.setBackgroundColor(Color.parseColor("#AAC7C7C7")); 
				} else{
					ll.setBackgroundColor(Color.parseColor("#DDE8E8E8")); 
				}
				
				// When the list is empty the no_record text goes in the middle column and the
				// other two columns are blanked.
				if (support6Months.size() > 0) {
					txtViewTitle.setText(support6Months.get(rowPosition).getVarMonth());
					
					txtViewTitleTwo.setVisibility(View.GONE);
					
					txtViewTitleThree.setText(support6Months.get(rowPosition).getDecSupport());
				} else {
					txtViewTitleTwo.setText(activity4.getString(R.string.no_record));
					txtViewTitle.setText("");
					txtViewTitleThree.setText("");
				}
				break;
	
			case 2:
				
				
				if (rowPosition%2==1) {
					ll.setBackgroundColor(Color.parseColor("#DDE8E8E8")); 
				} else{
					ll.setBackgroundColor(Color.parseColor("#AAC7C7C7")); 
				}
				
				if (giftSamples.size() > 0) {
					txtViewTitle.setText(giftSamples.get(rowPosition).getDtDate());
					
					txtViewTitleTwo.setVisibility(View.VISIBLE);
					
					// Columns read date, gift type and gift name.
					txtViewTitleTwo.setText(giftSamples.get(rowPosition).getVarGiftType());
					txtViewTitleThree.setText(giftSamples.get(rowPosition).getVarGiftName());
				} else {
					txtViewTitleTwo.setText(activity4.getString(R.string.no_record));
					txtViewTitle.setText("");
					txtViewTitleThree.setText("");
				}
				break;
	
			case 3:
				// Sections 3 to 5 use one background colour with no alternation.
				ll.setBackgroundColor(Color.parseColor("#AAC7C7C7")); 
				
				
				if (visitRemarks.size() > 0) {
					
					txtViewTitle.setText(visitRemarks.get(rowPosition).getDtDate());
					txtViewTitleTwo.setVisibility(View.GONE);
					txtViewTitleThree.setText(visitRemarks.get(rowPosition).getVarRemarks());
	
				} else {
					// Here the no_record text goes in the first column, unlike sections 1 and 2.
					txtViewTitle.setText(activity4.getString(R.string.no_record));
					txtViewTitleTwo.setText("");
					txtViewTitleThree.setText("");
				}
				break;
	
			case 4:
				ll.setBackgroundColor(Color.parseColor("#AAC7C7C7")); 
				
				if (pobProducts.size() > 0) {
					
					// A typeChild of 2 shows only the date, in bold; otherwise the product name is
					// bold for typeChild 1 and normal for any other value, with the quantity in
					// the third column.
					if (pobProducts.get(rowPosition).getTypeChild()==2) {
						txtViewTitle.setText(pobProducts.get(rowPosition).getDtDate());
						
						txtViewTitleTwo.setVisibility(View.GONE);
						txtViewTitleThree.setVisibility(View.GONE);
						
						txtViewTitle.setTextAppearance(activity4, R.style.textBold);
					} else {
							
							String product=pobProducts.get(rowPosition).getPobProductName();
							String fClose=pobProducts.get(rowPosition).getPobFreeQty();
							String closingStock=pobProducts.get(rowPosition).getPobQty();
							
							if(pobProducts.get(rowPosition).getTypeChild()==1)
								txtViewTitle.setTextAppearance(activity4, R.style.textBold);
							else
								txtViewTitle.setTextAppearance(activity4, R.style.textNormal);						
							
							txtViewTitle.setText(product);
	
							txtViewTitleThree.setText(closingStock);
							txtViewTitleThree.setVisibility(View.VISIBLE);
	
							// The free quantity fills the middle column only when
							// AppConstants.isStockistLoaded is set; otherwise it is blanked.
							if (AppConstants.isStockistLoaded) 
								txtViewTitleTwo.setText(fClose);
							else
								txtViewTitleTwo.setText("");
						
					}
				} else {
					txtViewTitleTwo.setText("");
					txtViewTitle.setText(activity4.getString(R.string.no_record));
					txtViewTitleThree.setText("");
				}
				break;
	
			case 5:
				
				ll.setBackgroundColor(Color.parseColor("#AAC7C7C7")); 
				
				if (productNames.size() > 0) {
					txtViewTitle.setText(productNames.get(rowPosition));
				}else{
					txtViewTitle.setText(activity4.getString(R.string.no_record));
				}
				
				// Bold text and hidden side columns apply whether or not there are names.
				txtViewTitle.setTextAppearance(activity4, R.style.textBold);
				txtViewTitleTwo.setVisibility(View.GONE);
				txtViewTitleThree.setVisibility(View.GONE);
				break;
				
			// An unknown section number leaves all three columns visible with whatever text the
			// row already had.
			default:
				break;
			}
		}
		return ll;
	
	}
}
