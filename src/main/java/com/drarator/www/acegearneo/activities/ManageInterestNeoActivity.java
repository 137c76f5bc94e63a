/*
 * Lets the user edit their interest tags by moving them between a selected container and a
 * suggested container, then saving the selection. onCreate wires both containers so that tapping a
 * tag moves it to the other one, then calls loadAllInterests. That request's handler stores the
 * full list and only then calls loadMyInterests, whose handler fills the selected tags and
 * rebuilds the suggestions. Both handlers record each interest in interestsByName under its
 * channel name, which saveInterests later uses to turn tag text back into ids. Saving posts those
 * ids as JSON and, on success, sets BaseApp.needRefresh and closes the screen.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.AdOrBack;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.beansnew.DataWrapperNew;
import com.drarator.www.acegearneo.beans.beansnew.Interest;
import com.drarator.www.acegearneo.beans.beansnew.UpdataMyInterests;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.views.TagContainerLayout;
import com.drarator.www.acegearneo.views.TagView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 *  修改兴趣
 */
public class ManageInterestNeoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the interests the user keeps; its tag texts are what saveInterests turns into ids and
     * sends.
     */
    TagContainerLayout selectedTags;
    TagContainerLayout suggestedTags;
    ImageView adImage;

    /**
     * Request descriptors: each carries the params and result type, and the matching handler reads
     * the parsed result back from it with getData.
     */
    DataWrapperNew allInterestsWrapper = new DataWrapperNew<Interest>();
    DataWrapperNew myInterestsWrapper = new DataWrapperNew<Interest>();


    ArrayList<Interest> myInterests = new ArrayList<>();
    ArrayList<Interest> allInterests = new ArrayList<Interest>();
    /**
     * Lookup from channel name to Interest, shared by both handlers and saveInterests. Tag
     * containers hold only text, so this is how a tag is mapped back to an id; a later put with
     * the same name replaces the earlier entry.
     */
    HashMap<String, Interest> interestsByName = new HashMap<>();

    Handler allInterestsHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {

        }

        @Override
        public void onStatusMessage(Message message) {

        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // The result is read from the wrapper, not from the message. If it is null the list
            // stays as it was and the second request still runs.
            if (allInterestsWrapper.getData() != null) {
                allInterests = (ArrayList<Interest>) allInterestsWrapper.getData();
                for (Interest interest : allInterests) {
                }
            }
            // Chained here so the full list is in place before the user's own interests are
            // subtracted from it.
            loadMyInterests();
        }
    };

    Handler myInterestsHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {
            Log.e("Lalal", "laallal");
        }

        @Override
        public void onStatusMessage(Message message) {
            Log.e("Lalal", "laallal");
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            if (myInterestsWrapper.getData() != null) {
                myInterests = (ArrayList<Interest>) myInterestsWrapper.getData();
                for (Interest interest : myInterests) {

                    interestsByName.put(interest.getChannelName(), interest);
                    selectedTags.addTag(interest.getChannelName());
                }
                // Adding the user's interests and then removing every entry whose name matches one
                // of them leaves the suggestions as all interests minus those already chosen,
                // matched by name, duplicates included.
                allInterests.addAll(myInterests);
                // Drop every interest the user already has from the suggestions
                for (Interest interest : myInterests) {
                    for (int j = 0; j < allInterests.size(); j++) {
                        if (interest.getChannelName().equals(allInterests.get(j).getChannelName())) {
                            allInterests.remove(j);
                            // Steps back after a removal so the element that shifted into slot j
                            // is checked too. For example, with [A, B, B] and B to drop, removing
                            // index 1 moves the second B there, and without this step it would be
                            // skipped.
                            j--;
                        }
                    }
                }
                // Clears the suggestions before refilling them from the filtered list, so only
                // this result is shown.
                suggestedTags.removeAllTags();
                for (Interest interest : allInterests) {
                    interestsByName.put(interest.getChannelName(), interest);
                    suggestedTags.addTag(interest.getChannelName());
                }

            }
        }
    };

    DataWrapper adWrapper = new DataWrapperNew<AdOrBack>();

    public ManageInterestNeoActivity() {
        new MessageHandler() {
            @Override
            protected void beforeHandle() {

            }

            @Override
            public void onStatusMessage(Message message) {

            }

            @Override
            public void onDataMessage(Message message) {
                super.onDataMessage(message);
                AdOrBack ad = (AdOrBack) adWrapper.getData();
                try {
                    RequestCreator request = Picasso.with(BaseApp.getContext()).load(ad.getImageUrl());
                    request.fit();
                    request.centerCrop();
                    request.into(adImage);
                } catch (IllegalArgumentException e) {
                    // Empty or invalid image url
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_edit:
                if (canSave()) {
                    saveInterests();
                }
                break;
        }
    }

    private boolean canSave() {
        return true;
    }

    private void loadAllInterests() {
        HashMap<String, String> params = new HashMap<>();
        // Page 0 with a count of 100 and an empty name asks for one batch of at most 100
        // interests; setList marks the result as a list of Interest.
        params.put("page", 0 + "");
        params.put("count", 100 + "");
        params.put("name", "");
        allInterestsWrapper.setList(true);
        allInterestsWrapper.setClazz(Interest.class);
        allInterestsWrapper.setParams(params);
        Request request = RequestManager.getInstance().createRequest(allInterestsWrapper);
        request.setHandler(allInterestsHandler);
        request.execute();
    }

    private void loadMyInterests() {
        HashMap<String, String> params = new HashMap<>();
        // The current user's id from ApiClient2 selects whose interests come back.
        params.put("userId", ApiClient2.getUserId() + "");
        myInterestsWrapper.setList(true);
        myInterestsWrapper.setClazz(Interest.class);
        myInterestsWrapper.setParams(params);
        Request request = RequestManager.getInstance().createRequest(myInterestsWrapper);
        request.setHandler(myInterestsHandler);
        request.execute();
    }

    private void saveInterests() {

        List<Long> selectedItems = new ArrayList<Long>();
        JsonArray list = new JsonArray();
        // Only tags whose text is in interestsByName contribute an id, in tag order. The JsonArray
        // only decides whether anything is sent; the body is built from selectedItems.
        for (String tagName : selectedTags.getTags()) {
            if (interestsByName.get(tagName) != null) {
                list.add(interestsByName.get(tagName).getId());
                selectedItems.add((long) interestsByName.get(tagName).getId());
            }
        }
        // With no known tags selected nothing is sent and the screen stays open, so an empty
        // selection is never saved.
        if (list.size() > 0) {
            UpdataMyInterests updataMyInterests = new UpdataMyInterests();
            updataMyInterests.setChannelIdList(selectedItems);
            updataMyInterests.setUserId((long) ApiClient2.getUserId());
            Gson gson = new Gson();
            String jsonStringResult = gson.toJson(updataMyInterests);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    jsonStringResult
            );
            // The success toast, the refresh flag and closing happen only in onResponse. A failure
            // shows a toast and leaves the screen open for another try.
            ApiClient2.getService().updateMyInterests(requestBody).enqueue(new ApiCallback<Object>() {

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    super.onFailure(call, t);
                    Toast.makeText(BaseApp.getContext(), "更新失败", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    super.onResponse(call, response);
                    Toast.makeText(BaseApp.getContext(), "成功", Toast.LENGTH_SHORT).show();
                    // Sets BaseApp.needRefresh before closing the screen.
                    BaseApp.needRefresh = true;
                    finish();
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_manager);

        selectedTags = (TagContainerLayout) findViewById(R.id.tcl_selected);
        // Tapping a selected tag moves its text to the suggestions. The text is read before
        // removeTag because removing first would shift the positions.
        selectedTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                suggestedTags.addTag(selectedTags.getTagText(position));
                selectedTags.removeTag(position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        suggestedTags = (TagContainerLayout) findViewById(R.id.tcl_recommended);
        // Mirrors the listener above: a tapped suggestion becomes a selected tag.
        suggestedTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                selectedTags.addTag(suggestedTags.getTagText(position));
                suggestedTags.removeTag(position);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

        // Starts the load chain; loadMyInterests runs only from this request's handler.
        loadAllInterests();
    }
}
