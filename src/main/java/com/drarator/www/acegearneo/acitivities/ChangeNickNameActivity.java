/*
 * Lets a signed-in user submit a new nickname. onCreate inflates the layout and binds the views.
 * Each press of the send button then either shows a prompt toast for empty input, or sends the
 * text through the current user's update request and hands the result to a NicknameCallback on the
 * main thread.
 */
package com.drarator.www.acegearneo.acitivities;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.beans.User;

public class ChangeNickNameActivity extends AppCompatActivity {

    @Bind(R.id.editNickname)
    EditText editName;

    Observable<User> updateRequest;

    @OnClick(R.id.buttonSendNickname)
    public void clickSentNickname(){
        // Only a zero-length string is rejected here, so input made only of spaces passes and is
        // sent.
        if(editName.getText().toString().isEmpty()) {
            BaseApp.showToast("请输入昵称");
        }
        else{
            updateRequest = BaseApp.authInfo.getCurrentUser()
                    .updateNickname(editName.getText().toString());
            // The request runs on the io scheduler and its result arrives on the main thread, so
            // the callback may touch views.
            updateRequest.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new NicknameCallback(this));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);
        ButterKnife.bind(this);
    }
}
