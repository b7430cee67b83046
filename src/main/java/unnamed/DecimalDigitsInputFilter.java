package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets an edit field hold a decimal number with at most the given digits before and after the
 * point, and no larger than maxValue.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    public final Pattern pattern;
    public final double maxValue;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero, double maxValue) {
        this.pattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?");
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (!pattern.matcher(result).matches()) {
            return dest.subSequence(dstart, dend);
        }
        if (result.length() > 0 && !result.equals(".")) {
            try {
                if (Double.parseDouble(result) > maxValue) {
                    return dest.subSequence(dstart, dend);
                }
            } catch (NumberFormatException e) {
                return dest.subSequence(dstart, dend);
            }
        }
        return null;
    }
}
