/*
 * Holds a type tag and three untyped references, then on click casts them and forwards to
 * DocumentAdapter.onDocumentClicked. Types 0 and 1 take the identical call.
 */
package unnamed;

import android.view.View;

import droidninja.filepicker.models.Document;

public final class DocumentClickListener implements View.OnClickListener {
    public final int type;
    public final Object adapter;
    public final Object document;
    public final Object holder;

    public DocumentClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.type = i;
        this.adapter = obj;
        this.document = obj2;
        this.holder = obj3;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            DocumentAdapter.onDocumentClicked((DocumentAdapter) this.adapter, (Document) this.document, (DocumentAdapter.DocumentViewHolder) this.holder);
        } else if (i == 1) {
            DocumentAdapter.onDocumentClicked((DocumentAdapter) this.adapter, (Document) this.document, (DocumentAdapter.DocumentViewHolder) this.holder);
        } else {
            // throw null raises NullPointerException, so a listener built with any type other than
            // 0 or 1 fails on its first click. For types 0 and 1, arguments of the wrong class
            // fail at the casts with ClassCastException.
            throw null;
        }
    }
}
