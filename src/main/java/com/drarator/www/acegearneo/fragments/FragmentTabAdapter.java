package com.drarator.www.acegearneo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * One stack of fragments per bottom-bar tab, shown in one container: a tab's top fragment is
 * attached, the others stay detached. Each fragment's tag is its class name and a number, so a
 * caller can tell the tabs apart by tag.
 */
public class FragmentTabAdapter {
    private static final String CURRENT_TAB = "fragmentTabAdapterCurrent";
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<List<Fragment>> stacks = new ArrayList<>();
    private int currentTab = -1;

    public FragmentTabAdapter(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId, List<Fragment> rootFragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        for (int i = 0; i < rootFragments.size(); i++) {
            List<Fragment> stack = new ArrayList<>();
            Fragment restored = fragmentManager.findFragmentByTag(tagOf(rootFragments.get(i), i));
            stack.add(restored != null ? restored : rootFragments.get(i));
            stacks.add(stack);
        }
        switchTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(CURRENT_TAB));
    }

    private static String tagOf(Fragment fragment, int number) {
        return fragment.getClass().getName() + number;
    }

    public void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentTab >= 0 && currentTab != index) {
            transaction.detach(top(currentTab));
        }
        Fragment shown = top(index);
        if (shown.isAdded() || shown.isDetached()) {
            transaction.attach(shown);
        } else {
            transaction.add(containerId, shown, tagOf(shown, index));
        }
        currentTab = index;
        transaction.commitNow();
    }

    /** Leaves only the root of the current tab's stack, and shows it. */
    public void clearStack() {
        List<Fragment> stack = stacks.get(currentTab);
        if (stack.size() < 2) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        while (stack.size() > 1) {
            transaction.remove(stack.remove(stack.size() - 1));
        }
        transaction.attach(stack.get(0));
        transaction.commitNow();
    }

    public List<Fragment> getCurrentStack() {
        return stacks.get(currentTab);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_TAB, currentTab);
    }

    private Fragment top(int tab) {
        List<Fragment> stack = stacks.get(tab);
        return stack.get(stack.size() - 1);
    }
}
