/*
 * Accepts an edit to a text field only when the full text it would produce parses as an int no
 * greater than maxValue.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxValueInputFilter implements InputFilter {

    public int maxValue;

    public MaxValueInputFilter(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String resultingText="";
        try {
            StringBuilder inputBuilder = new StringBuilder(dest);
            inputBuilder.replace(dstart, dend, source.subSequence(start, end).toString());
            resultingText = inputBuilder.toString();
            int input = Integer.parseInt(resultingText);
            // Returning null keeps the edit and "" drops it: with maxValue 100, "99" is kept but
            // "999" is refused, and deleting the last digit leaves "", which fails parsing and is
            // refused.
            if (input <= maxValue)
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

}
