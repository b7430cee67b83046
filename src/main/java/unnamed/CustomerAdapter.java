package unnamed;

import android.app.Activity;

import com.quatezo.ecp.nearbycustomer.NearByCustomerActivity;
import com.quatezo.ecp.nearbycustomer.models.NBCustomerModel;

import java.util.List;

/**
 * Nearby customers: name and city over category, speciality, distance and address. A tap opens
 * the visit of that customer.
 */
public class CustomerAdapter extends TwoLineListAdapter<NBCustomerModel> {
    public CustomerAdapter(Activity activity, List<NBCustomerModel> items) {
        super(activity, items);
    }

    @Override
    public CharSequence getTitle(NBCustomerModel item) {
        return item.getVarName() + " | " + item.getVarCityName();
    }

    @Override
    public CharSequence getDetail(NBCustomerModel item) {
        return item.getVarCategory() + " | " + item.getVarSpeciality() + " | " + item.getDecKMS() + " km\n"
                + item.getVarAddressRegisterPlace();
    }

    @Override
    public void onItemClick(NBCustomerModel item, int position) {
        ((NearByCustomerActivity) activity).openDoctorVisit(items.indexOf(item), item);
    }
}
