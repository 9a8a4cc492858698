/*
 * Formats a phone number while it is typed into groups of 3, 4 and 4 digits separated by spaces,
 * for example "13812345678" becomes "138 1234 5678". The constructor only installs input filters
 * on the EditText, so the caller must still register this watcher on it. onTextChanged rebuilds
 * the spaced text, writes it back and moves the cursor. Writing the text back fires onTextChanged
 * again, but the rebuilt text then equals the input and nothing more happens.
 */
package com.jalnedex.smart.widgets;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import com.symevel.business.utils.Validations;

public class PhoneTextWatcher implements TextWatcher {

    private EditText editText;
    public PhoneTextWatcher(EditText editText){
        this.editText = editText;

        // The first filter drops a single typed space and any input that
        // Validations.checkSpecialCodeExceptBlank reports. The cap of 13 fits 11 digits plus the
        // two spaces the watcher inserts.
        this.editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.toString().equals(" ")){
                    return "";
                }
                if(Validations.checkSpecialCodeExceptBlank(source.toString())){
                    return "";
                }
                return null;
            }
        },new InputFilter.LengthFilter(13) });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s == null || s.length() == 0){
            return;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            if( (i == 3) || (i == 8) ||(s.charAt(i) != ' ') ){
                sb.append(s.charAt(i));
                if((sb.length() == 4 || sb.length() == 9)){
                    if(sb.charAt(sb.length()-1) != ' '){
                        sb.insert(sb.length()-1,' ');
                    }
                }
            }
        }

        if(!sb.toString().equals(s.toString())){
            // For a paste (count > 1) the cursor is placed by counting digits. For one typed char
            // that lands on a new space, it moves one further past the space. For a deletion it
            // goes back to start.
            int index = start + 1;
            if (count > 1) {
                index = mapToFormatted(s, start + count, sb);
            } else if(sb.charAt(start) == ' '){
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            }else{
                if (before >= 1) {
                    index = index - 1;
                }

            }

            editText.setText(sb.toString());
            // The length filter may have cut the text short of index.
            editText.setSelection(Math.min(index, editText.length()));
        }
    }

    /**
     * Counts the non-space chars of s before end, then walks formatted until that many non-space
     * chars are passed. Pasting "13812345678" at 0 counts 11 digits and returns 13, the end of
     * "138 1234 5678".
     */
    private static int mapToFormatted(CharSequence s, int end, CharSequence formatted) {
        int digits = 0;
        for (int i = 0; i < end; i++) {
            if (s.charAt(i) != ' ') {
                digits++;
            }
        }
        int pos = 0;
        while (pos < formatted.length() && digits > 0) {
            if (formatted.charAt(pos) != ' ') {
                digits--;
            }
            pos++;
        }
        return pos;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
