/*
 * Caps text at maxLength characters by trimming or rejecting each edit against the room left once
 * the replaced range is gone; returning null keeps the input as typed.
 */
package me.justin.douliao.edit;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxLengthInputFilter implements InputFilter {

    private int maxLength;

    public MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left after the edit, e.g. maxLength 10, dest length 8 and 2 characters being
        // replaced gives keep = 10 - 6 = 4.
        int keep = maxLength - (dest.length() - (dend - dstart));

        int len = end - start;

        if (keep <= 0) {
            return "";
        } else if (keep >= len) {
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
