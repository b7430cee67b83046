package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

/**
 * What an alert shows, as the screens set it on a builder's params before show(), and the list
 * view of a list dialog once it is built. The builders hand the params to AlertDialogBuilder,
 * which lays them onto the dialog through the public AlertDialog calls. The screens set the same
 * value under the AlertParams names or their short forms (f title, h message, i/k positive
 * button, l/n negative button, r cancelable, v/x/H/I single-choice items, y/z/E view) or plain
 * words; each group is read as one value.
 */
public class AlertController {

    /** The choice list of a list dialog, null until the dialog is created. */
    public ListView mListView;
    public ListView g;

    public static class AlertParams {
        public int mIconId;
        public CharSequence mTitle, f, title;
        public CharSequence mMessage, h, message;
        public CharSequence mPositiveButtonText, i;
        public DialogInterface.OnClickListener mPositiveButtonListener, k;
        public CharSequence mNegativeButtonText, l;
        public DialogInterface.OnClickListener mNegativeButtonListener, n;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true, r = true, cancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener, onCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public CharSequence[] mItems, v;
        public DialogInterface.OnClickListener mOnClickListener, x;
        public boolean mIsSingleChoice, H;
        public int mCheckedItem = -1, I = -1;
        public boolean mIsMultiChoice;
        public boolean[] mCheckedItems;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public int mViewLayoutResId, y;
        public View mView, z;
        public boolean mViewSpacingSpecified, E;

        public CharSequence title() {
            return first(mTitle, f, title);
        }

        public CharSequence message() {
            return first(mMessage, h, message);
        }

        public CharSequence positiveText() {
            return first(mPositiveButtonText, i, null);
        }

        public DialogInterface.OnClickListener positiveListener() {
            return mPositiveButtonListener != null ? mPositiveButtonListener : k;
        }

        public CharSequence negativeText() {
            return first(mNegativeButtonText, l, null);
        }

        public DialogInterface.OnClickListener negativeListener() {
            return mNegativeButtonListener != null ? mNegativeButtonListener : n;
        }

        public boolean cancelable() {
            return mCancelable && r && cancelable;
        }

        public DialogInterface.OnCancelListener cancelListener() {
            return mOnCancelListener != null ? mOnCancelListener : onCancelListener;
        }

        public CharSequence[] items() {
            return mItems != null ? mItems : v;
        }

        public DialogInterface.OnClickListener itemListener() {
            return mOnClickListener != null ? mOnClickListener : x;
        }

        public boolean singleChoice() {
            return mIsSingleChoice || H;
        }

        public int checkedItem() {
            return mCheckedItem != -1 ? mCheckedItem : I;
        }

        public View view() {
            return mView != null ? mView : z;
        }

        public int viewLayoutResId() {
            return mViewLayoutResId != 0 ? mViewLayoutResId : y;
        }

        private static CharSequence first(CharSequence a, CharSequence b, CharSequence c) {
            return a != null ? a : b != null ? b : c;
        }
    }

    public static class b extends AlertParams {
    }
}
