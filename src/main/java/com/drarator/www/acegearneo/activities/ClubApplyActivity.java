/*
 * Collects a claim form for the Club passed in the intent and submits it to the server. The fields
 * are club name, person in charge, phone, member count, area and introduction. bindViews routes
 * the submit and back views to onClick. Submit runs validateForm, which stops at the first blank
 * field with a toast, then parses the member count and sends claimClub with the club's id. A body
 * reporting success shows a toast and finishes; anything else shows a failure toast and keeps the
 * form open.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.DummiStringResponse;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.util.InputChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubApplyActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameInput;
    private EditText personNameInput;
    private EditText phoneInput;
    private EditText numberInput;
    private EditText introInput;
    private EditText areaInput;
    private TextView introTextView;
    private TextView submitButton;
    private ImageView backButton;

    /**
     * Read from the "club" parcelable extra in onCreate; only its id is used, when the claim is
     * sent.
     */
    Club club;

    /**
     * Must run after setContentView so the ids resolve. Only the submit and back views get
     * listeners.
     */
    private void bindViews() {
        nameInput = (EditText) findViewById(R.id.club_ed_name);
        personNameInput = (EditText) findViewById(R.id.club_ed_personname);
        phoneInput = (EditText) findViewById(R.id.club_ed_phone);
        numberInput = (EditText) findViewById(R.id.club_ed_number);
        areaInput = (EditText) findViewById(R.id.club_ed_area);
        introInput = (EditText) findViewById(R.id.club_ed_introduction);
        introTextView = (TextView) findViewById(R.id.club_tv_introduction);
        submitButton = (TextView) findViewById(R.id.club_tv_submit);
        submitButton.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.club_iv_back);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_apply);
        club = getIntent().getParcelableExtra("club");
        bindViews();
    }

    /**
     * Nothing is sent unless every field passes validateForm. The member count is parsed before
     * any request is built. Input such as "12a", or a number beyond the long range, throws
     * NumberFormatException, so no call is made and a toast asks for a valid count.
     */
    private void submitApply() {
        boolean isValid = validateForm();
        if (isValid) {
            long personNumber = 0;
            try {
                personNumber = Long.parseLong(numberInput.getText().toString());
                String name = nameInput.getText().toString();
                String personName = personNameInput.getText().toString();
                String phone = phoneInput.getText().toString();
                String area = areaInput.getText().toString();
                String content = introInput.getText().toString();
                // The club id is sent as a string. Arguments follow the service order: id, name,
                // introduction, phone, person name, count, area.
                Call<DummiStringResponse> call = ApiClient.createService().
                        claimClub("" + club.getClubId(), name, content, phone, personName, personNumber, area);
                call.enqueue(new Callback<DummiStringResponse>() {
                    @Override
                    public void onFailure(Call<DummiStringResponse> call, Throwable t) {
                        Toast.makeText(ClubApplyActivity.this, "申请失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<DummiStringResponse> call, Response<DummiStringResponse> response) {
                        // Success needs both a non-null body and isSuccess. Retrofit gives a null
                        // body for a non-2xx response, so such a response shows the failure toast.
                        if (response.body() != null && response.body().isSuccess()) {
                            Toast.makeText(ClubApplyActivity.this, "申请成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(ClubApplyActivity.this, "申请失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (NumberFormatException e) {
                Toast.makeText(this, "请填写正确的人数", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Checks fields in screen order and reports only the first blank one. For example, with both
     * name and phone empty, only the name toast appears. Toasts use the application context.
     */
    private boolean validateForm() {

        if (InputChecker.isBlank(nameInput.getText())) {
            Toast.makeText(getApplicationContext(), "请填写俱乐部名称", Toast.LENGTH_SHORT).show();
            return false;
        } else if (InputChecker.isBlank(personNameInput.getText())) {
            Toast.makeText(getApplicationContext(), "请填写主理人姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else if (InputChecker.isBlank(phoneInput.getText())) {
            Toast.makeText(getApplicationContext(), "请填写主理人电话", Toast.LENGTH_SHORT).show();
            return false;
        } else if (InputChecker.isBlank(numberInput.getText())) {
            Toast.makeText(getApplicationContext(), "请填写人数", Toast.LENGTH_SHORT).show();
            return false;
        } else if (InputChecker.isBlank(areaInput.getText())) {
            Toast.makeText(getApplicationContext(), "请填写活动区域", Toast.LENGTH_SHORT).show();
            return false;
        } else if (InputChecker.isBlank(introInput.getText())) {
            Toast.makeText(getApplicationContext(), "请填写简介", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id are ignored.
        switch (v.getId()) {
            case R.id.club_iv_back:
                finish();
                break;
            case R.id.club_tv_submit:
                submitApply();
                break;
        }
    }
}
