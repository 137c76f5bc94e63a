/*
 * Turns a Post's Content blocks into child views of a LinearLayout, and formats equipment columns
 * as HTML. fillPostLayout clears the layout, then walks the contents in order and appends one view
 * per recognized block type. Images load with Picasso and text is rendered through Html.fromHtml.
 * Which block types are drawn depends on the post type; any other block is skipped.
 */
package com.drarator.www.acegearneo.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.Equip;
import com.drarator.www.acegearneo.beans.Post;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PostViewBuilder {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Needs a view whose parent is a ViewGroup; a detached view has a null parent and this throws
     * a NullPointerException.
     */
    public static int indexInParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        return parent.indexOfChild(view);
    }

    /**
     * Each column becomes a bold "name:", three spaces, the value and a line break. For example, a
     * column Weight with value 2kg gives "<b>Weight:</b>   2kg<br>". An empty list gives "".
     */
    public static String equipColumnsToHtml(ArrayList<Equip.EquipColumn> columns) {
        StringBuilder sb = new StringBuilder();
        for (Equip.EquipColumn column : columns) {
            sb.append("<b>");
            sb.append(column.getName() + ":");
            sb.append("</b>");
            sb.append("   ");
            sb.append(column.getValue());
            sb.append("<br>");
        }
        return sb.toString();
    }

    public static void fillPostLayout(Context context, LinearLayout layout, Post post, boolean needLightTitle) {
        // Clearing first makes a repeated call replace the content instead of appending a second
        // copy.
        layout.removeAllViewsInLayout();

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, unlike the image height below, which goes through dpToPx.
        textParams.setMargins(0, 6, 0, 6);
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ShareHelper.dpToPx(181, context));
        ImageView imageView;
        // Only LONGTEXT and TEXT posts add views; any other type leaves the layout empty, and a
        // null type throws in the string switch.
        switch (post.getPostType()) {
            case "LONGTEXT":
                for (Content content : post.getContents()) {
                    switch (content.getType()) {
                        // Each COVER block adds its own image, so two covers give two images.
                        case "COVER":
                            imageView = new ImageView(context);
                            layout.addView(imageView, imageParam);
                            Picasso.with(context)
                                    .load(content.getContent())
                                    .fit()
                                    .centerCrop()
                                    .into(imageView);
                            break;
                        case "TITLE":
                            TextView title = new TextView(context);
                            title.setText(content.getContent());
                            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            // needLightTitle picks white instead of black; it affects only the
                            // title color.
                            if (needLightTitle) {
                                title.setTextColor(Color.WHITE);
                            } else {
                                title.setTextColor(Color.BLACK);
                            }
                            layout.addView(title, textParams);
                            break;
                        case "SUMMARY":
                            TextView summary = new TextView(context);
                            // Summaries are cut to three lines with a trailing ellipsis; the TEXT
                            // blocks further down have no such limit.
                            summary.setLines(3);
                            summary.setEllipsize(TextUtils.TruncateAt.END);
                            // Android N and later use the overload that takes a mode flag; older
                            // versions use the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                summary.setText(Html.fromHtml(content.getContent(),
                                        Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                summary.setText(Html.fromHtml(content.getContent()));
                            }
                            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            layout.addView(summary, textParams);
                            break;
                    }
                }
                break;
            case "TEXT":
                for (Content content : post.getContents()) {
                    switch (content.getType()) {
                        case "IMAGE":
                            // Only the first IMAGE block is shown. That image is tagged "image",
                            // and because the layout was cleared at the start, each later IMAGE
                            // block finds that view and is skipped.
                            if (layout.findViewWithTag("image") == null) {
                                imageView = new ImageView(context);
                                imageView.setTag("image");
                                layout.addView(imageView, imageParam);
                                Picasso.with(context)
                                        .load(content.getContent())
                                        .fit()
                                        .centerCrop()
                                        .into(imageView);
                            }
                            break;
                        case "TEXT":
                            TextView summary = new TextView(context);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                summary.setText(Html.fromHtml(content.getContent(),
                                        Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                summary.setText(Html.fromHtml(content.getContent()));
                            }
                            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            layout.addView(summary, textParams);
                            break;
                    }
                }
                break;
        }
    }
}
