package com.main.ecoinbox_online.useful;

import android.util.Patterns;
import android.widget.EditText;

public class Validations {

    /**
     * True for a well-formed address; otherwise the message becomes the field's error.
     */
    public static boolean isValidEmail(EditText editText, String message) {
        String email = editText.getText().toString().trim();
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        }
        editText.setError(message);
        return false;
    }
}
