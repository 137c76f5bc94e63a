/*
 * Feeds the share dialog a fixed list of text rows, one per entry in NAMES, so the list order is
 * the position order the click handler receives.
 */
package com.drarator.www.acegearneo.acitivities;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;

/**
 * The article's share panel: WeChat, WeChat moments, Weibo, Facebook and Qzone, in the order that
 * ShareItemClickListener maps positions to.
 */
class ShareAdapter extends BaseAdapter {
    static final int[] NAMES = {R.string.g1_share_wechat, R.string.g1_share_moments, R.string.g1_share_weibo,
            R.string.g1_share_facebook, R.string.g1_share_qzone};
    final Context context;

    ShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return context.getString(NAMES[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise a new one is made. Gravity,
        // padding and text are reset either way, so no earlier row's state remains.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        // setText takes the string resource id directly.
        view.setText(NAMES[position]);
        return view;
    }
}
