package unnamed;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils;

// Adds the window insets to the bottom navigation's relative padding
public class BottomNavInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
	public BottomNavInsetsListener(BottomNavigationView navigationView) {

	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
		// initialPadding is changed in place. The inset is added to the stored padding, not to the
		// view's current padding.
		initialPadding.bottom += insets.getSystemWindowInsetBottom();
		boolean isRtl = ViewCompat.getLayoutDirection(v) == 1;
		int paddingStart = insets.getSystemWindowInsetLeft();
		int paddingEnd = insets.getSystemWindowInsetRight();
		// When ViewCompat.getLayoutDirection(v) is 1, the left and right insets swap between start and end.
		initialPadding.start += isRtl ? paddingEnd : paddingStart;
		initialPadding.end += isRtl ? paddingStart : paddingEnd;
		ViewCompat.setPaddingRelative(v, initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
		// The insets are returned unchanged.
		return insets;
	}
}
