/*
 * RecyclerView adapter that shows one row per stockist with its name, code and place, plus an
 * amount that is hidden when it is zero. Tapping a row's stockist area starts SecondaryNewActivity
 * for that stockist and passes along the month name given to the constructor. The adapter keeps
 * the caller's list itself, so the caller must call a notify method after changing it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.tracksecondary.SecondaryNewActivity;
import com.quatezo.ecplibrary.doa.StockistModel;

import java.util.ArrayList;

public class StockistTrackAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<StockistModel> stockists;
    public String monthName;

    public StockistTrackAdapter(Activity activity, ArrayList<StockistModel> stockists,String monthName) {
        this.activity = activity;
        this.stockists = stockists;
        this.monthName =monthName;

    }

    /**
     * Looks up the five row views once per holder, so binding does no view lookups.
     */
    public static class StockistViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView stockistNameView;
        public AppCompatTextView stockistCodeView;
        public AppCompatTextView amountView;
        public LinearLayout stockistLayout;
        public LinearLayout amountLayout;

        public StockistViewHolder(View itemView) {
            super(itemView);
            stockistNameView = (AppCompatTextView) itemView.findViewById(R.id.txtStokiestName);
            stockistCodeView = (AppCompatTextView) itemView.findViewById(R.id.txtStokiestCode);
            amountView = (AppCompatTextView) itemView.findViewById(R.id.txtSecValue);
            stockistLayout = itemView.findViewById(R.id.llStock);
            amountLayout = itemView.findViewById(R.id.llSecVlau);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation goes through StringUtils2.inflate with the parent as the first argument.
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = StringUtils2
                .inflate(parent, R.layout. row_stcokist_track, parent, false);
        return new StockistViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StockistViewHolder mHolder = (StockistViewHolder) holder;
        mHolder.stockistNameView.setText(stockists.get(position).getStockistName());
        // Code and place are joined as "code | place"; a null part shows as the text null.
        String concatCodePlace = stockists.get(position).getStockistCode()+" | "+stockists.get(position).getStockistPlace();
        mHolder.stockistCodeView.setText(concatCodePlace);
        mHolder.amountView.setText(stockists.get(position).getAmount()+"");
        // The listener uses the position captured at this bind. It sends the stockist's gl code as
        // text under stockiestID, together with the month name and the stockist name.
        mHolder.stockistLayout.setOnClickListener(view -> {
            String stockiestID = stockists.get(position).getIntGlCode() + "";
            Intent nxtIntent = new Intent(activity, SecondaryNewActivity.class);
            nxtIntent.putExtra("settingMonthName",monthName);
            nxtIntent.putExtra("stockiestID", stockists.get(position).getIntGlCode() + "");
            nxtIntent.putExtra("stockiestName",stockists.get(position).getStockistName());
            activity.startActivity(nxtIntent);
        });

        // Visibility is set in both branches because a holder can be rebound. Only an amount
        // exactly equal to 0 hides the layout.
        if(stockists.get(position).getAmount() == 0){
            mHolder.amountLayout.setVisibility(View.GONE);
        }else{
            mHolder.amountLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return stockists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
