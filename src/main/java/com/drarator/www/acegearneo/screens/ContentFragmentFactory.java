package com.drarator.www.acegearneo.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.ClubDetailActivity;
import com.drarator.www.acegearneo.activities.PersonalActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.UserInfo;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.viewholders.FeedViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The pages of a tab bar of content lists (liked posts, events, clubs; a user's clubs): each page
 * lists the beans named by its "class" argument, asked for with all its arguments as parameters.
 * Posts and events show as feed cards, clubs and users as rows that open them.
 */
public class ContentFragmentFactory {

    /** The host of such pages. */
    public interface ContentTabListener {
    }

    public static Fragment newInstance(Bundle params) {
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(params);
        return fragment;
    }

    public static class ContentFragment extends Fragment {
        final DataWrapper dataWrapper = new DataWrapper();
        ArrayList<?> items;
        RecyclerView list;

        final MessageHandler handler = new MessageHandler() {
            @Override
            public void onDataMessage(Message msg) {
                items = (ArrayList<?>) dataWrapper.getData();
                if (list != null) list.getAdapter().notifyDataSetChanged();
            }
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            list = new RecyclerView(getContext());
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(new ItemAdapter());
            Bundle args = getArguments();
            Map<String, String> params = new HashMap<>();
            for (String key : args.keySet()) params.put(key, args.getString(key));
            params.put("page", "0");
            params.put("count", "100");
            String name = args.getString("class", "");
            try {
                dataWrapper.setClazz(Class.forName("com.drarator.www.acegearneo.beans." + name));
            } catch (ClassNotFoundException e) {
                try {
                    dataWrapper.setClazz(Class.forName("com.drarator.www.acegearneo.beans.beansnew." + name));
                } catch (ClassNotFoundException e1) {
                    return list;
                }
            }
            dataWrapper.setList(true);
            dataWrapper.setParams(params);
            RequestManager.getInstance().createRequest(dataWrapper).setHandler(handler).execute();
            return list;
        }

        class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            @Override
            public int getItemCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public int getItemViewType(int position) {
                Object item = items.get(position);
                return item instanceof Club || item instanceof UserInfo ? 1 : 0;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                if (viewType == 0) {
                    return new FeedViewHolder(inflater.inflate(R.layout.item_feed_text, parent, false)) {
                    };
                }
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.card_club_member, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Object item = items.get(position);
                if (holder instanceof FeedViewHolder) {
                    ((FeedViewHolder) holder).bind(item, getActivity());
                    return;
                }
                String name, image;
                final Intent open;
                if (item instanceof Club) {
                    name = ((Club) item).getClubName();
                    image = ((Club) item).getLogo();
                    open = new Intent(getContext(), ClubDetailActivity.class).putExtra("club", (Club) item);
                } else {
                    name = ((UserInfo) item).getNickname();
                    image = ((UserInfo) item).getAvatar();
                    open = new Intent(getContext(), PersonalActivity.class).putExtra("userId", ((UserInfo) item).getUserId());
                }
                ((TextView) holder.itemView.findViewById(R.id.textMemberName)).setText(name);
                holder.itemView.findViewById(R.id.buttonMemberAction).setVisibility(View.GONE);
                if (image != null && !image.isEmpty()) {
                    Picasso.with(getContext()).load(image).fit().centerCrop().into((ImageView) holder.itemView.findViewById(R.id.imageMemberAva));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(open);
                    }
                });
            }
        }
    }
}
