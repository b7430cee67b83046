package unnamed;

import com.google.android.gms.location.DetectedActivity;

import java.util.Comparator;

// Orders by b() descending, then by c() ascending
public final class DetectedActivityComparator implements Comparator
{
	@Override
	public final int compare(Object obj, Object obj2)
	{
		// Throws ClassCastException unless both arguments are DetectedActivity.
		DetectedActivity a = (DetectedActivity) obj;
		DetectedActivity b = (DetectedActivity) obj2;
		
		Preconditions.checkNotNull(a);
		Preconditions.checkNotNull(b);
		
		// Arguments are swapped here, so larger b() values sort first.
		int i = Integer.valueOf(b.b()).compareTo(a.b());
		
		if(i == 0)
			return Integer.valueOf(a.c()).compareTo(b.c());
		else
			return i;
	}
}
