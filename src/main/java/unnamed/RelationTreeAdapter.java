/*
 * Expandable tree adapter that builds rows for a relation hierarchy, choosing a layout by node
 * depth and filling each row from a DBAdapter query keyed by the node's dash-separated id. Depth 0
 * rows are headers, depth 1 rows are groups or, when CategoryFragment.selectedType is ST, child
 * rows, and deeper rows are child rows. The visitor, division and level given to the constructor
 * go unchanged into every query along with the current selectedType. Under the Self filter,
 * clicking a node that has children toggles it instead of running the base click handling.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.fragments.CategoryFragment;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

/**
 * The Class RelationTreeAdapter.
 */
public class RelationTreeAdapter extends ExpandableAdapterBase<String> {
    
    /** The visitor code. */
    public String visitorCode;
    
    /** The division code. */
    public String divisionCode;
    
    /** The level. */
    public int level;
    
    /** The db. */
    public DBAdapter db;
    
    /** The filter type. */
    public String filterType;
    
    /**
     * Instantiates a new relation tree adapter.
     *
     * @param activity the activity
     * @param data the data
     * @param viewTypeCount the view type count
     * @param visitorCode the visitor code
     * @param divisionCode the division code
     * @param level the level
     * @param filterType the filter type
     */
    public RelationTreeAdapter(Activity activity, DataList<String> data,
    		int viewTypeCount, String visitorCode, String divisionCode,int level,String filterType) {
        super(activity, data, viewTypeCount);
        this.visitorCode=visitorCode;
        this.divisionCode=divisionCode;
        this.level=level;
        this.filterType=filterType;
        // One DBAdapter serves the whole adapter; bindRow opens it and closes it around each
        // single query.
        db=new DBAdapter(this.activity);
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }
    
    @Override
    public void handleItemClick(View view, Object tag)
    {
    	ExpandableItem<String> node = treeModel.getNodeInfo((String)tag);
    	// The filter must be non-null, non-blank and equal to Self ignoring case, and the node
    	// must have children; leaves and any other filter fall through to the base handler.
    	if(this.filterType != null && this.filterType.trim().length()>0 && this.filterType.equalsIgnoreCase("Self") && node.hasChildren)
    	{
    		super.toggleNode(tag);
    	}else{
    		super.handleItemClick(view, tag);
    	}
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View createRow(ExpandableItem<String> node) {
        LinearLayout view=null;
        // The layout picked here must match bindRow's switch, which looks up view ids that exist
        // only in the matching layout.
        switch (node.level) {
            case 0:
                view = (LinearLayout)  activity.getLayoutInflater().inflate(R.layout.header, null);
                break;
            case 1:
            	// selectedType is read here and again in bindRow; both reads must agree, or
            	// bindRow looks for ids the inflated layout lacks.
            	if(CategoryFragment.selectedType.equalsIgnoreCase("ST"))
            		view = (LinearLayout)  activity.getLayoutInflater().inflate(R.layout.dr_childs, null);
            	else 
            		view = (LinearLayout)  activity.getLayoutInflater().inflate(R.layout.groups, null);
            		
                break;
            case 2:
            	view = (LinearLayout)  activity.getLayoutInflater().inflate(R.layout.dr_childs, null);
                break;
            default:
            	view = (LinearLayout)  activity.getLayoutInflater().inflate(R.layout.dr_childs, null);
                break;
        }
        return bindRow(view, node);
    }
    
    @Override
    public LinearLayout bindRow(View convertView, ExpandableItem<String> node) {
        LinearLayout ll=(LinearLayout)convertView;
        TextView title;
        TextView count;
        clsVisitedMedSpe data=null;
        switch (node.level) {
            case 0:
                title = (TextView) ll.findViewById(R.id.headerTitle);
                count=(TextView)ll.findViewById(R.id.headerCount);
                String hsp=node.id;
                db.open();
                // Header ids must be plain integers, since parseInt throws NumberFormatException
                // otherwise. When no data comes back the row keeps the layout's own text, and a
                // zero count blanks the count text instead of showing 0.
                data = db.getFirstLevelRelationData(visitorCode, divisionCode, level, Integer.parseInt(hsp), CategoryFragment.selectedType);
                db.close();
                if(data!=null)
                {
                	title.setText(data.getName());
                	if(data.getCount() > 0)
                		count.setText(String.valueOf(data.getCount()));
                	else
                		count.setText("");
                }
                break;
            case 1:
            	
            	if(CategoryFragment.selectedType.equalsIgnoreCase("ST"))
            	{
                	title = (TextView) ll.findViewById(R.id.childTitle);
                	TextView category = (TextView) ll.findViewById(R.id.childCategoryText);
                	count=(TextView)ll.findViewById(R.id.childCount);
                	TextView vDate = (TextView) ll.findViewById(R.id.childVisitDateText);
                    
                    // In ST mode a depth-1 id has two parts: "12-5" passes 12 as the first level,
                    // 0 for the middle level and 5 as the third.
                    String[] arms = node.id.split("-");
                    db.open();
                    data = db.getThirdLevelRelationData(visitorCode, divisionCode, level, Integer.parseInt(arms[0]), 0, Integer.parseInt(arms[1]), CategoryFragment.selectedType);
                    db.close();                    
                    title.setText(data.getName());
                    title.setPadding(8, 0, 0, 0);
                    category.setText(data.getCategory()+", "+data.getCity());
                    category.setPadding(8, 0, 0, 0);
                    count.setText(String.valueOf(data.getCount()));
                    vDate.setText(data.getDtVisitDate());
            		
            	}
            	else
            	{
            		title = (TextView) ll.findViewById(R.id.groupTitle);
                    count=(TextView)ll.findViewById(R.id.groupCount);
                    
                    String[] arms = node.id.split("-");
                    db.open();
                    // For a group, an id such as "12-5" passes 12 and 5 to the second-level query.
                    data = db.getSecondLevelRelationData(visitorCode, divisionCode, level, Integer.parseInt(arms[0]),Integer.parseInt(arms[1]), CategoryFragment.selectedType);
                    db.close();
                    if(data!=null)
                    {
                    	title.setText(data.getName());
                        title.setPadding(4, 0, 0, 0);
                        // White text and padding are set only when data is found.
                        title.setTextColor(Color.WHITE);
                        count.setText(String.valueOf(data.getCount()));
                    }
                               
            	}
            	
                break;
            // Case 2 falls into default, so every depth above 1 is bound as a child row.
            case 2:
            default:
            	
            	title = (TextView) ll.findViewById(R.id.childTitle);
            	TextView category = (TextView) ll.findViewById(R.id.childCategoryText);
            	count=(TextView)ll.findViewById(R.id.childCount);
            	TextView vDate = (TextView) ll.findViewById(R.id.childVisitDateText);
                
                String[] arms = node.id.split("-");
                db.open();
                // Deeper ids need three parts, such as "12-5-30"; fewer parts throw
                // ArrayIndexOutOfBoundsException.
                data = db.getThirdLevelRelationData(visitorCode, divisionCode, level, Integer.parseInt(arms[0]),Integer.parseInt(arms[1]),Integer.parseInt(arms[2]), CategoryFragment.selectedType);
                db.close();                    
                title.setText(data.getName());
                title.setPadding(8, 0, 0, 0);
                category.setText(data.getCategory()+", "+data.getCity());
                category.setPadding(8, 0, 0, 0);
                count.setText(String.valueOf(data.getCount()));
                vDate.setText(data.getDtVisitDate());            	
            	break;
        }
        return ll;
    }
} // RelationTreeAdapter
