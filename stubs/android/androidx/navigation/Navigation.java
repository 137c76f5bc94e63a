// Stand-in for the navigation library (androidx.navigation.Navigation): finds the NavController
// of the host that holds a view.
package androidx.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import androidx.navigation.fragment.NavHostFragment;

public final class Navigation {
    private Navigation() {
    }

    public static NavController findNavController(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof NavHostFragment.HostView) return ((NavHostFragment.HostView) v).controller;
        }
        throw new IllegalStateException("View " + view + " is not in a NavHostFragment");
    }

    public static NavController findNavController(Activity activity, int viewId) {
        return findNavController(activity.findViewById(viewId));
    }
}
