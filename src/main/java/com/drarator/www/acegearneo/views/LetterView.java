/*
 * Builds a vertical index bar: a clickable icon cell on top, then one bold TextView per string in
 * the list, with every child sharing the height equally. Clicking a letter while a listener is set
 * reports the letter and records it as selected. All children are then rebuilt so that letter
 * shows the highlight colour. setdate swaps in a new list and rebuilds the same way.
 */
package com.drarator.www.acegearneo.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LetterView extends LinearLayout {

    /**
     * setdate stores the caller's list by reference, so later changes to it appear on the next
     * rebuild.
     */
    private List<String> letters = new ArrayList<>();//数据源
    private TextPaint paint;
    private Context context;
    /**
     * Set on letter clicks; rebuildLetters colours any letter equal to it blue.
     */
    private String selectedLetter = "";

    private CharacterListener listener;


    private ImageView createImageView() {
        // FILL_PARENT with weight 1 splits the height evenly; with 26 letters plus the icon, each
        // child gets about 1/27 of it.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
        ImageView im = new ImageView(context);
        im.setLayoutParams(layoutParams);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onIconClicked();
            }
        });

        return im;
    }


    private TextView createLetterView(final String letter) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
        final TextView tx = new TextView(context);
        tx.setLayoutParams(layoutParams);
        tx.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tx.setClickable(true);
        tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // Keeps the paint of the most recently built TextView; fake bold affects only that view's
        // text.
        paint = tx.getPaint();
        paint.setFakeBoldText(true);
        boolean selected = selectedLetter.equals(letter);

        tx.setText(letter);

        tx.setTextColor(Color.parseColor(selected ? "#318CF7" : "#666666"));

        tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click does nothing, so the selection never changes.
                if (listener != null) {
                    listener.onLetterClicked(letter);

                    if (!selectedLetter.equals(""))
                        selectedLetter = "";

                    selectedLetter = letter;

                    // Recreating every child is how the colours are refreshed; the listener has
                    // already run by this point.
                    rebuildLetters();
                }
            }
        });
        return tx;
    }

    //设置数据源的集合

    public void setdate(List<String> date) {
        // A different previous list object is emptied before the new one is stored. date must be non-null,
        // since rebuildLetters iterates it.
        if (letters != null && letters != date && letters.size() > 0) {
            this.letters.clear();
        }
        this.letters = date;
        rebuildLetters();
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);//竖直方向
    }

    /**
     * The icon is always child 0, so letter i sits at child index i + 1.
     */
    private void rebuildLetters() {
        removeAllViews();

        addView(createImageView());

        for (int i = 0; i < letters.size(); i++) {
            this.addView(createLetterView(letters.get(i)));
        }
    }

    public void setCharacterListener(CharacterListener listener) {
        this.listener = listener;
    }


    public interface CharacterListener {
        void onLetterClicked(String character);
        void onIconClicked();
    }
}
