/*
 * Shows an event's host clubs in a vertical RecyclerView. onViewCreated sets up the list and sends
 * a request for the event's hosts, and the handler later flattens the response into one list of
 * typed rows. That list, items, is shared by the handler and HostAdapter: a heading row, the owner
 * clubs, a second heading row, then the sponsor clubs. The adapter maps each row's type string to
 * a view type, inflates a matching layout, and binds club rows with logo, name, info and a click
 * that opens ClubDetailActivity. Until the response arrives, items is null and the list shows zero
 * rows.
 */
package com.drarator.www.acegearneo.event.fragments;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.ClubDetailActivity;
import com.drarator.www.acegearneo.activities.EventDetailActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.EventHosts;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventHostsFragment extends Fragment {

    RecyclerView recyclerView;

    /**
     * Last hosts response; it is only read inside onDataMessage.
     */
    EventHosts eventHosts;
    /**
     * Flattened rows that the adapter reads by position; null until the first data message, and
     * getItemCount treats that as empty.
     */
    ArrayList<EventHosts.HasType> items;

    /**
     * The same object is passed to the request and read back in onDataMessage, so its class and
     * params must be set before execute.
     */
    DataWrapper dataWrapper = new DataWrapper();

    /**
     * Handler bound to this fragment; of its callbacks, only the data message changes the list.
     */
    Handler handler = new MessageHandler(this){

        @Override
        protected void beforeHandle() {
        }

        @Override
        public void onOtherMessage(Message msg) {
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The result is read back from the shared dataWrapper and cast to the class given to
            // setClazz in onViewCreated.
            eventHosts = (EventHosts) dataWrapper.getData();
            // A header row precedes the owners, another one precedes the sponsors
            items = new ArrayList<>();
            HeadHostItem head = new HeadHostItem();
            items.add(head);
            for(EventHosts.HostClub club:eventHosts.getOwner()){
                items.add(club);
            }
            // The second heading lands at position 1 + owner count; with two owners it sits at
            // position 3, which onBindViewHolder labels with the second heading text because it is
            // not 0.
            HeadHostItem head2 = new HeadHostItem();
            items.add(head2);
            for(EventHosts.HostClub club:eventHosts.getSponsors()){
                items.add(club);
            }
            // A full refresh is needed because the whole list was replaced.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_founder,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(3));
        // The adapter is attached before any data arrives and reports zero items while items is
        // null.
        recyclerView.setAdapter(new HostAdapter());
        // Asks for page 0 with up to 100 hosts. The event id comes from the hosting
        // EventDetailActivity, so the cast fails under any other activity.
        Map<String,String> map = new HashMap<>();
        map.put("eventId",""+((EventDetailActivity)getActivity()).eventId);
        map.put("page","0");
        map.put("count","100");
        dataWrapper.setClazz(EventHosts.class);
        dataWrapper.setParams(map);
        // The response comes back through handler, whose data callback fills items.
        RequestManager.getInstance().createRequest(dataWrapper).setHandler(handler).execute();
    }

    class HostAdapter extends RecyclerView.Adapter<HostViewHolder>{


        @Override
        public int getItemViewType(int position) {
            // Type "club" gives 0 and "head" gives 1; any other string gives 2, which gets a plain
            // TextView that onBindViewHolder leaves empty.
            int type = 2;
            switch (items.get(position).getType()){
                case "club":
                    type = 0;
                    break;
                case "head":
                    type = 1;
                    break;
            }
            return type;
        }

        @Override
        public HostViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            View view;
            switch (viewType){
                case 0:
                    view= LayoutInflater.from(getContext()).inflate(R.layout.item_event_hosts, parent, false);
                    break;
                case 1:
                    view= LayoutInflater.from(getContext()).inflate(R.layout.head_event_hosts, parent, false);
                    break;
                default:
                    view = new TextView(getContext());
                    break;
            }
            return new HostViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HostViewHolder holder, int position){
            switch (holder.getItemViewType()){
                case 0:
                    // If Picasso rejects the logo value with IllegalArgumentException, the
                    // placeholder drawable is loaded into the same view instead.
                    try {
                        Picasso.with(getContext()).load(((EventHosts.HostClub) items.get(position)).getClubLogo()).into(holder.logoView);
                    } catch (IllegalArgumentException e){
                        Picasso.with(getContext())
                                .load(R.drawable.ph_a)
                                .into(holder.logoView);
                    }
                    holder.titleView.setText(((EventHosts.HostClub) items.get(position)).getClubName());
                    holder.descView.setText(((EventHosts.HostClub) items.get(position)).getClubInfo());
                    // A Club built from the row's name, id and logo is stored as the container's
                    // tag, so the click reads the club of whatever row the recycled view currently
                    // shows.
                    Club club = new Club(((EventHosts.HostClub) items.get(position)).getClubName());
                    club.setClubId(((EventHosts.HostClub) items.get(position)).getClubId());
                    club.setClubLogo(((EventHosts.HostClub) items.get(position)).getClubLogo());
                    holder.containerView.setTag(club);

                    // A fresh listener is set on each bind; it reads the tag rather than the
                    // position, so a recycled view does not open a stale club.
                    holder.containerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Club club = (Club)v.getTag();
                            Intent intent = new Intent(getActivity(), ClubDetailActivity.class);
                            // The club travels as an intent extra, so Club must be Parcelable or
                            // Serializable for this overload to compile.
                            intent.putExtra("club",club);
                            startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    // Only the first heading sits at position 0; the other heading, placed after
                    // the owners, gets the second text.
                    if(position==0){
                        holder.headView.setText("主办单位");
                    } else {
                        holder.headView.setText("协办单位");
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items==null?0:items.size();
        }
    }

    /**
     * Looks up every field whatever layout was inflated. An id missing from that layout leaves its
     * field null, and binding only reads the fields used by its own view type.
     */
    class HostViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView logoView;
        TextView descView;
        TextView headView;
        LinearLayout containerView;

        public HostViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textTitle);
            logoView = (ImageView) itemView.findViewById(R.id.imageClubLogo);
            descView = (TextView) itemView.findViewById(R.id.textDesc);
            headView = (TextView) itemView.findViewById(R.id.headName);
            containerView = (LinearLayout)itemView.findViewById(R.id.itemContainer);
        }
    }

    /**
     * Marker row whose only content is its "head" type, which maps to view type 1.
     */
    class HeadHostItem implements EventHosts.HasType{

        @Override
        public String getType() {
            return "head";
        }
    }
}
