// Stand-in for the navigation library (androidx.navigation.NavController), which no registry serves
// for the support library these screens use. It reads a graph from an XML resource and swaps the
// host's fragments by the ids the code navigates with.
package androidx.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.navigation.fragment.NavHostFragment;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Graph: {@code <navigation app:startDestination="@id/a">} with {@code <fragment android:id
 * android:name>} destinations, each holding {@code <action android:id app:destination>}; an action
 * may also sit directly in {@code <navigation>} (global). navigate(id) takes an action of the
 * current destination, a global action or a destination id; each step goes on the host's back stack.
 */
public class NavController {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final NavHostFragment host;
    private final Map<Integer, String> destinations = new HashMap<>();
    private final Map<Integer, Map<Integer, Integer>> actions = new HashMap<>();
    private final List<Integer> backStack = new ArrayList<>();
    private int startDestination;

    public NavController(NavHostFragment host) {
        this.host = host;
    }

    /** Reads the graph and shows its start destination with the given arguments. */
    public void setGraph(int graphResId, Bundle startArgs) {
        try {
            XmlPullParser parser = host.getResources().getXml(graphResId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int current = 0;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                int id = attrs.getAttributeResourceValue(ANDROID, "id", 0);
                switch (parser.getName()) {
                    case "navigation":
                        startDestination = appAttr(attrs, "startDestination");
                        current = 0;
                        break;
                    case "action":
                        Map<Integer, Integer> own = actions.get(current);
                        if (own == null) actions.put(current, own = new HashMap<>());
                        own.put(id, appAttr(attrs, "destination"));
                        break;
                    default:
                        current = id;
                        destinations.put(id, attrs.getAttributeValue(ANDROID, "name"));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("navigation graph " + graphResId + " could not be read", e);
        }
        show(startDestination, startArgs, false);
    }

    private static int appAttr(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeResourceValue(i, 0);
        }
        return 0;
    }

    public void navigate(int resId) {
        navigate(resId, null);
    }

    public void navigate(int resId, Bundle args) {
        int current = backStack.isEmpty() ? 0 : backStack.get(backStack.size() - 1);
        Integer target = null;
        if (actions.containsKey(current)) target = actions.get(current).get(resId);
        if (target == null && actions.containsKey(0)) target = actions.get(0).get(resId);
        if (target == null && destinations.containsKey(resId)) target = resId;
        if (target == null) {
            throw new IllegalArgumentException("navigation destination " + resId + " is unknown to this NavController");
        }
        show(target, args, true);
    }

    /** Goes back one destination; false at the start destination, where nothing happens. */
    public boolean navigateUp() {
        FragmentManager manager = host.getChildFragmentManager();
        if (manager.getBackStackEntryCount() == 0) return false;
        manager.popBackStack();
        backStack.remove(backStack.size() - 1);
        return true;
    }

    private void show(int destination, Bundle args, boolean addToBackStack) {
        Fragment fragment = Fragment.instantiate(host.getContext(), destinations.get(destination), args);
        if (fragment.getArguments() == null) fragment.setArguments(new Bundle());
        android.support.v4.app.FragmentTransaction transaction = host.getChildFragmentManager().beginTransaction()
                .replace(host.getId(), fragment);
        if (addToBackStack) transaction.addToBackStack(String.valueOf(destination));
        transaction.commit();
        backStack.add(destination);
    }
}
