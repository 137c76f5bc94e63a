/*
 * Rebuilds all of its child views on each setGroup. The click listeners of every row capture that
 * row's option and count label. countViews follows the order of group.getItems(), which lets
 * clearOthers reach a row's label by its index.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.beans.EventStageOption;
import com.drarator.www.acegearneo.beans.EventStageOptionGroup;
import com.drarator.www.acegearneo.util.ShareHelper;

import java.util.ArrayList;

/**
 * One option group of an event stage: a "(单选)"/"(多选)" label, then one row per option with its
 * name, price and a "-" count "+" counter. The counters change EventStageOption.counter within the
 * option's own limits; in a RADIO group, raising one option sets the others back to 0.
 */
public class StageOptionGroupView extends LinearLayout {
    /**
     * The group last passed to setGroup; the plus listeners read it when clicked.
     */
    EventStageOptionGroup group;
    /**
     * One label per option, in item order; it is cleared and refilled by setGroup.
     */
    final ArrayList<TextView> countViews = new ArrayList<>();

    public StageOptionGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StageOptionGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGroup(EventStageOptionGroup group) {
        this.group = group;
        // Clearing both the views and the list keeps repeated setGroup calls from stacking old
        // rows or leaving stale labels.
        removeAllViews();
        countViews.clear();

        TextView typeView = new TextView(getContext());
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Any groupType other than "RADIO", null included, gets the multi-choice label.
        typeView.setText("RADIO".equals(group.getGroupType()) ? "(单选)" : "(多选)");
        addView(typeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // With no item list only the type label is shown.
        if (group.getItems() == null) {
            return;
        }
        for (final EventStageOption option : group.getItems()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);

            TextView nameView = new TextView(getContext());
            nameView.setText(option.getItemName() + "  ¥" + ShareHelper.formatPrice(option.getPrice()));
            // Weight 1 with width 0 makes the name take whatever width the buttons and count
            // leave.
            row.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            Button minusButton = new Button(getContext());
            minusButton.setText("-");
            row.addView(minusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            final TextView countView = new TextView(getContext());
            countView.setGravity(Gravity.CENTER);
            countView.setMinEms(2);
            countView.setText("" + option.getCounter());
            row.addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Added in the same order as the loop over items, which keeps index i here matched to
            // item i.
            countViews.add(countView);

            Button plusButton = new Button(getContext());
            plusButton.setText("+");
            row.addView(plusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            minusButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    option.counterMinus();
                    // The label is refreshed from getCounter after the change, so it shows
                    // whatever counter the option kept.
                    countView.setText("" + option.getCounter());
                }
            });
            plusButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("RADIO".equals(StageOptionGroupView.this.group.getGroupType())) {
                        // Clearing happens before the increment: in a RADIO group with A at 1,
                        // pressing + on B sets A to 0 and then B to 1.
                        clearOthers(option);
                    }
                    option.counterPlus();
                    countView.setText("" + option.getCounter());
                }
            });

            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sets every option of the group except the given one back to 0.
     */
    private void clearOthers(EventStageOption kept) {
        ArrayList<EventStageOption> items = group.getItems();
        for (int i = 0; i < items.size(); i++) {
            // Compared by identity, so only the pressed option object keeps its count.
            if (items.get(i) != kept) {
                items.get(i).setCounter(0);
                // Index i matches items.get(i) because setGroup added one label per item, in
                // order.
                countViews.get(i).setText("0");
            }
        }
    }
}
