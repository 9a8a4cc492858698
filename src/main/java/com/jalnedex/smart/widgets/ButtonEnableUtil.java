/*
 * Watches a set of EditTexts and, after each text change in any of them, tells a listener whether
 * every watched field holds text. One instance serves as the shared TextWatcher for all registered
 * fields. The Button given to the constructor is stored but never read here.
 */
package com.jalnedex.smart.widgets;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.jalnedex.smart.interfaces.EditTextChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ButtonEnableUtil implements TextWatcher {
    private List<EditText> mEditTextList = new ArrayList<>();
    private Button button;
    private EditTextChangeListener listener;

    public ButtonEnableUtil(Button button) {
        this.button = button;
    }

    public void setListener(EditTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Registers each field in the list and attaches this watcher to it. Adding the same field
     * twice stores it twice and attaches the watcher twice.
     */
    public void addEditText(EditText... edittext) {
        for (EditText mEdittext : edittext) {
            mEditTextList.add(mEdittext);
            mEdittext.addTextChangedListener(this);
        }
    }

    /**
     * Detaches the watcher and removes one list entry per field passed in.
     */
    public void removeEditText(EditText... editText) {
        for (EditText mEdittext : editText) {
            mEdittext.removeTextChangedListener(this);
            mEditTextList.remove(mEdittext);
        }
    }

    /**
     * 是否有空的edittext
     */
    public boolean hasEmptyEdit() {
        // Stops at the first field whose text is empty. With no registered fields it returns
        // false, which counts as all filled.
        boolean hasEmpty = false;
        for (EditText editText : mEditTextList) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                hasEmpty = true;
                break;
            }
        }

        return hasEmpty;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * setListener must be called before any watched field changes, because the listener is called
     * without a null check.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (hasEmptyEdit()) {
            listener.allHasContent(false);
        } else {
            listener.allHasContent(true);
        }
    }
}
