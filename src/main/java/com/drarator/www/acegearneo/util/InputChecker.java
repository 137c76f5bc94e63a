/*
 * Reports empty or whitespace-only text as blank; a null Editable throws.
 */
package com.drarator.www.acegearneo.util;

import android.text.Editable;

public class InputChecker {
    public static boolean isBlank(Editable editable) {
        return editable.length() == 0 ? true : "".equals(editable.toString().trim());
    }
}
