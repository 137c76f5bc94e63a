/*
 * Lets the user view, search, add and remove their interests, showing the interests they already
 * have as tags and the search results as a list. onCreate builds the views, requests the current
 * interests through myInterestHandler, sets up an AlbumListController around searchWrapper, and
 * runs an empty search. The controller reports back through onDataLoaded and onMoreLoaded, which
 * fill searchResults for InterestAdapter. Tapping a result adds that interest, and tapping a tag
 * or its cross removes it. Both paths change myInterests locally first, redraw the tags, send the
 * matching server call and set RESULT_OK.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.beans.Interest;
import com.drarator.www.acegearneo.controllers.AlbumListController;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.utils.BrandListUtils;
import com.drarator.www.acegearneo.views.TagContainerLayout;
import com.drarator.www.acegearneo.views.TagView;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ManageInterestActivity extends BaseActivity implements AlbumListController.AlbumListListener {
    TagContainerLayout tagContainer;
    RecyclerView recyclerView;
    EditText searchInput;
    TextView searchButton;

    /**
     * Null until the first response for the user's own interests is handled; canAddInterest relies
     * on that null to refuse adds while loading.
     */
    ArrayList<Interest> myInterests;
    ArrayList<Interest> searchResults;

    DataWrapper myInterestWrapper = new DataWrapper();
    /**
     * Delivers the result of loadMyInterests. The list is read from myInterestWrapper, not from
     * the message.
     */
    Handler myInterestHandler = new MessageHandler() {
        @Override
        protected void beforeHandle() {
        }

        @Override
        public void onStatusMessage(Message msg) {
            super.onStatusMessage(msg);
        }

        @Override
        public void onDataMessage(Message msg) {
            super.onDataMessage(msg);
            //on response,display my Interests
            if (myInterestWrapper.getData() != null) {
                // The cast relies on the list flag and Interest.class set on the wrapper in
                // loadMyInterests.
                myInterests = (ArrayList<Interest>) myInterestWrapper.getData();
                BrandListUtils.showTags(tagContainer, myInterests);
            }
        }

        @Override
        public void onOtherMessage(Message msg) {
        }
    };

    DataWrapper searchWrapper = new DataWrapper();
    AlbumListController interestLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The views must exist before the controller is built with
        // recyclerView, and initLoader must run before search, which uses the controller and the
        // params map that initLoader creates.
        initViews();
        loadMyInterests();
        initLoader();
        search("");
    }

    private void addInterest(Interest interest) {
        if (canAddInterest(interest)) {
            // Local state and tags change at once. The callbacks below only defer to ApiCallback
            // and never touch myInterests, so the shown list does not wait on the server.
            myInterests.add(interest);
            refreshTags();

            ApiClient.createService().addMyInterest(interest.getInterestId()).enqueue(new ApiCallback<DummiStringResponse>() {
                @Override
                public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                    super.onFailure(call, t);

                }

                @Override
                public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                    super.onResponse(call, response);
                }
            });
            // Reached only when the add was accepted, so a rejected tap does not report a change
            // to the caller.
            setResult(RESULT_OK);
        }
    }

    /**
     * Matches interests by name after the tag text's prefix is dropped. Each match is deleted on
     * the server and from the local list, and then all tags are redrawn once.
     */
    private void removeInterest(String text) {
        for (int i = 0; i < myInterests.size(); i++) {
            // tag text carries a one-character prefix before the interest name
            if (myInterests.get(i).getName().equals(text.substring(1))) {

                ApiClient.createService().deleteMyInterest(myInterests.get(i).getInterestId()).enqueue(new ApiCallback<DummiStringResponse>() {
                    @Override
                    public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                        super.onFailure(call, t);

                    }

                    @Override
                    public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                        super.onResponse(call, response);

                    }
                });
                myInterests.remove(i);
                setResult(RESULT_OK);
            }
        }
        refreshTags();
    }

    private boolean canAddInterest(Interest interest) {
        if (myInterests == null) {
            Toast.makeText(BaseApp.getContext(), "正在加载", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Caps the list at 30. With 30 interests held, 30 > 29 rejects the add, while with 29 a
        // 30th is still allowed.
        if (myInterests.size() > 29) {
            Toast.makeText(BaseApp.getContext(), "已超过添加上限", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Duplicates are found by name, not by id, so two interests that share a name count as the
        // same one.
        for (Interest _interest : myInterests) {
            if (_interest.getName().equals(interest.getName())) {
                Toast.makeText(BaseApp.getContext(), "已添加此兴趣", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Only the name parameter changes; page and count stay as initLoader set them. getParams()
     * returns the map installed in initLoader, so this needs initLoader to have run first.
     */
    private void search(String text) {
        //to search interests with this keyword
        searchWrapper.getParams().put("name", text);
        interestLoader.refresh();
    }

    private void initLoader() {
        // First page of 20 with an empty name filter. search later overwrites "name" in this same
        // map.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "0");
        map.put("count", "20");
        map.put("name", "");
        searchWrapper.setList(true);
        searchWrapper.setClazz(Interest.class);
        searchWrapper.setParams(map);
        AlbumListController.AlbumListBuilder builder = new AlbumListController.AlbumListBuilder();
        builder.setListener(this);
        builder.setDataWrapper(searchWrapper);
        builder.setRecyclerView(recyclerView);
        interestLoader = builder.build();
    }

    private void loadMyInterests() {
        // An empty params map is sent, so the request depends only on the wrapper's class and list
        // flag.
        HashMap<String, String> map = new HashMap<>();
        myInterestWrapper.setList(true);
        myInterestWrapper.setClazz(Interest.class);
        myInterestWrapper.setParams(map);
        Request request = RequestManager.getInstance().createRequest(myInterestWrapper);
        request.setHandler(myInterestHandler);
        request.execute();
    }

    private void initViews() {
        setContentView(R.layout.act_brand);

        findViewById(R.id.brand_edit_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText("");
            }
        });
        ((ImageView) findViewById(R.id.generalHeaderBackunv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchInput = findViewById(R.id.brand_edit_text);
        searchButton = findViewById(R.id.brand_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(searchInput.getText().toString());
            }
        });
        ImageView searchIcon = findViewById(R.id.brand_search_icon);
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(searchInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
        tagContainer = findViewById(R.id.brand_my_brands);
        tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagCrossClick(int position) {
                // Cross taps fetch the tag text from the container by position, while plain taps
                // receive it directly. Both remove by that text.
                String tag = tagContainer.getTagText(position);
                removeInterest(tag);
            }

            @Override
            public void onTagClick(int position, String text) {
                removeInterest(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
        recyclerView = findViewById(R.id.brand_search_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new InterestAdapter());
    }

    private void refreshTags() {
        // Clears first so that showTags rebuilds every tag from myInterests instead of appending
        // to the tags already shown.
        tagContainer.removeAllTags();
        BrandListUtils.showTags(tagContainer, myInterests);
    }

    @Override
    public void onDataLoaded() {
        // A fresh load replaces searchResults, so a new search drops any pages loaded for the
        // previous keyword.
        searchResults = (ArrayList<Interest>) searchWrapper.getData();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onMoreLoaded(boolean noMore) {
        // For a page that is not the last, the newly loaded items left in searchWrapper are
        // appended to searchResults. For example, with 20 rows shown and 20 new items, it notifies
        // an insertion at index 20 of 20 rows. If no first page has loaded yet, the page is
        // ignored.
        if (noMore) {
            Toast.makeText(BaseApp.getContext(), "没有更多", Toast.LENGTH_SHORT).show();
        } else {
            if (searchResults != null) {
                ArrayList<Interest> diff = (ArrayList<Interest>) searchWrapper.getData();
                if (diff == null) return;
                int count = searchResults.size();
                int diffCount = diff.size();
                searchResults.addAll(diff);
                recyclerView.getAdapter().notifyItemRangeInserted(count, diffCount);
            }
        }
    }

    class InterestAdapter extends RecyclerView.Adapter<InterestViewHolder> {

        @Override
        public int getItemCount() {
            return searchResults == null ? 0 : searchResults.size();
        }

        @Override
        public void onBindViewHolder(InterestViewHolder holder, int position) {
            // The interest is captured as final so that a click adds the item bound now, not
            // whatever later occupies this position.
            final Interest interest = searchResults.get(position);
            holder.nameView.setText(interest.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addInterest(interest);
                }
            });
        }

        @Override
        public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(ManageInterestActivity.this).inflate(R.layout.act_brand_item, parent, false);
            return new InterestViewHolder(v);
        }
    }

    public class InterestViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public InterestViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.brand_item_title);
            TextView add = itemView.findViewById(R.id.brand_item_add);
        }
    }
}
