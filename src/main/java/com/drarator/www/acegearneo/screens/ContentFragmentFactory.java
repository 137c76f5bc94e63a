package com.drarator.www.acegearneo.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.QADetailActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Equip;
import com.drarator.www.acegearneo.beans.TeachQA;
import com.drarator.www.acegearneo.club.fragments.ClubCalendarFragment;
import com.drarator.www.acegearneo.fragments2.UserPostsFragment;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The content pages of a user (PersonalDetailActivity) and of what a user liked (MyLikesActivity),
 * from a Bundle of strings: class (Post or PostNew, Event, Club, Equip), userId and an optional
 * method ("like"). Posts and events are the pages the middle version's profile already shows; clubs, equipment
 * and the help questions (TeachQA) are a list of names; a class with no list here gives an empty
 * page.
 */
public class ContentFragmentFactory {

    /** Marks a screen that hosts these pages; the pages ask nothing of it. */
    public interface ContentTabListener {
    }

    public static Fragment newInstance(Bundle params) {
        String method = params.getString("method", "");
        int userId = Integer.parseInt(params.getString("userId", "0"));
        switch (params.getString("class", "")) {
            case "Post":
            case "PostNew":
                return UserPostsFragment.newInstance(method, userId);
            case "Event":
                return ClubCalendarFragment.newInstance(method, userId);
            default:
                NamesFragment names = new NamesFragment();
                names.setArguments(params);
                return names;
        }
    }

    /** A user's clubs or equipment, or the help questions, by name, through the request layer's lists. */
    public static class NamesFragment extends Fragment {
        DataWrapper dataWrapper = new DataWrapper();
        ArrayList<String> names = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_name, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(names.get(position));
                // a help question opens with its answer
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Object item = ((ArrayList<?>) dataWrapper.getData()).get(holder.getAdapterPosition());
                        if (item instanceof TeachQA) startActivity(new Intent(getContext(), QADetailActivity.class).putExtra("qa", (TeachQA) item));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        };

        Handler handler = new MessageHandler() {
            @Override
            public void onDataMessage(Message msg) {
                super.onDataMessage(msg);
                names.clear();
                for (Object item : (ArrayList<?>) dataWrapper.getData()) {
                    names.add(item instanceof Club ? ((Club) item).getClubName() : item instanceof TeachQA ? ((TeachQA) item).getQuestion() : ((Equip) item).getName());
                }
                adapter.notifyDataSetChanged();
            }
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            list.setAdapter(adapter);
            Map<String, String> params = new HashMap<>();
            params.put("userId", getArguments().getString("userId", "0"));
            if (getArguments().containsKey("method")) params.put("method", getArguments().getString("method"));
            String clazz = getArguments().getString("class", "");
            if (clazz.equals("Club") || clazz.equals("Equip") || clazz.equals("TeachQA")) {
                dataWrapper.setList(true);
                dataWrapper.setClazz(clazz.equals("Club") ? Club.class : clazz.equals("Equip") ? Equip.class : TeachQA.class);
                dataWrapper.setParams(params);
                RequestManager.getInstance().createRequest(dataWrapper).dispatch(handler).execute();
            }
            return list;
        }
    }
}
