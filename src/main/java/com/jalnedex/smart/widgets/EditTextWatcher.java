/*
 * Restricts what can be typed into one EditText by installing chains of InputFilter; it does not
 * watch text changes. Each filter returns an empty string to drop the inserted chunk, or null to
 * accept it, and a LengthFilter caps the total length.
 */
package com.jalnedex.smart.widgets;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.symevel.business.utils.Validations;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextWatcher {
    private EditText editText;
    public EditTextWatcher(EditText editText){
        this.editText = editText;
    }

    public void setLetterEditText(int maxLength){
        setEditTextInhibitInputSpaChat(editText,"[\\u3000-\\u301e\\ufe10-\\ufe19\\ufe30-\\ufe44\\ufe50-\\ufe6b\\uff01-\\uffee]");
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a chunk that is exactly one space matches here; a pasted chunk that
                // contains spaces does not.
                if (source.toString().equals(" ")){
                    return "";
                }
                if (Validations.checkSpecialCodeExceptBlank(source.toString())){
                    return "";
                }
                return null;
            }
        },new InputFilter.LengthFilter(maxLength)});
    }

    public void setEditText(int maxLength){
        // setFilters replaces any filters the field already had.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ")){
                    return "";
                }
                if (Validations.checkSpecialCodeExceptBlank(source.toString())){
                    return "";
                }
                return null;
            }
        },new InputFilter.LengthFilter(maxLength)});
        // Called after setFilters, so the pattern filter is added to the chain instead of being
        // overwritten by it.
        setEditTextInhibitInputSpaChat(editText,"[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]");
    }

    private static void setEditTextInhibitInputSpaChat(EditText editText,String limitCode) {//屏蔽某些字符
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern emoji = Pattern.compile(limitCode);
                Matcher emojiMatcher = emoji.matcher(source.toString());
                // find matches anywhere in the chunk, so one listed character rejects the whole
                // inserted chunk.
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // Appends to any filters already set on the field.
        InputFilter[] old = editText.getFilters();
        // Copies the existing filters into an array one slot longer and puts the new filter in the
        // last slot, so the earlier filters still run first.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
