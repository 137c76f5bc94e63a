/*
 * Shows a club's members in a pull-to-refresh list and lets the user follow or unfollow each one.
 * onViewCreated takes the club from the parent ClubHostFragment, wires the RecyclerView and calls
 * loadMembers, which fills the shared dataWrapper with the query and sends it through
 * RequestManager with the handler. onDataMessage then reads the member list back out of that same
 * wrapper into members and redraws the list. A follow tap flips the member's flag at once, then
 * updateFollow calls the API, and revertFollow flips the flag back if the call fails or returns an
 * error status.
 */
package com.drarator.www.acegearneo.club.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.PersonalActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.beansnew.Member;
import com.drarator.www.acegearneo.fragments.ClubHostFragment;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.util.ShareHelper;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubMemberFragment extends Fragment
{
    RecyclerView memberList;

    /**
     * One wrapper carries both the request parameters and the loaded result, so loadMembers and
     * onDataMessage must use this same instance.
     */
    DataWrapper dataWrapper=new DataWrapper();

    /**
     * Stays null until the first load succeeds; the adapter treats null as an empty list.
     */
    ArrayList<Member> members;

    MemberAdapter adapter;

    SwipeRefreshLayout refreshLayout;

    Club club;

    /**
     * Sent with pageSize as the page and count query values; nothing in this class changes page,
     * so each load, including a pull-to-refresh, asks for page 0 with a count of 100.
     */
    int page=0;

    int pageSize=100;

    Handler handler=new MessageHandler(this)
    {
        @Override
        protected void beforeHandle()
        {
            // Stops the pull-to-refresh spinner if one is showing; refreshLayout is only assigned
            // in onViewCreated.
            if(refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
        }

        @Override
        public void onOtherMessage(Message msg)
        {

        }

        @Override
        public void onDataMessage(Message msg)
        {
            super.onDataMessage(msg);
            Log.d("member","success");

            // The cast matches loadMembers marking the request as a list of Member; replacing the
            // reference is enough because the adapter reads members on every call.
            members=(ArrayList<Member>) dataWrapper.getData();

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onStatusMessage(Message msg)
        {
            super.onStatusMessage(msg);
            Log.d("member","fail");
        }
    };

    private void loadMembers()
    {
        Map<String,String> param=new HashMap<>();
        // Every value is sent as a string; for club 7 this gives clubId "7", page "0" and count
        // "100".
        param.put("clubId",club.getClubId()+"");
        param.put("page",page+"");
        param.put("count",pageSize+"");

        dataWrapper.setParams(param);
        dataWrapper.setList(true);
        dataWrapper.setClazz(Member.class);

        RequestManager.getInstance().createRequest(dataWrapper).dispatch(handler).execute();
    }

    private void revertFollow(int id,boolean b)
    {
        // The toast is shown even when members is null, so the user still learns the change did
        // not take effect.
        Toast.makeText(getActivity(), "失败，请重试", Toast.LENGTH_SHORT).show();
        if (members==null)
            return;
        // Every entry with that user id gets the opposite of the failed state b; for example a
        // failed follow (b true) sets follow back to false.
        for (Member m:members)
            if (m.getUserId()==id)
                m.setFollow(!b);
        adapter.notifyDataSetChanged();
    }

    /**
     * b is the new follow state: true sends follow, false sends unfollow. An error reply or a
     * failure is reported to the user and the local follow flag is reverted.
     */
    void updateFollow(int id,boolean b)
    {
        // The member's flag was already flipped on tap, so b is the state the server should now
        // hold.
        if (b)
        {
            // Copied into a final local so the anonymous callbacks can read it.
            final int userId=id;
            ApiClient.createService().followUser(id+"").enqueue(new Callback<DummiStringResponse>()
            {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response)
                {
                    // A reply with an HTTP error status is treated the same as a network error in
                    // onFailure.
                    if (!response.isSuccessful())
                        revertFollow(userId, true);
                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t)
                {
                    revertFollow(userId, true);
                }
            });
        }
        else
        {
            final int userId=id;
            ApiClient.createService().unfollowUser(id+"").enqueue(new Callback<DummiStringResponse>()
            {
                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response)
                {
                    if (!response.isSuccessful())
                        revertFollow(userId, false);
                }

                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t)
                {
                    revertFollow(userId, false);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_club_member,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Requires the parent fragment to be a ClubHostFragment; any other parent makes this cast
        // throw.
        club=((ClubHostFragment)getParentFragment()).getClub();
        memberList=(RecyclerView)view.findViewById(R.id.recyclerView);
        memberList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter=new MemberAdapter();
        memberList.setAdapter(adapter);
        memberList.addItemDecoration(new SpaceItemDecoration(ShareHelper.dpToPx(2,getContext())));

        loadMembers();

        refreshLayout =(SwipeRefreshLayout)view.findViewById(R.id.refreshWrapper);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadMembers();
            }
        });
    }

    class MemberViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameText;
        ImageView avatarImage;

        TextView rankText;

        Button actionButton;

        LinearLayout container;

        public MemberViewHolder(View itemView)
        {
            super(itemView);
            avatarImage=(ImageView)itemView.findViewById(R.id.imageMemberAva);
            nameText =(TextView)itemView.findViewById(R.id.textMemberName);

            rankText =(TextView)itemView.findViewById(R.id.textMemberTitle);
            actionButton =(Button)itemView.findViewById(R.id.buttonMemberAction);

            container=(LinearLayout)itemView.findViewById(R.id.container);
        }
    }

    class MemberAdapter extends RecyclerView.Adapter
    {
        @Override
        public int getItemCount()
        {
            // Before the first load members is null, so the list shows no rows instead of
            // throwing.
            return members==null?0:members.size();
        }

        public MemberViewHolder createHolder(ViewGroup parent, int viewType)
        {
            View view= LayoutInflater.from(getContext()).inflate(R.layout.card_club_member,parent,false);
            return new MemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,int position)
        {
            bindMember((MemberViewHolder) holder,position);
        }

        public void bindMember(MemberViewHolder holder,int position)
        {
            Member member=members.get(position);

            try
            {
                // fit and centerCrop scale the avatar to fill the image view, cropping whatever
                // overflows.
                Picasso.with(getActivity())
                        .load(member.getAvatar())
                        .placeholder(R.drawable.ph_a)
                        .fit()
                        .centerCrop()
                        .into(holder.avatarImage);
            }
            catch (IllegalArgumentException e)
            {
                // avatar could not be loaded, show the placeholder instead
                Picasso.with(getActivity())
                        .load(R.drawable.ph_a)
                        .fit()
                        .into(holder.avatarImage);
            }

            holder.nameText.setText(member.getNickname());

            // Maps the server rank code to a display title; a plain member gets an empty title.
            switch (member.getRank())
            {
                case "FOUNDER":
                    holder.rankText.setText("主理人");
                    break;
                case "ADMIN":
                    holder.rankText.setText("管理员");
                    break;
                case "MEMBER":
                    holder.rankText.setText("");
                    break;
            }

            if(member.isFollow())
                holder.actionButton.setText("已关注");
            else
                holder.actionButton.setText("+关注");
            // The click handler reads the member back from this tag rather than from the adapter
            // position.
            holder.actionButton.setTag(member);
            holder.actionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Member m=(Member)v.getTag();
                    // Flips the flag and redraws before the request is sent, so the button text
                    // changes at once; updateFollow undoes this on failure.
                    m.setFollow(!m.isFollow());
                    adapter.notifyDataSetChanged();

                    updateFollow(m.getUserId(),m.isFollow());
                }
            });

            // The user id is kept as an Integer tag and unboxed when it is passed to the profile
            // screen as the userId extra.
            holder.container.setTag(member.getUserId());
            holder.container.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent=new Intent(getActivity(), PersonalActivity.class);
                    intent.putExtra("userId", (Integer) v.getTag());

                    startActivityForResult(intent, 0);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createHolder(parent, viewType);
        }
    }
}
