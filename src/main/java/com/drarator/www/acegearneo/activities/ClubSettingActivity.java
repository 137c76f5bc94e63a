/*
 * Settings screen whose quit action leaves a club. onClick reads clubId and isMember from the
 * intent and refuses with a toast when the user is not a member or the id is 0. Otherwise
 * quitClub2 sends the quit request and finishes with RESULT_OK when the server responds
 * successfully.
 */
package com.drarator.www.acegearneo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.base.BaseActivity;
import com.drarator.www.acegearneo.networkrefs.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Uses raw Call and Callback types. A non-2xx response shows a failure toast and keeps the
     * screen open. A network failure shows the same toast but finishes without setting a result.
     */
    private void quitClub2(int clubId) {
        Call call = ApiClient.createService().quitClub("" + clubId);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Toast.makeText(ClubSettingActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(ClubSettingActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ClubSettingActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_setting);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonQuitClub:
                // Extras are read at click time with defaults 0 and false, so a missing extra is
                // treated as not having joined.
                int clubId = getIntent().getIntExtra("clubId", 0);
                boolean isMember = getIntent().getBooleanExtra("isMember", false);
                if (!isMember || clubId == 0) {
                    Toast.makeText(this, "还未加入俱乐部", Toast.LENGTH_SHORT).show();
                    return;
                }
                quitClub2(clubId);
                break;
        }
    }
}
