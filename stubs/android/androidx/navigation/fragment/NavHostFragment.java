// Stand-in for the navigation library (androidx.navigation.fragment.NavHostFragment): a support
// Fragment that holds the destinations of a graph, read from app:navGraph of its <fragment> tag
// (an XML resource) or given to create(graphResId).
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;

public class NavHostFragment extends Fragment {
    private static final String GRAPH = "navGraph";

    private NavController controller;

    /** The host's view: destinations go into it, and Navigation finds the controller through it. */
    public static class HostView extends FrameLayout {
        public final NavController controller;

        HostView(Context context, NavController controller) {
            super(context);
            this.controller = controller;
        }
    }

    public static NavHostFragment create(int graphResId) {
        NavHostFragment fragment = new NavHostFragment();
        Bundle args = new Bundle();
        args.putInt(GRAPH, graphResId);
        fragment.setArguments(args);
        return fragment;
    }

    public static NavController findNavController(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f instanceof NavHostFragment) return ((NavHostFragment) f).getNavController();
        }
        return androidx.navigation.Navigation.findNavController(fragment.getView());
    }

    public NavController getNavController() {
        return controller;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // Only app:navGraph is read: app:defaultNavHost is ignored, and onCreate always makes this
        // host the primary navigation fragment, which the library does only when that attribute is
        // true.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (GRAPH.equals(attrs.getAttributeName(i))) {
                Bundle args = new Bundle();
                args.putInt(GRAPH, attrs.getAttributeResourceValue(i, 0));
                setArguments(args);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new NavController(this);
        // System back pops this host's destinations first.
        getFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HostView view = new HostView(inflater.getContext(), controller);
        view.setId(getId());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the new controller gets no graph, while the library restores its
        // navigation state there.
        if (savedInstanceState == null && getArguments() != null) {
            controller.setGraph(getArguments().getInt(GRAPH), null);
        }
    }
}
