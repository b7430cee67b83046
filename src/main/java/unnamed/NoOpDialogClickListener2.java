package unnamed;

import android.content.DialogInterface;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
  /**
   * One shared listener for buttons that should do nothing on click. The private constructor keeps
   * this the only instance.
   */
  public static final NoOpDialogClickListener2 INSTANCE = new NoOpDialogClickListener2();

  private NoOpDialogClickListener2() {}

  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
