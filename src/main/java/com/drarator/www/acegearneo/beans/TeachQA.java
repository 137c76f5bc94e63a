/*
 * Holds a question with its list of answer Content items, and is Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must keep the same order:
 * id, question, then the typed answer list.
 */
package com.drarator.www.acegearneo.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TeachQA implements Parcelable{

    int teachQAId;
    String question;
    ArrayList<Content> answer;

    public TeachQA() {
    }

    public ArrayList<Content> getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public int getTeachQAId() {
        return teachQAId;
    }

    public void setAnswer(ArrayList<Content> answer) {
        this.answer = answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTeachQAId(int teachQAId) {
        this.teachQAId = teachQAId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.teachQAId);
        dest.writeString(this.question);
        // writeTypedList accepts a null list, and createTypedArrayList then reads it back as null.
        dest.writeTypedList(this.answer);
    }

    protected TeachQA(Parcel in) {
        this.teachQAId = in.readInt();
        this.question = in.readString();
        this.answer = in.createTypedArrayList(Content.CREATOR);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<TeachQA> CREATOR = new Parcelable.Creator<TeachQA>() {
        @Override
        public TeachQA createFromParcel(Parcel source) {
            return new TeachQA(source);
        }

        @Override
        public TeachQA[] newArray(int size) {
            return new TeachQA[size];
        }
    };
}
