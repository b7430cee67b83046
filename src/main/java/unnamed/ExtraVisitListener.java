package unnamed;

import com.quatezo.ecplibrary.models.ExtraCustomerDataModel;

/**
 * Host of the extra customer visit list: retries the load, or deletes a visit.
 */
public interface ExtraVisitListener {
    void onRetryRequested();

    void onDeleteRequested(ExtraCustomerDataModel dataModel);
}
