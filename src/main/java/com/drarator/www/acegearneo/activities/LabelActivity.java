/*
 * Lets the user pick or type a single tag and hands it back to the calling screen as its result.
 * Every edit to the input field calls loadTags. loadTags fills the shared dataWrapper with a name
 * filter for the first page and sends a request. The request's handler reads the wrapper's data
 * into tags and redraws TagAdapter. The OK button, the Enter key and a tap on any suggestion row
 * all end in finishWithTag, which sets RESULT_OK with a "tags" string list extra and closes the
 * screen.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Tag;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LabelActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView tagRecycler;
    private TagAdapter adapter;
    private List<Tag> tags;
    EditText input;
    ArrayList<String> selectedTags = new ArrayList<>();
    DataWrapper dataWrapper = new DataWrapper();
    /**
     * Runs when the request sent by loadTags delivers data. The parsed list is read from
     * dataWrapper rather than from msg, so this depends on the same wrapper instance that was
     * passed to createRequest.
     */
    Handler handler = new MessageHandler() {
        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            // Swaps the whole list reference so that the following notifyDataSetChanged rebinds
            // every row from the newest page.
            tags = (List<Tag>) dataWrapper.getData();
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onOtherMessage(Message msg) {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_label_ok:
                // Emptiness is checked on the raw text length, so input made only of spaces still
                // passes and is returned as typed.
                if (input.getText().length() > 0) {
                    finishWithTag(input.getText().toString());
                } else {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.act_label_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_label);
        input = findViewById(R.id.act_label_input);
        // Enter is acted on only at ACTION_DOWN, so one press submits once. The key-up event falls
        // through with false.
        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (input.length() == 0) {
                        Toast.makeText(LabelActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        finishWithTag(input.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // Each change, including clearing the field, issues a fresh search with the whole current
        // text as the name filter.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loadTags(s.toString());
            }
        });
        tagRecycler = findViewById(R.id.activity_label_tags);
        tagRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TagAdapter();
        tagRecycler.setAdapter(adapter);
    }

    /**
     * Returns the chosen text to the caller under the "tags" list extra with RESULT_OK, closes the
     * screen, and hides the soft keyboard if a view still holds focus. Used by the OK button, the
     * Enter key and suggestion taps alike.
     */
    private void finishWithTag(String result) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("tags", selectedTags);
        setResult(RESULT_OK, intent);
        selectedTags.add(result);
        finish();
        // finish() only schedules the close, so the focused view is still reachable here for
        // hiding the keyboard.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Always asks for page 0 with 20 items, so at most the first 20 matches for the name are
     * shown. The same wrapper is reconfigured on every call, so the class, list flag and params
     * are set before createRequest reads it.
     */
    private void loadTags(String name) {

        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("page", "0");
        map.put("count", "20");
        dataWrapper.setClazz(Tag.class);
        dataWrapper.setList(true);
        dataWrapper.setParams(map);
        Request request = RequestManager.getInstance().createRequest(dataWrapper);
        request.setHandler(handler);
        request.execute();
    }

    public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(LabelActivity.this).inflate(R.layout.act_item_tag_search, parent, false);
            return new TagViewHolder(v);
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            // The name is also stored as the view's tag so that the click listener can read it
            // back from the clicked view instead of looking up a position later.
            holder.textView.setText(tags.get(position).getName());
            holder.textView.setTag(tags.get(position).getName());
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithTag((String) view.getTag());
                }
            });
        }

        @Override
        public int getItemCount() {
            // tags stays null until the first response is handled, so the list is empty before any
            // text has been typed.
            return tags == null ? 0 : tags.size();
        }

        class TagViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public TagViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.item_tag_name);
            }
        }
    }
}
