package unnamed;

import com.quatezo.ecplibrary.models.ExtraCustomerDataModel;

/**
 * Host of the extra customer visit list: deletes a visit.
 */
public interface ExtraVisitListener {
    void onDeleteRequested(ExtraCustomerDataModel dataModel);
}
