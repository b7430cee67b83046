/*
 * Abstract data-binding holder for a login screen. The constructor hands the binding component,
 * root view and local field count to ViewDataBinding and keeps references to the user id, password
 * and company fields, the remember checkbox and one content layout. A concrete subclass must
 * supply setViewModel and bindActivity, which attach a TourPlanLeaveModel and an ECPLoginActivity.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.quatezo.ecplibrary.activitys.ECPLoginActivity;

public abstract class LoginActivityBinding extends ViewDataBinding {

    /**
     * Of the views passed in, linearLayout2 is the one exposed as contentLayout, so swapping the
     * order of the layout arguments changes which layout callers get.
     */
    public LoginActivityBinding(Object bindingComponent, View root, int localFieldCount, TextView registerLink, Button btnLogin, Button btnLocation, EditText userIdInput, EditText passwordInput, EditText companyInput, TextView newServer, LinearLayout layoutHead, LinearLayout layoutEmpDet, LinearLayout linearLayout, CheckBox rememberCheckBox, View view11, View view8, LinearLayout linearLayout2, LinearLayout layoutAdDet, LinearLayout linearLayout3 ,TextInputLayout usernameWraper ,TextInputLayout userPasswordWraper , TextInputLayout userCompanyWraper) {
        super(bindingComponent, root, localFieldCount);
        this.userIdInput = userIdInput;
        this.passwordInput = passwordInput;
        this.companyInput = companyInput;
        this.rememberCheckBox = rememberCheckBox;
        this.contentLayout = linearLayout2;
    }

    /**
     * Public and mutable, so callers can read it directly; setViewModel is the declared way to
     * assign it.
     */
    public TourPlanLeaveModel viewModel;

    public final EditText userIdInput;

    public final EditText passwordInput;

    public final EditText companyInput;

    public final LinearLayout contentLayout;

    public final CheckBox rememberCheckBox;

    public abstract void setViewModel(TourPlanLeaveModel viewModel);

    public abstract void bindActivity(ECPLoginActivity activity);
}
