/*
 * A single shared instance whose onClick does nothing; the private constructor keeps INSTANCE the
 * only one.
 */
package unnamed;

import android.content.DialogInterface;

public final class SharedNoOpDialogClickListener implements DialogInterface.OnClickListener {
  public static final SharedNoOpDialogClickListener INSTANCE = new SharedNoOpDialogClickListener();

  private SharedNoOpDialogClickListener() {}

  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
