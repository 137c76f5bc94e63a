/*
 * Shows an event's questions and answers in a ListView whose header row lets the user ask a
 * question or dial the service phone. onViewCreated sets up the list, the header and the input
 * dialog, then requests up to 50 questions; the handler swaps in the returned list and refreshes
 * the adapter. Asking uses a separate Retrofit call started from the dialog's input callback. The
 * questions list is shared by the handler and QaAdapter and stays null until the first response.
 */
package com.drarator.www.acegearneo.event.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.activities.EventDetailActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.QA;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventQaFragment extends Fragment {

    ListView listView;
    QaAdapter adapter;

    /**
     * Replaced wholesale by each data message; it is null before that, which getCount treats as
     * empty.
     */
    ArrayList<QA> questions;

    DataWrapper dataWrapper = new DataWrapper();

    /**
     * Built once in onViewCreated and shown again each time the ask row is tapped.
     */
    MaterialDialog dialog;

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
            // The request was flagged as a list in loadQuestions, and the result is cast to
            // ArrayList<QA> to match.
            questions = (ArrayList<QA>) dataWrapper.getData();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
        }

    };

    /**
     * Requests page 0 with up to 50 questions; the handler, not this method, puts them into the
     * list.
     */
    private void loadQuestions(){
        Map<String,String> map = new HashMap<>();
        map.put("eventId",""+((EventDetailActivity)getActivity()).eventId);
        map.put("page","0");
        map.put("count","50");
        dataWrapper.setClazz(QA.class);
        dataWrapper.setList(true);
        dataWrapper.setParams(map);
        RequestManager.getInstance().createRequest(dataWrapper).setHandler(handler).execute();
    }

    private void askQuestion2(String ask){
        // A toast is shown when a body arrives and reports success, and when the call fails.
        // Unsuccessful responses stay silent, and the list is not reloaded after asking.
        ApiClient.createService().askQuestion(""+((EventDetailActivity)getActivity()).eventId,ask).enqueue(new Callback<DummiStringResponse>() {
            @Override
            public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                if(response.body() != null && response.body().isSuccess()){
                    Toast.makeText(getActivity(), "提问成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                // getActivity() returns null once the fragment is detached, so the failure toast
                // is skipped in that case.
                if(getActivity() != null){
                    Toast.makeText(getActivity(), "提问失败，请重试", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_qa,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView)view.findViewById(R.id.qaList);
        adapter = new QaAdapter();
        listView.setAdapter(adapter);
        // Inflated with listView as parent for layout params but not attached. addHeaderView makes
        // it the first row, so ListView positions are shifted by one while QaAdapter still
        // receives its own 0-based positions.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_qa_list,listView,false);
        listView.addHeaderView(headerView);
        View askContainer = headerView.findViewById(R.id.askContainer);
        View callContainer = headerView.findViewById(R.id.callContainer);
        // Whatever text is entered is passed to askQuestion2 when the dialog's input callback
        // fires.
        dialog = new MaterialDialog.Builder(getActivity())
                .title("提问")
                .input("输入您的问题", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        askQuestion2(input.toString());
                    }
                }).build();
        askContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        callContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the number is taken from the event held by EventDetailActivity.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + ((EventDetailActivity)getActivity()).event.getServicePhone());
                intent.setData(data);
                startActivity(intent);
            }
        });
        loadQuestions();
    }

    /**
     * Reads questions directly, so it has to be notified after every replacement of that list.
     */
    class QaAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            return questions==null?0:questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given, but looks up the two text views on every call
            // with no holder caching.
            if(convertView==null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_qa_list,parent,false);
            }
            TextView question = (TextView)convertView.findViewById(R.id.textQuestion);
            TextView answer = (TextView)convertView.findViewById(R.id.textAnswer);
            question.setText(questions.get(position).getQuestion());
            answer.setText(questions.get(position).getAnswer());
            return convertView;
        }
    }
}
