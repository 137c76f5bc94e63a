/*
 * Builds its list view in code and fills it through the shared request pipeline: showType puts the
 * type id into a DataWrapper and sends a request whose handler reads the parsed list back out of
 * that same wrapper. The handler then swaps in the new equips list and notifies the adapter, which
 * reads equips on every bind. The list view must exist by the time a reply arrives, since the
 * handler reaches the adapter through it.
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
import android.widget.TextView;

import com.drarator.www.acegearneo.activities.EquipDetailActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.EquipNeo;
import com.drarator.www.acegearneo.beans.EquipTypeNeo;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The filter pane of EquipNeoActivity: everyone's equipment of the type chosen there, one row per
 * item (its first two description values and its owner). A row opens the item's detail.
 */
public class EquipTypeFragment extends Fragment {
    RecyclerView listView;
    ArrayList<EquipNeo> equips = new ArrayList<>();
    /**
     * One wrapper serves every request, so each showType call overwrites the class, list flag and
     * params left by the previous one.
     */
    DataWrapper dataWrapper = new DataWrapper();

    Handler handler = new MessageHandler() {
        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The reply replaces the list reference rather than filling it; the unchecked cast
            // relies on showType having set the wrapper to a list of EquipNeo.
            equips = (ArrayList<EquipNeo>) dataWrapper.getData();
            listView.getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listView.setAdapter(new EquipAdapter());
        return listView;
    }

    /** Shows the equipment of this type, replacing what the last type showed when it arrives. */
    public void showType(EquipTypeNeo type) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "type");
        params.put("typeId", "" + type.getId());
        dataWrapper.setClazz(EquipNeo.class);
        dataWrapper.setList(true);
        dataWrapper.setParams(params);
        RequestManager.getInstance().createRequest(dataWrapper).setHandler(handler).execute();
    }

    class EquipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row uses the platform two-line list item: text1 gets the joined description
            // values, text2 the owner's user name.
            View view = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final EquipNeo equip = equips.get(position);
            StringBuilder name = new StringBuilder();
            // Joins at most the first two description values with a space and skips null values; a
            // null list gives empty text, and values A, B, C show as A B.
            for (int i = 0; equip.getAppealContent() != null && i < equip.getAppealContent().size() && i < 2; i++) {
                String value = equip.getAppealContent().get(i).getValue();
                if (value != null) name.append(i > 0 ? " " : "").append(value);
            }
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(name);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(equip.getUserName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), EquipDetailActivity.class);
                    // The item travels whole as an extra, so EquipNeo has to be Serializable or
                    // Parcelable for this call to compile.
                    intent.putExtra("equipNeo", equip);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against a null list, which the handler can store when the wrapper holds no
            // data.
            return equips == null ? 0 : equips.size();
        }
    }
}
