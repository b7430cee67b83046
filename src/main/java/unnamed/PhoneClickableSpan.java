package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * A phone number in a list row: tapping it opens the dialer with the number.
 */
public class PhoneClickableSpan extends ClickableSpan {
    public final BaseAdapter adapter;
    public final String phoneNumber;

    public PhoneClickableSpan(BaseAdapter adapter, String phoneNumber) {
        this.adapter = adapter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        widget.getContext().startActivity(intent);
    }
}
