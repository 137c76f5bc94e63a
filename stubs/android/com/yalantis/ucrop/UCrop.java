// Stand-in for the image crop library (not served): the result of a crop carries the output
// picture's Uri under EXTRA_OUTPUT_URI.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
