package unnamed;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

// Adds the window insets to the bottom navigation's relative padding
public class BottomNavInsetsListener implements ai1 {
	public BottomNavInsetsListener(BottomNavigationView navigationView) {

	}

	@Override
	public la a(View v, la insets, InsetsPadding initialPadding) {
		// initialPadding is changed in place. The inset is added to the stored padding, not to the
		// view's current padding.
		initialPadding.bottom += insets.b();
		boolean isRtl = da.l(v) == 1;
		int paddingStart = insets.c();
		int paddingEnd = insets.d();
		// When da.l(v) is 1, the values of c() and d() swap between start and end.
		initialPadding.start += isRtl ? paddingEnd : paddingStart;
		initialPadding.end += isRtl ? paddingStart : paddingEnd;
		da.a(v, initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
		// The insets are returned unchanged.
		return insets;
	}
}
