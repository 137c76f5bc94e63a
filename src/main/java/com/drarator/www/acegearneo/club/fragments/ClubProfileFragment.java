/*
 * Loads one club's profile and shows each introduction entry as a line of text. onViewCreated
 * takes the club from the parent ClubHostFragment and calls loadProfile, which fills the shared
 * dataWrapper with the club id and the ClubProfile type and sends it with the handler.
 * onDataMessage then reads the ClubProfile back from the same wrapper and adds one full-width
 * TextView per Content to introContainer.
 */
package com.drarator.www.acegearneo.club.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.beans.ClubProfile;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.DataWrapper;
import com.drarator.www.acegearneo.fragments.ClubHostFragment;
import com.drarator.www.acegearneo.request.MessageHandler;
import com.drarator.www.acegearneo.request.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class ClubProfileFragment extends Fragment
{
    LinearLayout introContainer;

    /**
     * Holds both the request settings and the parsed reply, so loadProfile and onDataMessage must
     * share this instance.
     */
    DataWrapper dataWrapper=new DataWrapper();

    Club club;

    Handler handler=new MessageHandler(this)
    {
        @Override
        protected void beforeHandle()
        {

        }

        @Override
        public void onOtherMessage(Message msg)
        {

        }

        @Override
        public void onDataMessage(Message msg)
        {
            super.onDataMessage(msg);

            ClubProfile profile=(ClubProfile)dataWrapper.getData();
            // Entries are appended in list order after any views already in the container.
            for(Content content:profile.getIntroduction())
            {
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView text=new TextView(getContext());
                text.setText(content.getContent());

                introContainer.addView(text,params);
            }
        }
    };

    private void loadProfile()
    {
        Map<String,String> params=new HashMap<>();
        // The id is sent as a string; club 12 becomes clubId "12".
        params.put("clubId",club.getClubId()+"");

        dataWrapper.setClazz(ClubProfile.class);
        dataWrapper.setParams(params);

        RequestManager.getInstance().createRequest(dataWrapper).dispatch(handler).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_club_profile,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The parent must be a ClubHostFragment or this cast throws.
        club=((ClubHostFragment)getParentFragment()).getClub();
        introContainer=(LinearLayout)view.findViewById(R.id.introductionContainer);

        loadProfile();
    }
}
