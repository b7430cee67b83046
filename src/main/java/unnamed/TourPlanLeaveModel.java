/*
 * Observable holder for a leave row's city name, date text, remarks and editable and enabled
 * flags, used with data binding. Each setter stores its value and then calls notifyPropertyChanged
 * with its own fixed integer id so bound views refresh.
 */
package unnamed;

import androidx.databinding.BaseObservable;

public class TourPlanLeaveModel extends BaseObservable {

    /**
     * Writing these public fields directly skips notifyPropertyChanged, so bound views keep the
     * old value; use the setters.
     */
    public String cityName, dateValues, remarks;
    public boolean editable, enabled;

    public void setCityName(String cityName) {
        this.cityName = cityName;
        notifyPropertyChanged(25);
    }

    public void setDateValues(String dateValues) {
        this.dateValues = dateValues;
        notifyPropertyChanged(40);
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
        notifyPropertyChanged(80);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyPropertyChanged(19);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(46);
    }
}
