/*
 * Holds one search keyword with its id and weight, and builds the request that fetches the keyword
 * list from the API service.
 */
package com.drarator.www.acegearneo.beans;

import com.drarator.www.acegearneo.api.ApiClient;
import com.drarator.www.acegearneo.base.BaseApp;

import rx.Observable;

import java.util.List;

public class Keyword {
    String keywordId;
    String word;
    /**
     * Stored as a String, so comparing weights as text would put "10" before "9".
     */
    String weight;

    public static Observable<List<Keyword>> listKeywords() {
        // Only the device id is sent; the caller subscribes and picks the threads.
        return ApiClient.getService().getKeywords(BaseApp.deviceId);
    }

    public Keyword() {
    }

    public Keyword(String keywordId, String word, String weight) {
        this.keywordId = keywordId;
        this.word = word;
        this.weight = weight;
    }

    public String getKeywordId() {
        return keywordId;
    }

    public String getWeight() {
        return weight;
    }

    public String getWord() {
        return word;
    }

    public void setKeywordId(String keywordId) {
        this.keywordId = keywordId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
