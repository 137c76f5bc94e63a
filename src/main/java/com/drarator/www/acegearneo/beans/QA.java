/*
 * QA holds one question and answer for an event: the question, its answer, the id of the user who
 * asked, the event id, and created and updated timestamps. It is plain fields with getters and
 * setters.
 */
package com.drarator.www.acegearneo.beans;

public class QA {

    /**
     * answer is null until it is set or filled, so callers must allow for a question with no
     * answer yet.
     */
    String answer;
    int askUserId;
    long createAt;
    int eventId;
    String question;
    long updateAt;

    public String getAnswer() {
        return answer;
    }

    public int getAskUserId() {
        return askUserId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getEventId() {
        return eventId;
    }

    public String getQuestion() {
        return question;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAskUserId(int askUserId) {
        this.askUserId = askUserId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
