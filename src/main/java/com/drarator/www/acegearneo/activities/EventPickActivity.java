/*
 * Lets the user choose quantities of an event's stage options before ordering. The stages for the
 * event id from the intent are loaded into a RecyclerView, where each stage row holds one
 * option-group view per group. The confirm button collects every option with a positive counter
 * into order items and sends them, along with the full stages as JSON, to ConfirmOrderActivity. A
 * RESULT_OK from that screen closes this one too.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.EventStage;
import com.drarator.www.acegearneo.beans.EventStageOption;
import com.drarator.www.acegearneo.beans.EventStageOptionGroup;
import com.drarator.www.acegearneo.beans.OrderTmp;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.views.StageOptionGroupView;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventPickActivity extends BaseActivity implements View.OnClickListener {
    TextView titleText;
    Button confirmButton;
    RecyclerView stageList;
    ArrayList<EventStage> stages;
    int eventId;
    String eventName;
    DataWrapper dataWrapper = new DataWrapper();
    /**
     * The parsed list is read back from the shared dataWrapper that loadStages configured, not
     * from the Message. The adapter reads the replaced stages field when it is notified.
     */
    Handler handler = new MessageHandler(this){

        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            stages = (ArrayList<EventStage>) dataWrapper.getData();
            Log.d("count",stages.size()+"");
            stageList.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onStatusMessage(Message message) {
            super.onStatusMessage(message);
        }
    };
    /**
     * The list is created in onCreate and cleared on every confirm press, so it only holds the
     * items chosen in the latest press.
     */
    ArrayList<OrderTmp.OrderTmpItem> selectedItems;

    private void loadStages(){
        Map<String,String> params = new HashMap<String,String>();
        params.put("eventId", eventId+"");
        dataWrapper.setClazz(EventStage.class);
        // The list flag makes the response parse into a list of EventStage, which onDataMessage
        // casts to ArrayList.
        dataWrapper.setList(true);
        dataWrapper.setParams(params);
        RequestManager.getInstance().createRequest(dataWrapper).dispatch(handler).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==RESULT_OK){
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageBack:
                this.finish();
                break;
        }
    }

    class StageViewHolder extends RecyclerView.ViewHolder{
        TextView stageNameText;
        LinearLayout optionContainer;

        public StageViewHolder(View itemView){
            super(itemView);
            stageNameText = (TextView)itemView.findViewById(R.id.textStageName);
            optionContainer = (LinearLayout)itemView.findViewById(R.id.optionContainer);
        }
    }

    class StageAdapter extends RecyclerView.Adapter<StageViewHolder>{
        @Override
        public StageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            StageViewHolder h = createStageHolder(parent, viewType);
            return h;
        }

        private StageViewHolder createStageHolder(ViewGroup parent, int viewType){
            View view  = LayoutInflater.from(EventPickActivity.this).inflate(R.layout.card_event_stage, parent, false);
            StageViewHolder stageViewHolder = new StageViewHolder(view);
            return stageViewHolder;
        }

        @Override
        public void onBindViewHolder(StageViewHolder holder, int position) {
            bindStage(holder, position);
        }

        /**
         * One StageOptionGroupView is added per option group of the stage at this position, after
         * the views of the stage the recycled row showed before are removed.
         */
        private void bindStage(StageViewHolder holder, int position){
            holder.stageNameText.setText(stages.get(position).getStageName());
            holder.optionContainer.removeAllViews();
            for (EventStageOptionGroup group:stages.get(position).getItemGroups()){
                StageOptionGroupView view = new StageOptionGroupView(EventPickActivity.this);
                view.setGroup(group);
                holder.optionContainer.addView(view);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the stages arrive, so the list is empty before loading finishes.
            int i = (stages == null)? 0 : stages.size();
            return i;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_pick);
        titleText = (TextView)findViewById(R.id.textEventTitle);
        confirmButton = (Button) findViewById(R.id.buttonConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing happens before the null check, so a press made while stages are still
                // loading also leaves the list empty.
                selectedItems.clear();
                if (stages == null) return;
                for (EventStage stage:stages){
                    for(EventStageOptionGroup group:stage.getItemGroups()){
                        for (EventStageOption item:group.getItems()){
                            // Only options with a positive counter become order items, with each
                            // numeric value turned into a string. For example, option A with
                            // counter 2 and option B with counter 0 give one item whose count is
                            // "2".
                            if (item.getCounter()>0) {
                                Log.d("eso", item.getItemName()+":"+item.getCounter());
                                OrderTmp.OrderTmpItem tmpItem = new OrderTmp.OrderTmpItem();
                                tmpItem.setItemId(item.getItemId()+"");
                                tmpItem.setCount(item.getCounter()+"");
                                tmpItem.setItemName(item.getItemName());
                                tmpItem.setPrice(item.getPrice()+"");
                                selectedItems.add(tmpItem);
                            }
                        }
                    }
                }

                // With nothing chosen, a toast asks the user to pick an item and no screen opens.
                if (selectedItems.size()>0) {
                    Gson jsonEncoder = new Gson();
                    // The whole stages list is serialized along with the chosen items, so the
                    // order screen receives every stage, not only the chosen options.
                    String stagesJson = jsonEncoder.toJson(stages);
                    String selectedItemsJson = jsonEncoder.toJson(selectedItems);
                    Intent confirmOrderIntent = new Intent(EventPickActivity.this, ConfirmOrderActivity.class);
                    confirmOrderIntent.putExtra("stages", stagesJson);
                    confirmOrderIntent.putExtra("items", selectedItemsJson);
                    confirmOrderIntent.putExtra("eventId", eventId);
                    confirmOrderIntent.putExtra("eventName", eventName);
                    EventPickActivity.this.startActivityForResult(confirmOrderIntent, 0);
                }else{
                    Toast.makeText(EventPickActivity.this, "请选择项目", Toast.LENGTH_SHORT).show();
                }
            }
        });
        stageList = (RecyclerView) findViewById(R.id.recyclerView);
        stageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        stageList.addItemDecoration(new SpaceItemDecoration(10));
        stageList.setAdapter(new StageAdapter());
        // This list must exist before the first confirm press. Creating it here is in time because
        // clicks are only handled after onCreate returns.
        selectedItems = new ArrayList<OrderTmp.OrderTmpItem>();
        // A missing extra gives id 0, which loadStages still sends. A missing name leaves the
        // title and the forwarded name as null.
        eventId = getIntent().getIntExtra("eventId", 0);
        eventName = getIntent().getStringExtra("eventName");
        titleText.setText(eventName);
        loadStages();
    }
}
