/*
 * Runs a search screen with two result modes that share one RecyclerView and one pull-to-refresh
 * spinner. A refresh with text, while the grouped adapter is on screen, sends the keyword (plus a
 * club id when one was passed in) through RequestManager. The handler then flattens the
 * SearchIntegrate reply into resultList, where each non-empty group follows a header string, and
 * ItemAdapter draws it. The search button, the Enter key, a picked suggestion, a type tab, a
 * tapped header and a refresh in feed mode all call searchFeeds instead. searchFeeds asks
 * ApiClient2 for a single type, stores the reply in feedList and swaps in FeedAdapter. The fields
 * keyword, searchType and the spinner state carry over between each request and the callback that
 * later answers it.
 */
package com.drarator.www.acegearneo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.beans.Equip;
import com.drarator.www.acegearneo.beans.Event;
import com.drarator.www.acegearneo.beans.Post;
import com.drarator.www.acegearneo.beans.SearchIntegrate;
import com.drarator.www.acegearneo.beans.Tag;
import com.drarator.www.acegearneo.beans.beansnew.Topic;
import com.drarator.www.acegearneo.beans.UserInfo;
import com.drarator.www.acegearneo.beans.beansnew.FeedVOList;
import com.drarator.www.acegearneo.fragments.SearchSuggestFragment;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.request.Request;
import com.drarator.www.acegearneo.request.RequestManager;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.utils.AppUtils;
import com.drarator.www.acegearneo.utils.BrandListUtils;
import com.drarator.www.acegearneo.utils.DateUtil;
import com.drarator.www.acegearneo.utils.DisplayUtils;
import com.drarator.www.acegearneo.views.CircleImageViewWithBadge;
import com.drarator.www.acegearneo.views.TagContainerLayout;
import com.drarator.www.acegearneo.views.decoration.SpaceItemDecoration;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SearchActivity extends BaseActivity implements SearchSuggestFragment.SuggestListener {
    /**
     * Result type used by searchFeeds. Tab clicks, the intent's "type" extra and header taps set
     * it. TAG and EQUIP each go to their own endpoint, and any other value is sent as its code to
     * searchAll.
     */
    SearchType searchType = SearchType.POST;

    EditText searchInput;
    TextView searchButton;
    ImageView searchIcon;

    LinearLayout typeTabs;
    RecyclerView recyclerView;

    /**
     * Rows of the single-type search: Tag objects, Equip objects or FeedVOList entries, depending
     * on which request answered last. It stays null until the first reply, and getItemCount counts
     * that as zero rows. The equip and searchAll callbacks replace this reference, while the tag
     * path clears it and appends.
     */
    ArrayList feedList;
    FeedAdapter feedAdapter;

    LinearLayoutManager layoutManager;
    /**
     * One DataWrapper serves every grouped search. searchIntegrate writes the class and params
     * into it, RequestManager builds the request from it, and the handler reads the parsed reply
     * back through getData().
     */
    DataWrapper dataWrapper = new DataWrapper();
    /**
     * Last keyword sent by either search. Header labels, header taps and the more-button bundles
     * read it, so both search methods assign it before queuing a request.
     */
    String keyword;
    /**
     * Club that scopes the grouped search, read from the "clubId" extra. A value of 0 means no
     * club, and the parameter is then left out of the request.
     */
    int clubId;
    SearchIntegrate searchResult;
    /**
     * Flat list for ItemAdapter that mixes String headers with the items under them. Each grouped
     * reply rebuilds it from scratch, and it is null before the first reply.
     */
    ArrayList resultList;
    ItemAdapter resultAdapter;

    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the suggestion fragment. Each search hides this container so that the result list can
     * be seen.
     */
    FrameLayout fragmentContainer;

    /**
     * Receives the reply to the grouped request that searchIntegrate queues. Status messages are
     * ignored here, and only data messages rebuild the list.
     */
    Handler handler = new MessageHandler() {
        @Override
        protected void beforeHandle() {
            // Stops the spinner that searchIntegrate turned on before it sent the request.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onStatusMessage(Message message) {
        }

        @Override
        public void onDataMessage(Message message) {
            super.onDataMessage(message);
            // The parsed reply is taken from the shared dataWrapper, not from the message. The
            // cast relies on searchIntegrate having set that wrapper's class to SearchIntegrate.
            searchResult = (SearchIntegrate) dataWrapper.getData();
            // Groups are added in a fixed order: topics, tags, users, events, posts. A null or
            // empty group adds nothing, not even its header. Example: the keyword "bike" with two
            // topics, no tags and one user gives five rows: the topic header, two topics, the user
            // header, one user.
            resultList = new ArrayList();
            if (searchResult.getTopics() != null && searchResult.getTopics().size() > 0) {
                // Header rows are plain Strings made of the keyword, " - " and a group label.
                // ItemAdapter detects them by their String type, and the header click later looks
                // the label up again to choose a SearchType.
                resultList.add(keyword + " - " + "专题");
                resultList.addAll(searchResult.getTopics());
            }
            if (searchResult.getTags() != null && searchResult.getTags().size() > 0) {
                resultList.add(keyword + " - " + "标签");
                resultList.addAll(searchResult.getTags());
            }
            if (searchResult.getUsers() != null && searchResult.getUsers().size() > 0) {
                resultList.add(keyword + " - " + "用户");
                resultList.addAll(searchResult.getUsers());
            }
            if (searchResult.getEvents() != null && searchResult.getEvents().size() > 0) {
                resultList.add(keyword + " - " + "活动");
                resultList.addAll(searchResult.getEvents());
            }
            if (searchResult.getPosts() != null && searchResult.getPosts().size() > 0) {
                resultList.add(keyword + " - " + "帖子");
                resultList.addAll(searchResult.getPosts());
            }
            // Redraws the whole list, because resultList was replaced rather than edited.
            // searchIntegrate already attached resultAdapter, so the new rows show up at once.
            resultAdapter.notifyDataSetChanged();
        }
    };

    // Tabs sit at even child positions; the tab's tag is its child index
    private void updateTabs(TextView tab, SearchType type) {
        // The index into this array is the tab's child index divided by 2, so its order follows
        // the tab order in the layout: child 0 is POST, child 2 is CLUB, child 4 is USER and child
        // 6 is ACTIVITY.
        SearchType[] types = {SearchType.POST, SearchType.CLUB, SearchType.USER, SearchType.ACTIVITY};
        // Every tab is reset to the dim color first, so that only the chosen tab ends up white.
        for(int i=0; i<typeTabs.getChildCount(); i+=2){
            TextView v = (TextView)typeTabs.getChildAt(i);
            v.setTextColor(getResources().getColor(R.color.cLightLight));
        }
        if(tab != null) {
            tab.setTextColor(Color.WHITE);
            // The tag holds the child index that onCreate stored. Example: the tab at child 4
            // gives 4 / 2 = 2, which selects USER.
            searchType = types[(int) tab.getTag() / 2];
        }else if(type != null){
            // From the intent only CLUB is kept, and any other type falls back to POST. Its
            // position in types, doubled, finds the tab to light: CLUB sits at position 1, so
            // child 2 turns white.
            searchType = type==SearchType.CLUB?type:SearchType.POST;
            int idx = Arrays.asList(types).indexOf(searchType);
            TextView v = (TextView)typeTabs.getChildAt(idx*2);
            v.setTextColor(Color.WHITE);
        }
        // Changing the type reruns the search only when the box already has text. Otherwise the
        // new type applies to the next search.
        if(searchInput.getText().length() > 0)
            searchFeeds(searchInput.getText().toString());
    }

    /**
     * Runs the grouped search for a keyword, and only the refresh listener calls it, while
     * resultAdapter is on screen. It hides the suggestions, attaches resultAdapter, starts the
     * spinner and queues a request whose reply reaches the handler above.
     */
    private void searchIntegrate(String keyword){
        fragmentContainer.setVisibility(View.GONE);
        recyclerView.setAdapter(resultAdapter);
        refreshLayout.setRefreshing(true);
        this.keyword = keyword;
        HashMap params = new HashMap();
        params.put("keyword", keyword);
        // clubId is sent as a string and only when it is non-zero, so an unscoped search carries
        // only the keyword.
        if(clubId != 0)
            params.put("clubId", clubId+"");
        // The class tells the request what to parse the reply into. The handler casts getData()
        // back to this same type.
        dataWrapper.setClazz(SearchIntegrate.class);
        dataWrapper.setParams(params);
        Request req = RequestManager.getInstance().createRequest(dataWrapper);
        // The handler is attached before execute, so that the reply has a receiver.
        req.setHandler(handler);
        req.execute();
    }

    /**
     * Runs a search limited to searchType and shows the rows through feedAdapter. Tag and equip
     * searches call their own endpoints with "0" and "100" as extra arguments, and every other
     * type goes to searchAll with the type's code. The replies arrive later through the callbacks
     * below, which stop the spinner, fill feedList and redraw.
     */
    private void searchFeeds(final String keyword){
        fragmentContainer.setVisibility(View.GONE);
        typeTabs.setVisibility(View.VISIBLE);
        // Attaches feedAdapter before any reply comes, so a refresh now counts as feed mode even
        // if this search is refused just below.
        recyclerView.setAdapter(feedAdapter);
        // User search is refused only when the caller passed "isMember" as false. With no such
        // extra, the search goes ahead. The spinner is stopped here because no callback will run.
        if(searchType == SearchType.USER && getIntent().hasExtra("isMember") && !getIntent().getBooleanExtra("isMember", false)){
            Toast.makeText(SearchActivity.this, "未加入俱乐部不能搜索用户", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
            return;
        }
        refreshLayout.setRefreshing(true);
        this.keyword = keyword;
        Call feedsCall = null;
        ApiCallback callback = null;
        if(searchType == SearchType.TAG){
            // The tag reply is appended with addAll below, so the list is emptied before the call
            // is queued.
            if(feedList != null)
                feedList.clear();
            feedsCall = ApiClient2.getService().getTags(keyword, "0", "100");
            callback = new ApiCallback<ArrayList<Tag>>() {
                @Override
                public void onFailure(Call<ArrayList<Tag>> call, Throwable t) {
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(SearchActivity.this, "标签搜索失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<ArrayList<Tag>> call, Response<ArrayList<Tag>> response) {
                    refreshLayout.setRefreshing(false);
                    if(feedList == null)
                        feedList = new ArrayList();
                    // A null body adds nothing, so the list stays empty after the earlier clear.
                    if(response.body() != null)
                        feedList.addAll(response.body());
                    feedAdapter.notifyDataSetChanged();

                }
            };
        }else if(searchType == SearchType.EQUIP){
            feedsCall = ApiClient2.getService().searchEquips(keyword, "0", "100");
            callback = new ApiCallback<ArrayList<Equip>>() {
                @Override
                public void onFailure(Call<ArrayList<Equip>> call, Throwable t) {
                    // Unlike the tag callbacks, the equip and searchAll callbacks also pass the
                    // result on to the ApiCallback superclass first.
                    super.onFailure(call, t);
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(SearchActivity.this, "装备搜索失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<ArrayList<Equip>> call, Response<ArrayList<Equip>> response) {
                    super.onResponse(call, response);
                    refreshLayout.setRefreshing(false);
                    if(feedList == null)
                        feedList = new ArrayList();
                    // A non-null body replaces the list outright. A null body keeps whatever
                    // feedList held, or the new empty list when feedList was null.
                    if(response.body() != null)
                        feedList = response.body();
                    // An empty result shows a no-results toast, and the redraw runs either way.
                    if(feedList.size() == 0)
                        Toast.makeText(SearchActivity.this, "查无结果", Toast.LENGTH_SHORT).show();
                    feedAdapter.notifyDataSetChanged();
                }
            };
        }else {
            // The request carries searchType.code, not the enum name. For TOPIC that code is the
            // lower-case "topic".
            feedsCall = ApiClient2.getService().searchAll(searchType.code, keyword);
            callback = new ApiCallback<ArrayList<FeedVOList>>() {
                @Override
                public void onFailure(Call<ArrayList<FeedVOList>> call, Throwable t) {
                    super.onFailure(call, t);
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(SearchActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<ArrayList<FeedVOList>> call, Response<ArrayList<FeedVOList>> response) {
                    super.onResponse(call, response);
                    refreshLayout.setRefreshing(false);
                    ArrayList feeds = response.body();
                    // A null body returns here with the spinner already stopped, so feedList and
                    // the screen keep the previous results.
                    if(feeds == null)
                        return;
                    // Logs the row count at debug level through Timber.
                    timber.log.Timber.d("%s ::datasize", feeds.size() + "");
                    // The reply list itself becomes feedList. FeedAdapter reads each of its rows
                    // as a FeedVOList unless the row is a Tag or an Equip.
                    feedList = feeds;
                    if(feedList.size() == 0)
                        Toast.makeText(SearchActivity.this, "查无结果", Toast.LENGTH_SHORT).show();
                    feedAdapter.notifyDataSetChanged();
                }
            };
        }
        // enqueue returns at once. One of the callbacks above runs when the call completes or
        // fails, and each of them stops the spinner.
        feedsCall.enqueue(callback);
    }

    /**
     * Adds a new SearchSuggestFragment to fragmentContainer unless one was restored, and makes the
     * container visible. The user's pick comes back through onSuggestionSelected. Only onCreate
     * calls this, and only after fragmentContainer is assigned.
     */
    private void showSearchFragment(){
        if(getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragmentContainer, new SearchSuggestFragment());
            transaction.commit();
        }
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuggestionSelected(String suggestion) {
        // Fills the box first, so that a later refresh or tab change reuses the picked text.
        searchInput.setText(suggestion);
        searchFeeds(suggestion);
        // searchFeeds has already hidden the container with GONE. This call leaves it INVISIBLE in
        // the end.
        fragmentContainer.setVisibility(View.INVISIBLE);
    }

    /** A keyword of the oldest version's keyword list (adapters/CommonTextAdapter), searched as a picked suggestion. */
    public void searchKeyword(String keyword) {
        onSuggestionSelected(keyword);
    }

    /**
     * Wires the views and listeners, applies the "type" and "clubId" extras, and then opens the
     * suggestion fragment. fragmentContainer is looked up only near the end, just before
     * showSearchFragment uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        // Pull-to-refresh repeats whichever mode is on screen: a feed search while feedAdapter is
        // attached, and a grouped search otherwise. The grouped case includes a refresh before any
        // search, because onCreate attaches resultAdapter. With an empty box, the listener only
        // stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(recyclerView.getAdapter() instanceof FeedAdapter){
                    if(searchInput.getText().length() > 0)
                        searchFeeds(searchInput.getText().toString());
                    else
                        refreshLayout.setRefreshing(false);
                }else {
                    if(searchInput.getText().length() > 0)
                        searchIntegrate(searchInput.getText().toString());
                    else
                        refreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        searchInput = (EditText) findViewById(R.id.searchInput);

        searchButton = (TextView) findViewById(R.id.searchButton);
        // An empty box gives a toast. Otherwise it runs a typed search with the current
        // searchType.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchInput.getText().length() == 0)
                    Toast.makeText(SearchActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                else
                    searchFeeds(searchInput.getText().toString());
            }
        });
        // Clear empties only the box. The result list and the current mode stay as they are.
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });

        searchIcon = (ImageView)findViewById(R.id.searchIcon);

        typeTabs = (LinearLayout) findViewById(R.id.typeTabs);

        searchInput.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is handled only on key down and consumed by returning true, so the
                // EditText gets no newline. Key up and all other keys return false and pass
                // through as usual.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                    if (searchInput.getText().length() == 0)
                        Toast.makeText(SearchActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    else
                        searchFeeds(searchInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Only even children are tabs. Each one stores its own child index as its tag, and
        // updateTabs divides that index by 2 to find the SearchType.
        for (int i = 0; i < typeTabs.getChildCount(); i += 2) {
            final TextView v = (TextView) typeTabs.getChildAt(i);
            v.setTag(i);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabs((TextView) v, null);
                }
            });
        }
        // Both adapters are built once and swapped on the same RecyclerView. resultAdapter is the
        // one shown first.
        feedAdapter = new FeedAdapter();
        resultAdapter = new ItemAdapter();
        recyclerView.setAdapter(resultAdapter);
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // Adds a 1 dp gap between rows, converted to pixels for this screen.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(1,SearchActivity.this)));

        // valueOf needs an exact constant name such as "CLUB", and any other string throws
        // IllegalArgumentException. updateTabs then keeps only CLUB and turns every other type
        // into POST.
        if (getIntent().hasExtra("type"))
            updateTabs(null, SearchType.valueOf(getIntent().getStringExtra("type")));
        // clubId is read after updateTabs. Only searchIntegrate uses it.
        if(getIntent().hasExtra("clubId"))
            clubId = getIntent().getIntExtra("clubId", 0);

        fragmentContainer = (FrameLayout)findViewById(R.id.fragmentContainer);
        showSearchFragment();
    }

    /**
     * One holder class serves every row layout. findViewById returns a view only when the inflated
     * layout has that id, and null for every other id. Each bind case therefore uses only the
     * fields that its own layout provides.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        //Club
        ImageView coverImage;
        TextView titleText;
        ViewGroup clubLayout;
        ImageView badgeImage;

        //Section
        TextView headerText;
        TextView sectionTitle;
        ImageView moreButton;

        //Article
        TextView postTitleText;
        TextView postSummaryText;

        //Article & Post
        ImageView postCover;
        TextView postLikeText;
        TextView postCommentText;
        TextView postNicknameText;
        ImageView lightBadge;
        LinearLayout imageStrip;
        ImageView topBadge;

        TextView imageCountText;
        ViewGroup contentLayout;
        RelativeLayout imageStripContainer;

        //user
        CircleImageViewWithBadge avatarView;
        TextView nameText;
        Button actionButton;

        //event
        ImageView eventCover;
        TextView eventNameText;
        TextView eventTimeText;
        TextView eventAddressText;
        TextView eventStateText;
        TextView eventClubNameText;

        /**
         * Event and topic rows both fill this container through BrandListUtils.showTags.
         */
        TagContainerLayout tagContainer;
        ImageView clubLogo;
        ViewGroup eventLayout;

        //equip
        ImageView equipAvatar;
        TextView equipNameText;
        TextView equipKeyA, equipKeyB, equipKeyC, equipKeyD;
        TextView equipValueA, equipValueB, equipValueC, equipValueD;
        LinearLayout equipImageStrip;

        //topic
        TextView topicNameText;
        TextView topicInfoText;

        //tag
        TextView tagNameText;

        ItemHolder(View v) {
            super(v);

            //club
            coverImage = (ImageView) v.findViewById(R.id.coverImage);
            titleText = (TextView) v.findViewById(R.id.clubTitleText);
            TextView introText = (TextView) v.findViewById(R.id.clubIntroText);
            clubLayout = (ViewGroup) v.findViewById(R.id.clubLayout);
            badgeImage = (ImageView) v.findViewById(R.id.badgeImage);
            TextView tagImage = (TextView) v.findViewById(R.id.tagImage);

            //user
            avatarView = (CircleImageViewWithBadge) v.findViewById(R.id.avatarView);
            nameText = (TextView) v.findViewById(R.id.nameTextView);
            actionButton = (Button) v.findViewById(R.id.memberStateButton);
            contentLayout = (ViewGroup) v.findViewById(R.id.contentLayout);

            //section
            sectionTitle = (TextView) v.findViewById(R.id.sectionTitle);
            moreButton = (ImageView) v.findViewById(R.id.moreButton);

            tagContainer = (TagContainerLayout) v.findViewById(R.id.tagContainer);

            //topic
            topicNameText = (TextView)v.findViewById(R.id.topicNameText);
            topicInfoText = (TextView)v.findViewById(R.id.topicInfoText);

            //tag
            tagNameText = (TextView)v.findViewById(R.id.tagNameText);

            //event
            eventCover = (ImageView) v.findViewById(R.id.eventCover);
            clubLogo = (ImageView) v.findViewById(R.id.clubLogo);
            eventNameText = (TextView) v.findViewById(R.id.eventNameText);
            eventAddressText = (TextView) v.findViewById(R.id.eventAddressText);
            eventTimeText = (TextView) v.findViewById(R.id.eventTimeText);
            eventClubNameText = (TextView) v.findViewById(R.id.clubNameText);
            // The member count view doubles as the event state line. The bind writes either the
            // ended or sold-out state or the sign-up count into it.
            eventStateText = (TextView) v.findViewById(R.id.memberCountText);
            ViewGroup eventInfoLayout = (ViewGroup) v.findViewById(R.id.eventInfoLayout);
            eventLayout = (ViewGroup) v.findViewById(R.id.eventLayout);

            //post & article
            postCover = (ImageView) v.findViewById(R.id.postCover);
            topBadge = (ImageView) v.findViewById(R.id.topBadge);
            lightBadge = (ImageView) v.findViewById(R.id.lightBadge);
            postTitleText = (TextView) v.findViewById(R.id.postTitleText);
            postSummaryText = (TextView) v.findViewById(R.id.postSummaryText);
            postNicknameText = (TextView) v.findViewById(R.id.postUserNameText);
            postCommentText = (TextView) v.findViewById(R.id.commentCountText);
            postLikeText = (TextView) v.findViewById(R.id.likeCountText);
            imageStrip = (LinearLayout) v.findViewById(R.id.imageStrip);
            imageStripContainer = (RelativeLayout) v.findViewById(R.id.imageStripContainer);
            imageCountText = (TextView) v.findViewById(R.id.imageCount);

            //equip
            equipAvatar = (ImageView) v.findViewById(R.id.avatarImage);
            equipNameText = (TextView) v.findViewById(R.id.nameText);
            equipKeyA = (TextView) v.findViewById(R.id.text_key1);
            equipKeyB = (TextView) v.findViewById(R.id.text_key2);
            equipKeyC = (TextView) v.findViewById(R.id.text_key3);
            equipKeyD = (TextView) v.findViewById(R.id.text_key4);

            equipValueA = (TextView) v.findViewById(R.id.text_value1);
            equipValueB = (TextView) v.findViewById(R.id.text_value2);
            equipValueC = (TextView) v.findViewById(R.id.text_value3);
            equipValueD = (TextView) v.findViewById(R.id.text_value4);
            equipImageStrip = (LinearLayout)v.findViewById(R.id.equipImageStrip);

            //header
            headerText = (TextView) v.findViewById(R.id.headerText);
        }
    }

    /**
     * Draws resultList, the grouped reply. View types are -1 header, 0 club, 1 post, 2 long-text
     * article, 3 event, 4 user, 7 topic, 8 tag and 9 video. onCreateViewHolder maps each type to a
     * layout, and types 2 and 9 share the article layout. FeedAdapter uses the same numbers for
     * the same layouts.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemHolder>{
        @Override
        public int getItemViewType(int position) {
            // String is tested first, so headers are never taken for items. Post rows split on
            // getPostType: "LONGTEXT" gives 2, "VIDEO" gives 9, and any other value gives 1. An
            // object of none of these classes also gets -1.
            if(resultList.get(position) instanceof String)
                return -1;
            else if(resultList.get(position) instanceof Club)
                return 0;
            else if(resultList.get(position) instanceof UserInfo)
                return 4;
            else if(resultList.get(position) instanceof Topic.Content)
                return 7;
            else if(resultList.get(position) instanceof Event)
                return 3;
            else if(resultList.get(position) instanceof Post){
                Post post = (Post)resultList.get(position);
                if(post.getPostType().equals("LONGTEXT"))
                    return 2;
                if(post.getPostType().equals("VIDEO"))
                    return 9;
                return 1;
            }else if(resultList.get(position) instanceof Tag){
                return 8;
            }
            return -1;

        }

        public ItemAdapter() {

        }

        @Override
        public int getItemCount() {
            // Reports zero rows until the first grouped reply creates resultList.
            return resultList==null?0:resultList.size();
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Each case casts the item to the class its view type came from and fills only its own
            // layout's views. Holders are recycled, so the cases set visibility in both directions
            // and clear image strips before they refill them.
            switch (getItemViewType(position)){
                case -1:
                    String header = (String) resultList.get(position);
                    holder.headerText.setText(header);
                    // The header text is kept in the row's tag, so the click listener can read the
                    // label at click time.
                    holder.itemView.setTag(header);
                    // Tapping a section header narrows the search to that type
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The label inside the header decides the type. For example, a header
                            // carrying the users label sets USER. Only searchType changes here,
                            // and the tab colors set by updateTabs stay as they were. searchFeeds
                            // then reruns the stored keyword and switches the list to feedAdapter.
                            String name = (String) v.getTag();
                            if (name.contains("俱乐部"))
                                searchType = SearchType.CLUB;
                            else if (name.contains("用户"))
                                searchType = SearchType.USER;
                            else if (name.contains("专题"))
                                searchType = SearchType.TOPIC;
                            else if (name.contains("活动"))
                                searchType = SearchType.ACTIVITY;
                            else if (name.contains("帖子"))
                                searchType = SearchType.POST;
                            else if (name.contains("标签"))
                                searchType = SearchType.TAG;
                            searchFeeds(keyword);
                        }
                    });
                    break;
                case 0:
                    FeedVOList club = (FeedVOList)resultList.get(position);
                    try {
                        // Picasso rejects an empty path with IllegalArgumentException, and get(0)
                        // on an empty image list throws IndexOutOfBoundsException. In both cases
                        // the catch loads the default banner.
                        RequestCreator imageRequest = Picasso.with(SearchActivity.this).load((String) club.getImages().get(0));
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.into(holder.coverImage);
                    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                        RequestCreator imageRequest = Picasso.with(SearchActivity.this).load(R.drawable.banner_default);
                        imageRequest.fit();
                        imageRequest.into(holder.coverImage);
                    }
                    // The badge is hidden for every club row drawn here.
                    holder.badgeImage.setVisibility(View.GONE);

                    holder.titleText.setText(club.getTitle());
                    holder.clubLayout.setTag(club.getRelationId());

                    holder.clubLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
                case 1:

                    Post post = (Post) resultList.get(position);
                    // Only the first TEXT block becomes the title. Every IMAGE block is collected,
                    // in order, for the strip.
                    ArrayList imageList = new ArrayList();
                    String postTitle = null;
                    for (Content c : post.getContents()) {
                        switch (c.getType()) {
                            case "TEXT":
                                if (postTitle == null)
                                    postTitle = c.getContent();
                                break;
                            case "IMAGE":
                                imageList.add(c.getContent());
                                break;
                        }
                    }
                    // The title is set only when a TEXT block was found. Its text may carry HTML,
                    // which fromHtml turns into styled text.
                    if (postTitle != null) {
                        // API 24 and above use the fromHtml overload with a flag. Older versions
                        // have only the one-argument form.
                        if (Build.VERSION.SDK_INT >= 24) {
                            holder.postTitleText.setText(Html.fromHtml(postTitle, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            holder.postTitleText.setText(Html.fromHtml(postTitle));
                        }
                    }

                    if (imageList.size() == 0) {
                        holder.imageStripContainer.setVisibility(View.GONE);
                    } else {
                        holder.imageStripContainer.setVisibility(View.VISIBLE);
                        // Old image views are removed first, because the holder may come from a
                        // different post.
                        holder.imageStrip.removeAllViews();
                        // The count shows the full total only when the images outnumber the three
                        // slots. Example: 5 images show the first three plus "5", while 3 or fewer
                        // hide the count.
                        if (imageList.size() > 3) {
                            holder.imageCountText.setVisibility(View.VISIBLE);
                            holder.imageCountText.setText(imageList.size() + "");
                        } else {
                            holder.imageCountText.setVisibility(View.GONE);
                        }
                        // Three weighted slots are always added, so each image gets an equal
                        // width. Slots past the last image stay blank: with 2 images, slots 0 and
                        // 1 load and slot 2 is empty.
                        for (int i = 0; i < 3; i++) {
                            ImageView image = new ImageView(SearchActivity.this);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                            // Each slot gets 5 dp of margin on both sides, converted to pixels.
                            int dp5 = DisplayUtils.dpToPx(5, BaseApp.getContext());
                            param.setMargins(dp5, 0, dp5, 0);
                            holder.imageStrip.addView(image, param);
                            if (i >= imageList.size())
                                continue;
                            try {
                                RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load((String) imageList.get(i));
                                imageRequest.fit();
                                imageRequest.centerCrop();
                                imageRequest.into(image);
                            } catch (IllegalArgumentException e) {
                                RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.banner_default);
                                imageRequest.fit();
                                imageRequest.centerCrop();
                                imageRequest.into(image);
                            }
                        }
                    }
                    holder.postNicknameText.setText("来自：" + post.getNickname());
                    holder.postCommentText.setText("评论" + post.getCommentCount());
                    holder.postLikeText.setText("收藏" + post.getLikeCount());
                    if (post.isLight())
                        holder.lightBadge.setVisibility(View.VISIBLE);
                    else
                        holder.lightBadge.setVisibility(View.GONE);
                    if (post.isTop())
                        holder.topBadge.setVisibility(View.VISIBLE);
                    else
                        holder.topBadge.setVisibility(View.GONE);
                    // The post id is kept in the view's tag. The listener reads it at click time
                    // and sends it as "postId" to PostDetailActivity.
                    holder.contentLayout.setTag(post.getPostId());
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int postId = (int) v.getTag();
                            Intent intent = new Intent(SearchActivity.this, PostDetailActivity.class);
                            intent.putExtra("postId", postId);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:

                    Post article = (Post) resultList.get(position);
                    // Article blocks are matched by their type. A later block of the same type
                    // overwrites an earlier one, so the last COVER, SUMMARY and TITLE win.
                    for (Content c : article.getContents()) {
                        switch (c.getType()) {
                            case "COVER":
                                try {
                                    RequestCreator imageRequest = Picasso.with(SearchActivity.this).load(c.getContent());
                                    // A resize with height 0 sets the width to 120 dp and lets
                                    // Picasso keep the image's aspect ratio.
                                    imageRequest.resize(DisplayUtils.dpToPx(120, BaseApp.getContext()), 0);
                                    imageRequest.into(holder.postCover);
                                } catch (IllegalArgumentException e) {
                                    RequestCreator imageRequest = Picasso.with(SearchActivity.this).load(R.drawable.banner_default);
                                    imageRequest.resize(DisplayUtils.dpToPx(120, BaseApp.getContext()), 0);
                                    imageRequest.into(holder.postCover);
                                }
                                break;
                            case "SUMMARY":
                                if (Build.VERSION.SDK_INT >= 24) {
                                    holder.postSummaryText.setText(Html.fromHtml(c.getContent(), Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    holder.postSummaryText.setText(Html.fromHtml(c.getContent()));
                                }
                                break;
                            case "TITLE":
                                // The TITLE block is set as plain text, while SUMMARY goes through
                                // fromHtml.
                                holder.postTitleText.setText(c.getContent());
                                break;
                        }
                    }
                    holder.postNicknameText.setText("来自：" + article.getNickname());
                    holder.postCommentText.setText("评论" + article.getCommentCount());
                    holder.postLikeText.setText("收藏" + article.getLikeCount());
                    if (article.isLight())
                        holder.lightBadge.setVisibility(View.VISIBLE);
                    else
                        holder.lightBadge.setVisibility(View.GONE);
                    if (article.isTop())
                        holder.topBadge.setVisibility(View.VISIBLE);
                    else
                        holder.topBadge.setVisibility(View.GONE);
                    holder.contentLayout.setTag(article.getPostId());
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int postId = (int) v.getTag();
                            Intent intent = new Intent(SearchActivity.this, PostDetailActivity.class);
                            intent.putExtra("postId", postId);
                            startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    final Event event = (Event) resultList.get(position);
                    BrandListUtils.showTags(SearchActivity.this, holder.tagContainer, event.getTags(), true);
                    // The state line follows a fixed priority: ended first; then an empty event,
                    // which hides the text but keeps its space; then sold out; and otherwise the
                    // sign-up count. Example: with 12 members, it shows 12 followed by the sign-up
                    // label. The constant is on the left of equals, so a null state just fails the
                    // test.
                    if ("END".equals(event.getState())) {
                        holder.eventStateText.setVisibility(View.VISIBLE);
                        holder.eventStateText.setText("已结束");
                    } else if (event.isEmpty()) {
                        holder.eventStateText.setVisibility(View.INVISIBLE);
                    } else if (event.isSoldOut()) {
                        holder.eventStateText.setVisibility(View.VISIBLE);
                        holder.eventStateText.setText("已报满");
                    } else {
                        holder.eventStateText.setVisibility(View.VISIBLE);
                        holder.eventStateText.setText(event.getMemberCount() + "人已报名");
                    }
                    holder.eventClubNameText.setText(event.getClubName());
                    // DateUtil.formatRange builds the time label from the start and end values.
                    holder.eventTimeText.setText("时间：" + DateUtil.formatRange(event.getStartAt(), event.getEndAt()));
                    // Both the address object and its text are checked for null. A missing address
                    // clears the line, so a recycled row does not show an old place.
                    if (event.getAddress() != null && event.getAddress().getAddress() != null)
                        holder.eventAddressText.setText("地点：" + event.getAddress().getAddress());
                    else
                        holder.eventAddressText.setText("");
                    holder.eventNameText.setText(event.getName());
                    // The cover and the club logo share one try block. If the cover path is
                    // rejected, the logo is never tried and both get defaults. If only the logo is
                    // rejected, the cover is loaded again with the default banner as well.
                    try {
                        RequestCreator imageRequest1 = Picasso.with(BaseApp.getContext()).load(event.getCover());
                        imageRequest1.resize(DisplayUtils.dpToPx(100, BaseApp.getContext()), 0);
                        imageRequest1.into(holder.eventCover);
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(event.getClubLogo());
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.into(holder.clubLogo);
                    } catch (IllegalArgumentException e) {
                        RequestCreator imageRequest1 = Picasso.with(BaseApp.getContext()).load(R.drawable.banner_default);
                        imageRequest1.resize(DisplayUtils.dpToPx(100, BaseApp.getContext()), 0);
                        imageRequest1.into(holder.eventCover);
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.club_logo_default);
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.into(holder.clubLogo);
                    }
                    // A single Club, built from the event's club name and id, backs both the logo
                    // and the club name. Each click passes it as "club" to ClubDetailActivity.
                    final Club club0 = new Club(event.getClubName(), event.getClubId());
                    holder.clubLogo.setTag(club0);
                    holder.clubLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(SearchActivity.this, ClubDetailActivity.class);
                            intent.putExtra("club", (Club) v.getTag());
                            startActivity(intent);
                        }
                    });
                    holder.eventClubNameText.setTag(club0);
                    holder.eventClubNameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(SearchActivity.this, ClubDetailActivity.class);
                            intent.putExtra("club", (Club) v.getTag());
                            startActivity(intent);
                        }
                    });
                    // The event id is stored in the tag and read back as an int for
                    // EventDetailNeoActivity.
                    holder.eventLayout.setTag(event.getEventId());
                    holder.eventLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SearchActivity.this, EventDetailNeoActivity.class);
                            intent.putExtra("eventId", (int) v.getTag());
                            startActivity(intent);
                        }
                    });

                    break;
                case 4:
                    UserInfo user = (UserInfo) resultList.get(position);
                    try {
                        RequestCreator imageRequest = Picasso.with(SearchActivity.this).load(user.getAvatar());
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.into(holder.avatarView);
                    } catch (IllegalArgumentException e) {
                        RequestCreator imageRequest = Picasso.with(SearchActivity.this).load(R.drawable.club_logo_default);
                        imageRequest.fit();
                        imageRequest.into(holder.avatarView);
                    }
                    // A switch on a null String throws NullPointerException. A missing identity
                    // therefore becomes "" and takes the default branch.
                    String identity = user.getIdentity() == null ? "" : user.getIdentity();
                    switch (identity) {
                        case "SUPER":
                            holder.avatarView.setBadge(CircleImageViewWithBadge.BadgeType.SUPER);
                            break;
                        case "MEDIA":
                            holder.avatarView.setBadge(CircleImageViewWithBadge.BadgeType.MEDIA);
                            break;
                        default:
                            // Setting the badge to null clears any badge left over from a recycled
                            // row.
                            holder.avatarView.setBadge(null);
                    }
                    holder.nameText.setText(user.getNickname());
                    holder.actionButton.setTag(user);
                    // The member-state button is hidden with INVISIBLE, so it still takes its
                    // space in the row layout.
                    holder.actionButton.setVisibility(View.INVISIBLE);
                    holder.contentLayout.setTag(user.getUserId());
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The user id comes from the tag. AppUtils.getUserDetailIntent decides
                            // which screen opens for that id.
                            int userId = (int) v.getTag();
                            Intent intent = null;

                            intent = AppUtils.getUserDetailIntent(userId, SearchActivity.this);

                            startActivity(intent);
                        }
                    });
                    break;
                case 5:
                    Equip equip = (Equip) resultList.get(position);
                    holder.equipNameText.setText(equip.getNickname());
                    try {
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(equip.getAvatar());
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.into(holder.equipAvatar);
                    } catch (IllegalArgumentException e) {
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.club_logo_default);
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.into(holder.equipAvatar);
                    }
                    // Up to four name/value pairs fill fixed slots: the main columns first, then
                    // columns_other until all four slots are used. Example: 2 columns and 3 others
                    // put the columns in slots 0 and 1 and the first two others in slots 2 and 3.
                    // The third other is skipped once i reaches 4.
                    TextView columnNames[] = {holder.equipKeyA, holder.equipKeyB, holder.equipKeyC, holder.equipKeyD};
                    TextView columnValues[] = {holder.equipValueA, holder.equipValueB, holder.equipValueC, holder.equipValueD};
                    int i = 0;
                    for(Equip.EquipColumn col:equip.getColumns()){
                        columnNames[i].setText(col.getName());
                        columnValues[i].setText(col.getValue());
                        if(i < 4)
                            i++;
                    }
                    for(Equip.EquipColumn col:equip.getColumns_other()){
                        if(i==4)
                            break;
                        columnNames[i].setText(col.getName());
                        columnValues[i].setText(col.getValue());
                        if(i<4)
                            i++;
                    }
                    // Four weighted slots with 2 dp margins are rebuilt each time. The first
                    // images fill them in order, and any image after the fourth is not shown.
                    holder.equipImageStrip.removeAllViews();
                    for(i=0; i<4; i++){
                        ImageView image = new ImageView(SearchActivity.this);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1f);
                        int dp2 = DisplayUtils.dpToPx(2,BaseApp.getContext());
                        param.setMargins(dp2,0,dp2,0);

                        holder.equipImageStrip.addView(image, param);
                        if(i >= equip.getImages().size())
                            continue;
                        try {
                            RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(((Equip.EquipImage) equip.getImages().get(i)).getUrl());
                            imageRequest.fit();
                            imageRequest.centerCrop();
                            imageRequest.into(image);
                        } catch (IllegalArgumentException e) {
                            RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.banner_default);
                            imageRequest.fit();
                            imageRequest.centerCrop();
                            imageRequest.into(image);
                        }
                    }
                    // The whole Equip is kept in the tag. Its click sends equipId and background
                    // to EquipMainActivity.
                    holder.contentLayout.setTag(equip);
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Equip equip = (Equip)v.getTag();
                            Intent intent = new Intent(SearchActivity.this, EquipMainActivity.class);
                            intent.putExtra("equipId", equip.getEquipId());
                            intent.putExtra("background", equip.getBackground());
                            startActivity(intent);
                        }
                    });
                    break;
                case 6:
                    // A section row shows its string in the dim color, with a more button whose
                    // tag holds the same text.
                    holder.sectionTitle.setText((String)resultList.get(position));
                    holder.sectionTitle.setTextColor(getResources().getColor(R.color.cLightLight));
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.moreButton.setTag((String)resultList.get(position));
                    holder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = (String)v.getTag();
                            Intent intent = new Intent(SearchActivity.this, CommonRecyclerActivity.class);
                            Bundle bundle = null;
                            // Only titles that contain the more-topics or more-tags label open
                            // CommonRecyclerActivity. The bundle names the item class by its
                            // simple name and carries the stored keyword, and topics also pass
                            // "method" = "search". Any other title returns without opening
                            // anything.
                            if(name.contains("更多专题")){
                                intent.putExtra("title", "更多专题");
                                bundle = new Bundle();
                                bundle.putString("class", Topic.class.getSimpleName());
                                bundle.putString("method", "search");
                                bundle.putString("keyword", keyword);

                            }else if(name.contains("更多标签")){
                                intent.putExtra("title", "更多标签");
                                bundle = new Bundle();
                                bundle.putString("name", keyword);
                                bundle.putString("class", Tag.class.getSimpleName());
                            }else{
                                return;
                            }
                            intent.putExtra("params", bundle);
                            startActivity(intent);
                        }
                    });
                    break;
                case 7:
                    final Topic.Content topic = (Topic.Content) resultList.get(position);
                    // Topic names are prefixed with "@". The whole Topic.Content goes into the
                    // tag, so the click can read its id.
                    holder.topicNameText.setText("@" + topic.getName());
                    holder.topicInfoText.setText(topic.getInformation());
                    BrandListUtils.showTags(SearchActivity.this, holder.tagContainer, topic.getTags(), true);
                    holder.contentLayout.setTag(topic);
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Topic.Content topic = (Topic.Content) v.getTag();
                            Intent intent = new Intent(SearchActivity.this, TopicDetailActivity.class);
                            intent.putExtra("topicId", topic.getId());
                            startActivity(intent);
                        }
                    });
                    break;
                case 8:
                    final Tag tag = (Tag)resultList.get(position);
                    // Tag names are prefixed with "#". The click passes both the tag id and the
                    // name to TagDetailListActivity.
                    holder.tagNameText.setText("#" + tag.getName());
                    holder.contentLayout.setTag(tag);
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tag tag = (Tag)v.getTag();
                            Intent intent = new Intent(SearchActivity.this, TagDetailListActivity.class);
                            intent.putExtra("tagId", tag.getTagId());
                            intent.putExtra("tagName", tag.getName());
                            startActivity(intent);
                        }
                    });
                    break;
                case 9:
                    Post video = (Post)resultList.get(position);
                    String videoTitle = "";
                    String cover = "";
                    // A video row takes the first TEXT block as its title and the "cover" field of
                    // the first VIDEO block's extra JSON. Malformed JSON, or JSON without "cover",
                    // throws JSONException. The exception is printed and that block is skipped.
                    for (Content c : video.getContents()) {
                        switch (c.getType()) {
                            case "TEXT":
                                if (videoTitle.equals(""))
                                    videoTitle = c.getContent();
                                break;
                            case "VIDEO":
                                try {
                                    JSONObject extra = new JSONObject(c.getExtra());
                                    if (cover.equals(""))
                                        cover = extra.getString("cover");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                    // An empty title goes through fromHtml as well and yields empty text.
                    if (Build.VERSION.SDK_INT >= 24) {
                        holder.postTitleText.setText(Html.fromHtml(videoTitle, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        holder.postTitleText.setText(Html.fromHtml(videoTitle));
                    }
                    // When no cover was found, the path stays "". Picasso's
                    // IllegalArgumentException then selects the default banner.
                    try {
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(cover);
                        imageRequest.resize(DisplayUtils.dpToPx(120, BaseApp.getContext()), 0);
                        imageRequest.into(holder.postCover);
                    } catch (IllegalArgumentException e) {
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.banner_default);
                        imageRequest.resize(DisplayUtils.dpToPx(120, BaseApp.getContext()), 0);
                        imageRequest.into(holder.postCover);
                    }

                    holder.postNicknameText.setText("来自：" + video.getNickname());
                    holder.postCommentText.setText("评论" + video.getCommentCount());
                    holder.postLikeText.setText("收藏" + video.getLikeCount());
                    if (video.isLight())
                        holder.lightBadge.setVisibility(View.VISIBLE);
                    else
                        holder.lightBadge.setVisibility(View.GONE);
                    if (video.isTop())
                        holder.topBadge.setVisibility(View.VISIBLE);
                    else
                        holder.topBadge.setVisibility(View.GONE);
                    holder.contentLayout.setTag(video.getPostId());
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int postId = (int) v.getTag();
                            Intent intent = new Intent(SearchActivity.this, PostDetailActivity.class);
                            intent.putExtra("postId", postId);
                            startActivity(intent);
                        }
                    });
                    break;
                default:

            }
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            View view = null;
            // Picks a layout per view type: -1 uses the header layout, and 2 and 9 share the
            // article layout. Any unknown type falls back to the club layout.
            switch (type){
                case -1:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_header, viewGroup, false);
                    break;
                case 0:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_club, viewGroup, false);
                    break;
                case 1:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_post, viewGroup, false);
                    break;
                case 2:
                case 9:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_article, viewGroup, false);
                    break;
                case 3:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_event, viewGroup, false);
                    break;
                case 4:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_center_member, viewGroup, false);
                    break;
                case 5:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_equip, viewGroup, false);
                    break;
                case 6:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_section, viewGroup, false);
                    break;
                case 7:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_topic, viewGroup, false);
                    break;
                case 8:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_tag, viewGroup, false);
                    break;
                default:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_club, viewGroup, false);
            }
            return new ItemHolder(view);
        }
    }

    /**
     * Holder for FeedAdapter over the same layouts as ItemHolder. In the event layout, the address
     * view is held as eventIntroText, because feed rows put the introduction there.
     */
    class FeedHolder extends RecyclerView.ViewHolder {
        //Club
        ImageView coverImage;
        TextView titleText;
        ViewGroup clubLayout;
        ImageView badgeImage;
        TextView tagImage;

        //Section
        TextView sectionTitle;
        ImageView moreButton;

        //Article
        TextView postTitleText;
        TextView postSummaryText;

        //Article & Post
        ImageView postCover;
        TextView postLikeText;
        TextView postCommentText;
        TextView postNicknameText;
        ImageView lightBadge;
        LinearLayout imageStrip;
        ImageView topBadge;

        TextView imageCountText;
        ViewGroup contentLayout;
        RelativeLayout imageStripContainer;

        //user
        CircleImageViewWithBadge avatarView;
        TextView nameText;
        Button actionButton;

        //event
        ImageView eventCover;
        TextView eventNameText;
        TextView eventIntroText;
        TextView eventStateText;

        TagContainerLayout tagContainer;
        ViewGroup eventLayout;

        //equip
        ImageView equipAvatar;
        TextView equipNameText;
        TextView columnName1, columnName2, columnName3, columnName4;
        TextView columnValue1, columnValue2, columnValue3, columnValue4;
        LinearLayout equipImageStrip;

        //topic
        TextView topicNameText;
        TextView topicInfoText;

        //tag
        TextView tagNameText;

        FeedHolder(View v) {
            super(v);

            //club
            coverImage = (ImageView) v.findViewById(R.id.coverImage);
            titleText = (TextView) v.findViewById(R.id.clubTitleText);
            TextView introText = (TextView) v.findViewById(R.id.clubIntroText);
            clubLayout = (ViewGroup) v.findViewById(R.id.clubLayout);
            badgeImage = (ImageView) v.findViewById(R.id.badgeImage);
            tagImage = (TextView) v.findViewById(R.id.tagImage);

            //user
            avatarView = (CircleImageViewWithBadge) v.findViewById(R.id.avatarView);
            nameText = (TextView) v.findViewById(R.id.nameTextView);
            actionButton = (Button) v.findViewById(R.id.memberStateButton);
            contentLayout = (ViewGroup) v.findViewById(R.id.contentLayout);

            //section
            sectionTitle = (TextView) v.findViewById(R.id.sectionTitle);
            moreButton = (ImageView) v.findViewById(R.id.moreButton);

            tagContainer = (TagContainerLayout) v.findViewById(R.id.tagContainer);

            //topic
            topicNameText = (TextView)v.findViewById(R.id.topicNameText);
            topicInfoText = (TextView)v.findViewById(R.id.topicInfoText);

            //tag
            tagNameText = (TextView)v.findViewById(R.id.tagNameText);

            //event
            eventCover = (ImageView) v.findViewById(R.id.eventCover);
            ImageView clubLogo = (ImageView) v.findViewById(R.id.clubLogo);
            eventNameText = (TextView) v.findViewById(R.id.eventNameText);
            eventIntroText = (TextView) v.findViewById(R.id.eventAddressText);
            TextView eventTimeText = (TextView) v.findViewById(R.id.eventTimeText);
            TextView eventClubNameText = (TextView) v.findViewById(R.id.clubNameText);
            eventStateText = (TextView) v.findViewById(R.id.memberCountText);
            ViewGroup eventInfoLayout = (ViewGroup) v.findViewById(R.id.eventInfoLayout);
            eventLayout = (ViewGroup) v.findViewById(R.id.eventLayout);

            //post & article
            postCover = (ImageView) v.findViewById(R.id.postCover);
            topBadge = (ImageView) v.findViewById(R.id.topBadge);
            lightBadge = (ImageView) v.findViewById(R.id.lightBadge);
            postTitleText = (TextView) v.findViewById(R.id.postTitleText);
            postSummaryText = (TextView) v.findViewById(R.id.postSummaryText);
            postNicknameText = (TextView) v.findViewById(R.id.postUserNameText);
            postCommentText = (TextView) v.findViewById(R.id.commentCountText);
            postLikeText = (TextView) v.findViewById(R.id.likeCountText);
            imageStrip = (LinearLayout) v.findViewById(R.id.imageStrip);
            imageStripContainer = (RelativeLayout) v.findViewById(R.id.imageStripContainer);
            imageCountText = (TextView) v.findViewById(R.id.imageCount);

            //equip
            equipAvatar = (ImageView) v.findViewById(R.id.avatarImage);
            equipNameText = (TextView) v.findViewById(R.id.nameText);
            columnName1 = (TextView) v.findViewById(R.id.text_key1);
            columnName2 = (TextView) v.findViewById(R.id.text_key2);
            columnName3 = (TextView) v.findViewById(R.id.text_key3);
            columnName4 = (TextView) v.findViewById(R.id.text_key4);

            columnValue1 = (TextView) v.findViewById(R.id.text_value1);
            columnValue2 = (TextView) v.findViewById(R.id.text_value2);
            columnValue3 = (TextView) v.findViewById(R.id.text_value3);
            columnValue4 = (TextView) v.findViewById(R.id.text_value4);
            equipImageStrip = (LinearLayout)v.findViewById(R.id.equipImageStrip);
        }
    }

    /**
     * Draws feedList, the single-type reply. Its rows are Tag, Equip or FeedVOList objects. For
     * FeedVOList rows, the shared fields (title, introduction, images, relationId, nested user
     * info) take the place of the per-class getters that ItemAdapter uses.
     */
    class FeedAdapter extends RecyclerView.Adapter<FeedHolder> {

        @Override
        public int getItemViewType(int position) {
            // Tag and Equip rows come from their own searches. Every other row is read as a
            // FeedVOList, and its type comes from feedType: CLUB is 0, USER is 4, POST is 2 (the
            // feed carries title, introduction and images, not the content blocks of type 1),
            // ACTIVITY is 3, TOPIC is 7, and anything else is 6, a blank section row. The numbers
            // match ItemAdapter's, so both adapters get the same layouts for the same kind of row.
            if (feedList.get(position) instanceof Tag)
                return 8;
            if (feedList.get(position) instanceof Equip)
                return 5;
            FeedVOList feed = (FeedVOList)feedList.get(position);
            switch (feed.getFeedType()){
                case "CLUB":
                    return 0;
                case "USER":
                    return 4;
                case "POST":
                    return 2;
                case "ACTIVITY":
                    return 3;
                case "TOPIC":
                    return 7;
                default:
                    return 6;
            }
        }

        public FeedAdapter() {

        }

        @Override
        public int getItemCount() {
            // Reports zero rows until a first reply creates feedList.
            return feedList==null?0:feedList.size();
        }

        @Override
        public void onBindViewHolder(FeedHolder holder, int position) {
            // The view type chooses the cast for each row. Tag and Equip rows are bound from their
            // own classes, and every other row from FeedVOList.
            switch (getItemViewType(position)){
                case 0:
                    FeedVOList club = (FeedVOList)feedList.get(position);
                    try {
                        // The first feed image is the cover. An empty list or an empty path falls
                        // back to the default banner.
                        RequestCreator imageRequest = Picasso.with(SearchActivity.this).load((String) club.getImages().get(0));
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.into(holder.coverImage);
                    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                        RequestCreator imageRequest = Picasso.with(SearchActivity.this).load(R.drawable.banner_default);
                        imageRequest.fit();
                        imageRequest.into(holder.coverImage);
                    }
                    holder.badgeImage.setVisibility(View.GONE);
                    // Club rows in this list hide the badge and show the tag image.
                    holder.tagImage.setVisibility(View.VISIBLE);
                    holder.titleText.setText(club.getTitle());
                    // The whole FeedVOList is stored in the tag. The click turns its title and
                    // relationId into the Club that ClubDetailActivity reads under "club", as
                    // ItemAdapter's event rows pass it.
                    holder.clubLayout.setTag(club);

                    holder.clubLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FeedVOList clubVO = (FeedVOList)v.getTag();
                            Intent intent = new Intent(SearchActivity.this, ClubDetailActivity.class);
                            Club club = new Club(clubVO.getTitle(), clubVO.getRelationId());
                            intent.putExtra("club", club);
                            startActivity(intent);
                        }
                    });
                    break;
                case 1:

                    Post post = (Post)feedList.get(position);
                    ArrayList imageList = new ArrayList();
                    String postTitle = null;
                    for (Content c : post.getContents()) {
                        switch (c.getType()) {
                            case "TEXT":
                                if (postTitle == null)
                                    postTitle = c.getContent();
                                break;
                            case "IMAGE":
                                imageList.add(c.getContent());
                                break;
                        }
                    }
                    if (postTitle != null) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            holder.postTitleText.setText(Html.fromHtml(postTitle, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            holder.postTitleText.setText(Html.fromHtml(postTitle));
                        }
                    }

                    if (imageList.size() == 0) {
                        holder.imageStripContainer.setVisibility(View.GONE);
                    } else {
                        holder.imageStripContainer.setVisibility(View.VISIBLE);
                        holder.imageStrip.removeAllViews();
                        if (imageList.size() > 3) {
                            holder.imageCountText.setVisibility(View.VISIBLE);
                            holder.imageCountText.setText(imageList.size() + "");
                        } else {
                            holder.imageCountText.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < 3; i++) {
                            ImageView image = new ImageView(SearchActivity.this);
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                            int dp5 = DisplayUtils.dpToPx(5, BaseApp.getContext());
                            param.setMargins(dp5, 0, dp5, 0);
                            holder.imageStrip.addView(image, param);
                            if (i >= imageList.size())
                                continue;
                            try {
                                RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load((String) imageList.get(i));
                                imageRequest.fit();
                                imageRequest.centerCrop();
                                imageRequest.into(image);
                            } catch (IllegalArgumentException e) {
                                RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.banner_default);
                                imageRequest.fit();
                                imageRequest.centerCrop();
                                imageRequest.into(image);
                            }
                        }
                    }
                    holder.postNicknameText.setText("来自：" + post.getNickname());
                    holder.postCommentText.setText("评论" + post.getCommentCount());
                    holder.postLikeText.setText("收藏" + post.getLikeCount());
                    if (post.isLight())
                        holder.lightBadge.setVisibility(View.VISIBLE);
                    else
                        holder.lightBadge.setVisibility(View.GONE);
                    if (post.isTop())
                        holder.topBadge.setVisibility(View.VISIBLE);
                    else
                        holder.topBadge.setVisibility(View.GONE);
                    holder.contentLayout.setTag(post.getPostId());
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int postId = (int) v.getTag();
                            Intent intent = new Intent(SearchActivity.this, PostDetailActivity.class);
                            intent.putExtra("postId", postId);
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    // The article cover is the feed's first image, resized to 120 dp wide with
                    // height 0, so that Picasso keeps the aspect ratio. No images or an empty path
                    // give the default banner.
                    FeedVOList article = (FeedVOList)feedList.get(position);
                    try {
                        RequestCreator imageRequest = Picasso.with(SearchActivity.this).load((String) article.getImages().get(0));
                        imageRequest.resize(DisplayUtils.dpToPx(120, BaseApp.getContext()), 0);
                        imageRequest.into(holder.postCover);
                    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                        RequestCreator imageRequest = Picasso.with(SearchActivity.this).load(R.drawable.banner_default);
                        imageRequest.resize(DisplayUtils.dpToPx(120, BaseApp.getContext()), 0);
                        imageRequest.into(holder.postCover);
                    }

                    holder.postSummaryText.setText(article.getIntroduction());
                    holder.postTitleText.setText(article.getTitle());
                    // The author name comes from getListUserInfo. User rows below use getUserInfo
                    // instead.
                    holder.postNicknameText.setText("来自：" + article.getListUserInfo().getUserName());
                    // In this row, the comment slot shows the share count and the like slot shows
                    // the collection count, both read from getLikeNumberVO.
                    holder.postCommentText.setText("分享" + article.getLikeNumberVO().getShareNumber());
                    holder.postLikeText.setText("收藏" + article.getLikeNumberVO().getCollectionNumber());
                    // relationId serves as the post id that PostDetailActivity receives under
                    // "postId".
                    holder.contentLayout.setTag(article.getRelationId());
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int postId = (int) v.getTag();
                            Intent intent = new Intent(SearchActivity.this, PostDetailActivity.class);
                            intent.putExtra("postId", postId);
                            startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    FeedVOList event = (FeedVOList)feedList.get(position);

                    // Feed events carry no state to show, so the state line is hidden. The address
                    // view shows the introduction instead.
                    holder.eventStateText.setVisibility(View.INVISIBLE);
                    holder.eventIntroText.setText(event.getIntroduction());
                    holder.eventNameText.setText(event.getTitle());
                    try {
                        RequestCreator imageRequest1 = Picasso.with(BaseApp.getContext()).load((String) event.getImages().get(0));
                        imageRequest1.resize(DisplayUtils.dpToPx(100, BaseApp.getContext()), 0);
                        imageRequest1.into(holder.eventCover);
                    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                        RequestCreator imageRequest1 = Picasso.with(BaseApp.getContext()).load(R.drawable.banner_default);
                        imageRequest1.resize(DisplayUtils.dpToPx(100, BaseApp.getContext()), 0);
                        imageRequest1.into(holder.eventCover);
                    }
                    // relationId is stored as the event id and sent as "eventId" to
                    // EventDetailNeoActivity.
                    holder.eventLayout.setTag(event.getRelationId());
                    holder.eventLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SearchActivity.this, EventDetailNeoActivity.class);
                            intent.putExtra("eventId", (int) v.getTag());
                            startActivity(intent);
                        }
                    });

                    break;
                case 4:
                    FeedVOList user = (FeedVOList)feedList.get(position);
                    try {
                        // All user fields in this row are read through the nested getUserInfo
                        // object.
                        RequestCreator imageRequest = Picasso.with(SearchActivity.this).load(user.getUserInfo().getUserLogo());
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.into(holder.avatarView);
                    } catch (IllegalArgumentException e) {
                        RequestCreator imageRequest = Picasso.with(SearchActivity.this).load(R.drawable.club_logo_default);
                        imageRequest.fit();
                        imageRequest.into(holder.avatarView);
                    }
                    // A null identity becomes "" so that the String switch does not throw, and it
                    // then takes the default branch, which clears the badge.
                    String identity = user.getUserInfo().getUserIdentity() == null ? "" : user.getUserInfo().getUserIdentity();
                    switch (identity) {
                        case "SUPER":
                            holder.avatarView.setBadge(CircleImageViewWithBadge.BadgeType.SUPER);
                            break;
                        case "MEDIA":
                            holder.avatarView.setBadge(CircleImageViewWithBadge.BadgeType.MEDIA);
                            break;
                        default:
                            holder.avatarView.setBadge(null);
                    }
                    holder.nameText.setText(user.getUserInfo().getUserName());
                    holder.actionButton.setTag(user);

                    holder.actionButton.setVisibility(View.INVISIBLE);
                    // The tag holds the nested user id, which is read back as an int on click.
                    holder.contentLayout.setTag(user.getUserInfo().getUserId());
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int userId = (int) v.getTag();
                            Intent intent = null;

                            intent = AppUtils.getUserDetailIntent(userId, SearchActivity.this);

                            startActivity(intent);
                        }
                    });
                    break;
                case 5:
                    Equip equip = (Equip) feedList.get(position);
                    holder.equipNameText.setText(equip.getNickname());
                    try {
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(equip.getAvatar());
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.into(holder.equipAvatar);
                    } catch (IllegalArgumentException e) {
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.club_logo_default);
                        imageRequest.fit();
                        imageRequest.centerCrop();
                        imageRequest.into(holder.equipAvatar);
                    }
                    // Uses the same four-slot fill as ItemAdapter's equip rows: main columns
                    // first, then columns_other until i reaches 4.
                    TextView columnNames[] = {holder.columnName1, holder.columnName2, holder.columnName3, holder.columnName4};
                    TextView columnValues[] = {holder.columnValue1, holder.columnValue2, holder.columnValue3, holder.columnValue4};
                    int i = 0;
                    for(Equip.EquipColumn col:equip.getColumns()){
                        columnNames[i].setText(col.getName());
                        columnValues[i].setText(col.getValue());
                        if(i < 4)
                            i++;
                    }
                    for(Equip.EquipColumn col:equip.getColumns_other()){
                        if(i==4)
                            break;
                        columnNames[i].setText(col.getName());
                        columnValues[i].setText(col.getValue());
                        if(i<4)
                            i++;
                    }
                    // Four weighted image slots are rebuilt from scratch on each bind. Slots past
                    // the equip's image count stay blank.
                    holder.equipImageStrip.removeAllViews();
                    for(i=0; i<4; i++){
                        ImageView image = new ImageView(SearchActivity.this);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1f);
                        int dp2 = DisplayUtils.dpToPx(2,BaseApp.getContext());
                        param.setMargins(dp2,0,dp2,0);

                        holder.equipImageStrip.addView(image, param);
                        if(i >= equip.getImages().size())
                            continue;
                        try {
                            RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(((Equip.EquipImage) equip.getImages().get(i)).getUrl());
                            imageRequest.fit();
                            imageRequest.centerCrop();
                            imageRequest.into(image);
                        } catch (IllegalArgumentException e) {
                            RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.banner_default);
                            imageRequest.fit();
                            imageRequest.centerCrop();
                            imageRequest.into(image);
                        }
                    }
                    holder.contentLayout.setTag(equip);
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Equip equip = (Equip)v.getTag();
                            Intent intent = new Intent(SearchActivity.this, EquipMainActivity.class);
                            intent.putExtra("equipId", equip.getEquipId());
                            intent.putExtra("background", equip.getBackground());
                            startActivity(intent);
                        }
                    });
                    break;

                case 6:
                    // A row of this type binds only when its item is a String. Any other item
                    // leaves the section layout as it was inflated.
                    if (!(feedList.get(position) instanceof String)) break;
                    holder.sectionTitle.setText((String)feedList.get(position));
                    holder.sectionTitle.setTextColor(getResources().getColor(R.color.cLightLight));
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.moreButton.setTag((String)feedList.get(position));
                    holder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = (String)v.getTag();
                            Intent intent = new Intent(SearchActivity.this, CommonRecyclerActivity.class);
                            Bundle bundle = null;
                            if(name.contains("更多专题")){
                                intent.putExtra("title", "更多专题");
                                bundle = new Bundle();
                                bundle.putString("class", Topic.class.getSimpleName());
                                bundle.putString("method", "search");
                                bundle.putString("keyword", keyword);

                            }else if(name.contains("更多标签")){
                                intent.putExtra("title", "更多标签");
                                bundle = new Bundle();
                                bundle.putString("name", keyword);
                                bundle.putString("class", Tag.class.getSimpleName());
                            }else{
                                return;
                            }
                            intent.putExtra("params", bundle);
                            startActivity(intent);
                        }
                    });
                    break;
                case 7:
                    final FeedVOList topic = (FeedVOList) feedList.get(position);
                    // Topic rows take the "@" name from the feed title and the info line from its
                    // introduction.
                    holder.topicNameText.setText("@" + topic.getTitle());
                    holder.topicInfoText.setText(topic.getIntroduction());
                    BrandListUtils.showTags(SearchActivity.this, holder.tagContainer, topic.getTags(), true);
                    holder.contentLayout.setTag(topic);
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            FeedVOList topic = (FeedVOList) v.getTag();
                            Intent intent = new Intent(SearchActivity.this, TopicDetailActivity.class);
                            // relationId is sent as the topic id, in place of the getId used by
                            // the grouped list.
                            intent.putExtra("topicId", topic.getRelationId());
                            startActivity(intent);
                        }
                    });
                    break;
                case 8:
                    final Tag tag = (Tag)feedList.get(position);
                    // Tag rows in feed mode are bound the same way as in the grouped list and open
                    // TagDetailListActivity with the tag's id and name.
                    holder.tagNameText.setText("#" + tag.getName());
                    holder.contentLayout.setTag(tag);
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tag tag = (Tag)v.getTag();
                            Intent intent = new Intent(SearchActivity.this, TagDetailListActivity.class);
                            intent.putExtra("tagId", tag.getTagId());
                            intent.putExtra("tagName", tag.getName());
                            startActivity(intent);
                        }
                    });
                    break;
                case 9:
                    Post video = (Post)feedList.get(position);
                    String videoTitle = "";
                    String cover = "";
                    for (Content c : video.getContents()) {
                        switch (c.getType()) {
                            case "TEXT":
                                if (videoTitle.equals(""))
                                    videoTitle = c.getContent();
                                break;
                            case "VIDEO":
                                try {
                                    JSONObject extra = new JSONObject(c.getExtra());
                                    if (cover.equals(""))
                                        cover = extra.getString("cover");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        holder.postTitleText.setText(Html.fromHtml(videoTitle, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        holder.postTitleText.setText(Html.fromHtml(videoTitle));
                    }
                    try {
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(cover);
                        imageRequest.resize(DisplayUtils.dpToPx(120, BaseApp.getContext()), 0);
                        imageRequest.into(holder.postCover);
                    } catch (IllegalArgumentException e) {
                        RequestCreator imageRequest = Picasso.with(BaseApp.getContext()).load(R.drawable.banner_default);
                        imageRequest.resize(DisplayUtils.dpToPx(120, BaseApp.getContext()), 0);
                        imageRequest.into(holder.postCover);
                    }

                    holder.postNicknameText.setText("来自：" + video.getNickname());
                    holder.postCommentText.setText("评论" + video.getCommentCount());
                    holder.postLikeText.setText("收藏" + video.getLikeCount());
                    if (video.isLight())
                        holder.lightBadge.setVisibility(View.VISIBLE);
                    else
                        holder.lightBadge.setVisibility(View.GONE);
                    if (video.isTop())
                        holder.topBadge.setVisibility(View.VISIBLE);
                    else
                        holder.topBadge.setVisibility(View.GONE);
                    holder.contentLayout.setTag(video.getPostId());
                    holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int postId = (int) v.getTag();
                            Intent intent = new Intent(SearchActivity.this, PostDetailActivity.class);
                            intent.putExtra("postId", postId);
                            startActivity(intent);
                        }
                    });
            }


        }

        @Override
        public FeedHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            View view = null;
            // Maps view types to the same layouts as ItemAdapter, with 2 and 9 sharing the article
            // layout. There is no header case, because FeedAdapter never returns -1. Unknown types
            // fall back to the club layout.
            switch (type){
                case 0:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_club, viewGroup, false);
                    break;
                case 1:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_post, viewGroup, false);
                    break;
                case 3:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_event, viewGroup, false);
                    break;
                case 4:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_center_member, viewGroup, false);
                    break;
                case 5:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_equip, viewGroup, false);
                    break;
                case 6:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_section, viewGroup, false);
                    break;
                case 7:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_topic, viewGroup, false);
                    break;
                case 8:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_tag, viewGroup, false);
                    break;
                case 9:
                case 2:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_article, viewGroup, false);
                    break;
                default:
                    view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.list_item_club, viewGroup, false);
            }
            return new FeedHolder(view);
        }
    }


    /**
     * Result types. The constant name is what the "type" extra must carry, because onCreate passes
     * it to valueOf. code is the string sent to searchAll. TOPIC, EQUIP and TAG have lower-case
     * codes. EQUIP and TAG never reach searchAll, because searchFeeds branches on them first.
     */
    private enum SearchType {
        CLUB("CLUB"), USER("USER"), TOPIC("topic"), ACTIVITY("ACTIVITY"), POST("POST"), EQUIP("equip"), TAG("tag");

        String code;
        private SearchType(String code){
            this.code = code;
        }
    }
}
