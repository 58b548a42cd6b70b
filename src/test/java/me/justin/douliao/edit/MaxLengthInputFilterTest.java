package me.justin.douliao.edit;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MaxLengthInputFilterTest {

    @Test
    public void typedTextIsCutAtTheLimit() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{new MaxLengthInputFilter(5)});
        editText.setText("一二三");
        editText.append("四五六七");
        assertEquals("一二三四五", editText.getText().toString());
        editText.append("八");
        assertEquals("一二三四五", editText.getText().toString());
    }
}
