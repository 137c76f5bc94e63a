/*
 * Inflates the suggestion layout and, once the view exists, wires the tag container's taps and
 * starts one asynchronous request for popular keywords. When the reply has a body, its keywords
 * become the container's tags; a null body leaves the container as it was, and no tags are set
 * here otherwise.
 */
package com.drarator.www.acegearneo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.beansnew.PopularSearch;
import com.drarator.www.acegearneo.callbacks.ApiCallback;
import com.drarator.www.acegearneo.networkrefs.ApiClient2;
import com.drarator.www.acegearneo.views.TagContainerLayout;
import com.drarator.www.acegearneo.views.TagView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The suggestions the search screen opens with: the searches made most often, from the server.
 * A tap hands the keyword to the host activity, which implements SuggestListener.
 */
public class SearchSuggestFragment extends BaseFragment {
    /**
     * Found in onViewCreated before the request starts, because the response callback writes to
     * it.
     */
    TagContainerLayout popularTags;

    public interface SuggestListener {
        void onSuggestionSelected(String suggestion);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_suggest, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        popularTags = (TagContainerLayout) view.findViewById(R.id.popularTags);
        popularTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            // The host activity must implement SuggestListener, or this cast throws
            // ClassCastException on the first tap.
            @Override
            public void onTagClick(int position, String text) {
                ((SuggestListener) getActivity()).onSuggestionSelected(text);
            }

            // Long presses and cross taps do nothing.
            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
        // One request is sent for each view creation, so a recreated view asks again.
        ApiClient2.getService().popularSearch().enqueue(new ApiCallback<PopularSearch>() {
            @Override
            public void onResponse(Call<PopularSearch> call, Response<PopularSearch> response) {
                super.onResponse(call, response);
                if (response.body() != null)
                    popularTags.setTags(response.body().getKeywords());
            }
        });
    }
}
