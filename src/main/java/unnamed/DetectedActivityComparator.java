package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.DetectedActivity;

import java.util.Comparator;

// Orders by confidence descending, then by type ascending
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
		
		// Arguments are swapped here, so higher confidences sort first.
		int i = Integer.valueOf(b.getConfidence()).compareTo(a.getConfidence());
		
		if(i == 0)
			return Integer.valueOf(a.getType()).compareTo(b.getType());
		else
			return i;
	}
}
