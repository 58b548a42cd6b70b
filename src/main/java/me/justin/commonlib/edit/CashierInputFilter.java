package me.justin.commonlib.edit;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter for a money field: the text may only become an amount in yuan, that is digits
 * (no leading zero unless the whole part is 0) with at most two decimals. An insertion that would
 * break this is dropped; deletions are always allowed.
 */
public class CashierInputFilter implements InputFilter {
    /** A complete or partly typed amount, e.g. "12", "12.", "12.5", "0.05". */
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{0,2})?$");

    public CashierInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            return null;
        }
        String result = new StringBuilder()
                .append(dest, 0, dstart)
                .append(source, start, end)
                .append(dest, dend, dest.length())
                .toString();
        if (AMOUNT.matcher(result).matches()) {
            return null;
        }
        // Keep what was there: the replaced range stays as it was.
        return dest.subSequence(dstart, dend);
    }
}
