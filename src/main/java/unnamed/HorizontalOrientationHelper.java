package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

// Orientation helper that measures children along the horizontal axis
public final class HorizontalOrientationHelper extends rg {
  public HorizontalOrientationHelper(RecyclerView.n layoutManager) {
    super(layoutManager, null);
  }

  @Override
  public int a() {
    return a.s();
  }

  @Override
  public int b() {
    // Example: a.s() = 1080 and a.p() = 32 give 1048.
    return a.s() - a.p();
  }

  @Override
  public int c(View view) {
    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)
        view.getLayoutParams();
    // Adds the vertical margins, while b(View) adds the horizontal ones.
    return a.g(view)
        + params.topMargin + params.bottomMargin;
  }

  @Override
  public int d(View view) {
    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)
        view.getLayoutParams();
    // Subtracting the left margin counts the margin as part of the child.
    return a.f(view) - params.leftMargin;
  }

  @Override
  public int e(View view) {
    // e and f share the field c, so its edge is read straight after the call.
    a.a(view, true, c);
    return c.right;
  }

  @Override
  public int f() {
    return a.o();
  }

  @Override
  public int g() {
    // Example: 1080 - 16 - 32 = 1032.
    return a.s() - a.o()
        - a.p();
  }

  @Override
  public void a(int amount) {
    a.f(amount);
  }

  @Override
  public int b(View view) {
    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)
        view.getLayoutParams();
    return a.h(view)
        + params.leftMargin + params.rightMargin;
  }

  @Override
  public int f(View view) {
    a.a(view, true, c);
    return c.left;
  }

  @Override
  public int a(View view) {
    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)
        view.getLayoutParams();
    return a.i(view) + params.rightMargin;
  }

  @Override
  public int c() {
    return a.p();
  }

  @Override
  public int d() {
    return a.t();
  }

  @Override
  public int e() {
    return a.i();
  }
}
