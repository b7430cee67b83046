/*
 * Links one document row's checkbox to its adapter: each check change toggles the document's
 * selection in holder$inlined, then paints the item layout of adapter$inlined bg_gray when checked
 * or white when unchecked.
 */
package unnamed;

import droidninja.filepicker.models.Document;
import droidninja.filepicker.views.SmoothCheckBox;

public final class CheckBoxChangeListener implements SmoothCheckBox.OnCheckedChangeListener {

    public final Document document;
    public final DocumentAdapter holder$inlined;
    public final DocumentAdapter.ViewHolder adapter$inlined;

    public CheckBoxChangeListener(DocumentAdapter documentAdapter, Document document, DocumentAdapter.ViewHolder viewHolder) {
        this.holder$inlined = documentAdapter;
        this.document = document;
        this.adapter$inlined = viewHolder;
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {
        // toggleSelection receives no state, so the selection flips on every callback, whichever
        // way the box moved.
        this.holder$inlined.toggleSelection(this.document);
        this.adapter$inlined.itemLayout.setBackgroundResource(isChecked ? PickerDrawable.bg_gray : android.R.color.white);
    }
}
