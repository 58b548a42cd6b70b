// Stand-in for the data-binding adapters' TextViewBindingAdapter (com.android.databinding:adapters,
// not served): sets a bound text, leaving the view alone when the text is unchanged.
package android.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Same characters count as unchanged unless styling is involved.
        if (!(text instanceof Spanned) && !(oldText instanceof Spanned) && TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
