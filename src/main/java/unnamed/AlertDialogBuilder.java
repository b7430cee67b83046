package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog. Its params (set directly, or handed over by AlertBuilder) are laid onto
 * it when it is first shown; a list dialog's list is then reachable as alert.g/alert.mListView,
 * so a button listener can read the checked position.
 */
public class AlertDialogBuilder extends AlertDialog {

    public final AlertController.b params;
    public final AlertController alert = new AlertController();
    public final AlertController alertController = alert;

    public AlertDialogBuilder(Context context, int theme) {
        this(context, theme, new AlertController.b());
    }

    public AlertDialogBuilder(Context context, int theme, AlertController.b params) {
        super(context, theme);
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyParams();
        super.onCreate(savedInstanceState);
    }

    public final void applyParams() {
        AlertController.AlertParams p = params;
        if (p.mIconId != 0)
            setIcon(p.mIconId);
        if (p.title() != null)
            setTitle(p.title());
        if (p.message() != null)
            setMessage(p.message());
        if (p.positiveText() != null)
            setButton(BUTTON_POSITIVE, p.positiveText(), p.positiveListener());
        if (p.negativeText() != null)
            setButton(BUTTON_NEGATIVE, p.negativeText(), p.negativeListener());
        if (p.mNeutralButtonText != null)
            setButton(BUTTON_NEUTRAL, p.mNeutralButtonText, p.mNeutralButtonListener);
        setCancelable(p.cancelable());
        if (p.cancelListener() != null)
            setOnCancelListener(p.cancelListener());
        if (p.mOnDismissListener != null)
            setOnDismissListener(p.mOnDismissListener);
        if (p.items() != null) {
            setView(createListView(p));
        } else if (p.view() != null) {
            setView(p.view());
        } else if (p.viewLayoutResId() != 0) {
            setView(LayoutInflater.from(getContext()).inflate(p.viewLayoutResId(), null));
        }
    }

    /** Plain items close the dialog on a tap; single and multi choice keep it open. */
    public final ListView createListView(AlertController.AlertParams p) {
        ListView list = new ListView(getContext());
        int layout;
        if (p.mIsMultiChoice) {
            layout = android.R.layout.select_dialog_multichoice;
            list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        } else if (p.singleChoice()) {
            layout = android.R.layout.select_dialog_singlechoice;
            list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        } else {
            layout = android.R.layout.select_dialog_item;
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), layout, android.R.id.text1, p.items()));
        if (p.mIsMultiChoice && p.mCheckedItems != null) {
            for (int i = 0; i < p.mCheckedItems.length; i++)
                list.setItemChecked(i, p.mCheckedItems[i]);
        } else if (p.singleChoice() && p.checkedItem() > -1) {
            list.setItemChecked(p.checkedItem(), true);
            list.setSelection(p.checkedItem());
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (p.mIsMultiChoice) {
                if (p.mCheckedItems != null)
                    p.mCheckedItems[position] = list.isItemChecked(position);
                if (p.mOnCheckboxClickListener != null)
                    p.mOnCheckboxClickListener.onClick(this, position, list.isItemChecked(position));
                return;
            }
            DialogInterface.OnClickListener listener = p.itemListener();
            if (listener != null)
                listener.onClick(this, position);
            if (!p.singleChoice())
                dismiss();
        });
        alert.mListView = list;
        alert.g = list;
        return list;
    }

    /**
     * Collects what the dialog shows; create() and show() make an AlertDialogBuilder of it. The
     * params (also reachable as a) may be set directly instead of through the setters.
     */
    public static class AlertBuilder {

        public final Context context;
        public final int theme;
        public final AlertController.b params = new AlertController.b();
        public final AlertController.b a = params;

        public AlertBuilder(Context context) {
            this(context, 0);
        }

        public AlertBuilder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public AlertBuilder setTitle(CharSequence title) {
            params.mTitle = title;
            return this;
        }

        public AlertBuilder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public AlertBuilder setMessage(CharSequence message) {
            params.mMessage = message;
            return this;
        }

        public AlertBuilder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public AlertBuilder setIcon(int iconId) {
            params.mIconId = iconId;
            return this;
        }

        public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.mPositiveButtonText = text;
            params.mPositiveButtonListener = listener;
            return this;
        }

        public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public AlertBuilder setPositive(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.mNegativeButtonText = text;
            params.mNegativeButtonListener = listener;
            return this;
        }

        public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public AlertBuilder setNegative(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public AlertBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.mNeutralButtonText = text;
            params.mNeutralButtonListener = listener;
            return this;
        }

        public AlertBuilder setCancelable(boolean cancelable) {
            params.mCancelable = cancelable;
            params.r = cancelable;
            params.cancelable = cancelable;
            return this;
        }

        public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            params.mOnCancelListener = listener;
            return this;
        }

        public AlertBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.mOnDismissListener = listener;
            return this;
        }

        public AlertBuilder setView(View view) {
            params.mView = view;
            return this;
        }

        public AlertBuilder setView(int layoutResId) {
            params.mViewLayoutResId = layoutResId;
            return this;
        }

        public AlertBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            params.mItems = items;
            params.mOnClickListener = listener;
            return this;
        }

        public AlertBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                                 DialogInterface.OnClickListener listener) {
            params.mItems = items;
            params.mOnClickListener = listener;
            params.mCheckedItem = checkedItem;
            params.mIsSingleChoice = true;
            return this;
        }

        public AlertBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                                DialogInterface.OnMultiChoiceClickListener listener) {
            params.mItems = items;
            params.mOnCheckboxClickListener = listener;
            params.mCheckedItems = checkedItems;
            params.mIsMultiChoice = true;
            return this;
        }

        public AlertDialogBuilder newDialog() {
            return new AlertDialogBuilder(context, theme, params);
        }

        public AlertDialogBuilder create() {
            return newDialog();
        }

        public AlertDialogBuilder show() {
            AlertDialogBuilder dialog = create();
            dialog.show();
            return dialog;
        }

        public AlertDialogBuilder b() {
            return show();
        }
    }

    public static class Builder extends AlertBuilder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int theme) {
            super(context, theme);
        }
    }
}
