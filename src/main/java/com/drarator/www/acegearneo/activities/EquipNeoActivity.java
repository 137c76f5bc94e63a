/*
 * Filter screen: a RecyclerView lists equipment types loaded through RequestManager, and an
 * EquipTypeFragment in child_fragment shows the filters for the current type. loadEquipTypes
 * configures the shared dataWrapper and hands dataHandler to the request. When data arrives, the
 * handler takes the list from dataWrapper, marks the first type current and passes it to the
 * fragment. Tapping a type makes it the only current one, restyles the list and passes that type
 * to the fragment. The clear button ends the screen with RESULT_OK and a clear extra.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.EquipTypeNeo;
import com.drarator.www.acegearneo.fragments.equipneo.EquipTypeFragment;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;

import java.util.ArrayList;

public class EquipNeoActivity extends BaseActivity implements View.OnClickListener{
    RecyclerView recyclerView;

    TextView titleView;
    TextView clearView;

    EquipTypeFragment filterFragment;

    /**
     * Filled by the request from loadEquipTypes; dataHandler reads the loaded list back from it.
     */
    DataWrapper dataWrapper = new DataWrapper();
    ArrayList<EquipTypeNeo> equipTypes = new ArrayList<>();
    Handler dataHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message message) {

        }

        @Override
        public void onOtherMessage(Message msg) {
            super.onOtherMessage(msg);
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // The cast relies on setClazz and setList(true) in loadEquipTypes making the data a
            // list of EquipTypeNeo.
            equipTypes =
                    (ArrayList<EquipTypeNeo>) dataWrapper.getData();
            if(equipTypes != null && equipTypes.size() > 0){
                equipTypes.get(0).setCurrent(true);
                // Returning here also skips the adapter refresh below.
                if(filterFragment == null) return;
                filterFragment.showType(equipTypes.get(0));
            }
            // The list is refreshed whether or not any types arrived.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        // Only the view with id back is handled, and it closes the screen.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_equip_neo);

        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new TypeAdapter());

        titleView = findViewById(R.id.title);
        clearView = findViewById(R.id.clear);

        titleView.setText("筛选");
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with the clear extra set, then closes without choosing a type.
                Intent intent = new Intent();
                intent.putExtra("clear","清空条件");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        loadEquipTypes();
        // showFilterFragment assigns filterFragment. The types handler hands it the first type only
        // once it is set.
        showFilterFragment();
    }

    class TypeAdapter
            extends RecyclerView.Adapter<TypeViewHolder>{

        @Override
        public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TypeViewHolder typeViewHolder =
                    new TypeViewHolder(LayoutInflater.from(EquipNeoActivity.this)
                    .inflate(R.layout.item_equip_type_neo, parent, false));
            return typeViewHolder;
        }

        @Override
        public void onBindViewHolder(TypeViewHolder holder, int position) {
            if(equipTypes == null || equipTypes.size() < 0)
                return;

            holder.nameView.setText(equipTypes.get(position).getName());
            // The tag carries the type, so the click handler reads it from the clicked view rather
            // than from a position.
            holder.container.setTag(equipTypes.get(position));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EquipTypeNeo type =
                            (EquipTypeNeo) v.getTag();
                    int id = type.getId();
                    // Matching by id marks exactly the tapped type current and clears every other
                    // one.
                    for(int i = 0;i< equipTypes.size();i++){
                        if(id == equipTypes.get(i).getId()){
                            equipTypes.get(i).setCurrent(true);
                        }else{
                            equipTypes.get(i).setCurrent(false);
                        }
                    }
                    // A full refresh restyles every row, because the previously current row
                    // changes too.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    filterFragment.showType(type);
                }
            });
            // Both branches set every style, since a recycled holder may still carry the other
            // row's style.
            if(equipTypes.get(position).isCurrent()){
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.nameView.setTextColor(Color.parseColor("#000000"));
                holder.divider.setVisibility(View.VISIBLE);
            }else{
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                holder.nameView.setTypeface(Typeface.DEFAULT);
                holder.nameView.setTextColor(Color.parseColor("#999999"));
                holder.divider.setVisibility(View.GONE);

            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            if(equipTypes != null)
                return equipTypes.size();
            return 0;
        }
    }

    class TypeViewHolder extends RecyclerView.ViewHolder{
        View divider;
        TextView nameView;
        RelativeLayout container;

        public TypeViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            nameView = itemView.findViewById(R.id.name);
            container = itemView.findViewById(R.id.container);
        }
    }

    // 发送请求获取类型
    private void loadEquipTypes() {
        // Class and list flag are set on the wrapper before the request is created from it.
        dataWrapper.setClazz(EquipTypeNeo.class);
        dataWrapper.setList(true);
        Request request = RequestManager.getInstance().createRequest(dataWrapper);
        // The handler is attached before execute, so the result reaches dataHandler.
        request.setHandler(dataHandler);
        request.execute();
    }

    // 显示筛选fragment
    private void showFilterFragment() {
        // Reuses a fragment already in child_fragment, such as one the FragmentManager re-created
        // with the activity, rather than adding a second.
        filterFragment = (EquipTypeFragment) getSupportFragmentManager().findFragmentById(R.id.child_fragment);
        if (filterFragment != null) return;
        filterFragment = new EquipTypeFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.child_fragment, filterFragment);
        // commit runs asynchronously, but the field is already set, so the click and data handlers
        // can use the fragment right away.
        fragmentTransaction.commit();
    }
}
