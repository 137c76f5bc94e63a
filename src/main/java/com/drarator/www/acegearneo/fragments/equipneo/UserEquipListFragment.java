/*
 * Shows the user's equipment as a list and lets each row be added to, or withdrawn from, the club
 * whose id arrives in the activity intent. The list is reloaded through RequestManager on every
 * resume. The handler takes the result from dataWrapper into equips, refreshes the adapter and
 * switches between the list and the empty view. Row labels follow the club and audit state, and
 * their click handlers, in separate listener classes, reach back through the adapter's fragment
 * field to the club id and to the dialog field.
 */
package com.drarator.www.acegearneo.fragments.equipneo;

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

import androidx.navigation.fragment.NavHostFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EquipDetailActivity;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.EquipNeo;
import com.makeramen.roundedimageview.RoundedImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserEquipListFragment extends Fragment
{
    /**
     * Holds the dialog most recently shown by one of the row listeners; the cancel and dismiss
     * listeners close whatever this field holds.
     */
    MaterialDialog dialog;
    LinearLayout emptyView;
    TextView addButton;
    RecyclerView recyclerView;
    TextView titleView;

    /**
     * Replaced, not filled in place, each time data arrives; the adapter always reads the current
     * value of this field.
     */
    ArrayList<EquipNeo> equips = new ArrayList<>();
    /**
     * Reused by every load: loadEquips configures it, and onDataMessage reads the result from it.
     */
    DataWrapper dataWrapper = new DataWrapper();



    /**
     * Zero when the intent has no "clubld" extra; every row then hides the add, audit and unaudit
     * labels.
     */
    int clubId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStater)
    {
        return inflater.inflate(R.layout.user_equip_list,container,false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Loading here rather than once means that coming back from the detail or create screen
        // shows fresh data.
        loadEquips();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view,savedInstanceState);
        // Set here, before onResume runs, so that loadEquips sends the right club id.
        clubId = getActivity().getIntent().getIntExtra("clubld",0);
        titleView = view.findViewById(R.id.title);
        ((ImageView) view.findViewById(R.id.bt_back)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });
        titleView.setText("添加装备");
        emptyView = view.findViewById(R.id.layout_record_empty);
        recyclerView = view.findViewById(R.id.rv_equip_list);
        addButton = view.findViewById(R.id.bt_create_equip);
        addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("mClubld",clubId);
                // The create screen receives the club id under "mClubld", the key the detail
                // intents also use.
                NavHostFragment.findNavController(UserEquipListFragment.this).navigate(R.id.action_userEquipListFragment_to_createUserEquipFragment, bundle);

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty equips list, so nothing is drawn until the first load
        // returns.
        recyclerView.setAdapter(new EquipAdapter());


    }

    private void loadEquips()
    {

        // Asks for a list of EquipNeo filtered by clubId. The handler is set before execute so
        // that the result reaches onDataMessage.
        Map<String, String> params = new HashMap<>();
        params.put("method", "");
        params.put("clubId", "" + clubId);
        dataWrapper.setClazz(EquipNeo.class);
        dataWrapper.setList(true);
        dataWrapper.setParams(params);
        Request request = RequestManager.getInstance().createRequest(dataWrapper);
        request.setHandler(handler);
        request.execute();

    }

    // Refreshes the list and toggles the empty view once the equipment request succeeds
    Handler handler = new MessageHandler() {
        @Override
        public void onStatusMessage(Message MESSAGE)
        {
            super.onStatusMessage(MESSAGE);



        }

        @Override
        public void onOtherMessage(Message MESSAGE)
        {
        }

        @Override
        protected void beforeHandle()
        {

        }

        // Reassigns equips to the list in dataWrapper and redraws every row. A size of 0 hides the
        // RecyclerView and shows the empty view; any other size does the opposite.
        @Override
        public void onDataMessage(Message MESSAGE)
        {
            super.onDataMessage(MESSAGE);

            equips = (ArrayList<EquipNeo>)dataWrapper.getData();
            recyclerView.getAdapter().notifyDataSetChanged();

            if(equips.size() == 0)
            {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            else
            {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

        }
    };

    class EquipAdapter extends RecyclerView.Adapter<EquipViewHolder>
    {
        /**
         * Gives the package-level listener classes a route, through the adapter, to the fragment's
         * activity, club id and dialog field.
         */
        final UserEquipListFragment fragment = UserEquipListFragment.this;

        @Override
        public EquipViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.user_equip_list_item,parent,false);
            return new EquipViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EquipViewHolder holder, int position)
        {
            EquipNeo equip = equips.get(position);
            try
            {
                // If Picasso rejects the path with IllegalArgumentException, the row is bound
                // without loading an image. Otherwise the placeholder shows until the picture
                // arrives.
                RequestCreator builder = Picasso.with(BaseApp.getContext()).load(equip.getBackground());
                builder.placeholder(R.drawable.default_equip_bg);
                builder.into(holder.avatar);
            } catch (IllegalArgumentException ex)
            {
            }

            // The title is the first appeal value, or the first and second values joined by a
            // space when the second is non-null; for example, "X" and "Y" give "X Y".
            if(equip.getAppealContent() != null && equip.getAppealContent().size() > 0)
            {
                holder.titleText.setText(equip.getAppealContent().get(0).getValue());
            }
            if(equip.getAppealContent() != null && equip.getAppealContent().size() > 1)
            {
                if(equip.getAppealContent().get(1).getValue() != null)
                {
                    holder.titleText.setText(equip.getAppealContent().get(0).getValue() + " " + equip.getAppealContent().get(1).getValue());
                }

            }
            // Labels by state: club id 0 hides all three, a null status shows the add label,
            // "AUDIT" shows the audit label and "UNAUDIT" shows the unaudit label. The null check
            // comes before the equals calls, which would throw on null.
            if(clubId == 0)
            {
                holder.unauditLabel.setVisibility(View.GONE);
                holder.auditLabel.setVisibility(View.GONE);

                holder.addLabel.setVisibility(View.GONE);

            }
            else if(equip.getEquipAuditStatus() == null && clubId != 0)
            {
                holder.unauditLabel.setVisibility(View.GONE);
                holder.auditLabel.setVisibility(View.GONE);

                holder.addLabel.setVisibility(View.VISIBLE);

            }
            else if(equip.getEquipAuditStatus().equals("AUDIT"))
            {
                holder.auditLabel.setVisibility(View.VISIBLE);
                holder.addLabel.setVisibility(View.GONE);
                holder.unauditLabel.setVisibility(View.GONE);

            }
            else if(equip.getEquipAuditStatus().equals("UNAUDIT"))
            {
                holder.unauditLabel.setVisibility(View.VISIBLE);
                holder.auditLabel.setVisibility(View.GONE);
                holder.addLabel.setVisibility(View.GONE);
            }

            // Each clickable view carries the equipment as its tag, and the listeners read it back
            // from the clicked view rather than from the list.
            holder.itemContainer.setTag(equip);
            holder.itemContainer.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    EquipNeo e = (EquipNeo)v.getTag();
                    Intent detailIntent = new Intent(getActivity(),EquipDetailActivity.class);
                    detailIntent.putExtra("equipNeo",e);
                    detailIntent.putExtra("mClubld",clubId);
                    startActivity(detailIntent);
                }
            });
            holder.addLabel.setTag(equip);
            // The position at bind time is kept so that the add and withdraw callbacks can call
            // notifyItemChanged on this row.
            holder.addLabel.setOnClickListener(new PhotoClickListener(EquipAdapter.this,position));

            holder.unauditLabel.setTag(equip);
            holder.unauditLabel.setOnClickListener(new ClearClickListener(EquipAdapter.this,position));

        }

        @Override
        public int getItemCount()
        {
            // A null list counts as zero rows instead of throwing.
            if(equips != null) return equips.size();
            else return 0;
        }
    }

    /**
     * Holds one row's views. onBindViewHolder toggles the three labels, and itemContainer opens
     * the details.
     */
    class EquipViewHolder extends RecyclerView.ViewHolder
    {
        RoundedImageView avatar;
        TextView titleText;
        TextView addLabel;
        TextView unauditLabel;
        LinearLayout itemContainer;
        LinearLayout auditLabel;

        public EquipViewHolder(View v)
        {
            super(v);
            avatar = v.findViewById(R.id.iv_equip_image);
            titleText = v.findViewById(R.id.tv_equip_name);
            addLabel = v.findViewById(R.id.bt_create_equip);
            unauditLabel = v.findViewById(R.id.tv_equip_unauditstatus);
            auditLabel = v.findViewById(R.id.tv_equip_auditstatus);

            itemContainer = v.findViewById(R.id.layout_as_equip_container);
        }
    }





}
