// Stand-in for the Facebook SDK (sign-in and share services, not rebuilt): hands activity results on; none ever
// comes back here, since no Facebook screen is opened.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
