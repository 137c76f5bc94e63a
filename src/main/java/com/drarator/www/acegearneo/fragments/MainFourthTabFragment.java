/*
 * Shows the signed-in user's favourite articles and notice clubs in one list, with pull-to-refresh
 * and updates from the event bus. onCreate creates the articles and clubs lists. onCreateView
 * hands both lists, the current auth status and this fragment as a View.OnClickListener to a
 * FourthTabRecyclerAdapter. loadFavArticles and loadNoticeClubs fetch from the current user on an
 * I/O thread and deliver on the main thread to FavArticlesSubscriber and NoticeClubsSubscriber.
 * FourthTabRefreshListener and FourthTabBusHandler call back into these fields and methods.
 * onClick sends users not at status 2 to the login screen.
 */
package com.drarator.www.acegearneo.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarator.www.acegearneo.acitivities.LoginTransparentActivity;
import com.drarator.www.acegearneo.acitivities.ChangeNickNameActivity;
import com.drarator.www.acegearneo.R;
import com.drarator.www.acegearneo.acitivities.CropImageActivity;
import com.drarator.www.acegearneo.acitivities.MainWithBottomBarActivity;
import com.drarator.www.acegearneo.adapters.FourthTabRecyclerAdapter;
import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.base.BaseFragment;
import com.drarator.www.acegearneo.beans.Article;
import com.drarator.www.acegearneo.beans.Club;
import com.drarator.www.acegearneo.decoration.ArticleItemDecoration;
import com.drarator.www.acegearneo.component.ActivityComponent;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

public class MainFourthTabFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built in onCreateView over articles and clubs. FourthTabBusHandler calls
     * notifyDataSetChanged on it after clearing both lists on logout.
     */
    FourthTabRecyclerAdapter adapter;

    /**
     * Created in onCreate, so it survives view re-creation. FourthTabBusHandler clears it on a
     * LogoutEvent.
     */
    ArrayList<Article> articles;

    /**
     * Created alongside articles and cleared with it on logout.
     */
    ArrayList<Club> clubs;

    /**
     * Holds only the latest observable, because each loadFavArticles call replaces it.
     */
    Observable<List<Article>> articlesRequest;
    /**
     * Holds only the latest observable, because each loadNoticeClubs call replaces it.
     */
    Observable<List<Club>> clubsRequest;
    /**
     * Created in onViewCreated. It is cancelled and set to null in onDestroyView so bus events
     * stop reaching the handler once the view is gone.
     */
    Subscription busSubscription;


    public static MainFourthTabFragment newInstance(int num) {
        MainFourthTabFragment f = new MainFourthTabFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("com.ncapdevi.sample.argsInstance", num);
        f.setArguments(args);

        return f;
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * Needs BaseApp.authInfo to return a current user. Each call replaces articlesRequest.
     */
    final void loadFavArticles() {

        articlesRequest = BaseApp.authInfo.getCurrentUser().getUserFavArticles();

        // Runs the request on an I/O thread and moves its cancellation there too.
        // FavArticlesSubscriber receives the result on the main thread.
        articlesRequest.subscribeOn(Schedulers.io() /* background thread */)
                .observeOn(AndroidSchedulers.mainThread() /* UI thread */)
                .unsubscribeOn(Schedulers.io())
                .subscribe(new FavArticlesSubscriber(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("fourthFragment", "onCreateView");
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_main_fourth_tab, container,
                false);
        ButterKnife.bind(this, view);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.colorPrimary));
        mRecyclerView.setHasFixedSize(true);
        // The fragment is passed in as a View.OnClickListener. Its onClick routes taps by the IDs
        // imageViewAvatar and textNickName.
        adapter = new FourthTabRecyclerAdapter(articles, clubs, getActivity(), this);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ArticleItemDecoration());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));

        swipeRefreshLayout.setOnRefreshListener(new FourthTabRefreshListener(this));

        // Pushes the current auth status into the adapter each time the view is created, then
        // redraws every row.
        adapter.setAuthStatus(BaseApp.authInfo.getAuthStatus());
        adapter.notifyDataSetChanged();

        // 2: logged in
        if (BaseApp.authInfo.getAuthStatus() == 2) {
            // Both loads need a current user, which is why they run only inside this check.
            loadFavArticles();
            loadNoticeClubs();
        }

        return view;
    }

    /**
     * Same pattern as loadFavArticles, but for the user's notice clubs. FourthTabBusHandler calls
     * this on a RefreshEvent.
     */
    final void loadNoticeClubs() {

        clubsRequest = BaseApp.authInfo.getCurrentUser().getUserNoticeClubs();
        clubsRequest.subscribeOn(Schedulers.io() /* background thread */)
                .observeOn(AndroidSchedulers.mainThread() /* UI thread */)
                .unsubscribeOn(Schedulers.io())
                .subscribe(new NoticeClubsSubscriber(this));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articles = new ArrayList<>();
        clubs = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribed here rather than in onCreate so it pairs with the unsubscribe in
        // onDestroyView, giving one bus subscription per view lifetime.
        busSubscription = bus.toObservable().subscribe(new FourthTabBusHandler(this));
    }

    @Override
    public void onDestroyView() {
        // Setting the field to null lets a later onDestroyView skip the unsubscribe.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
            busSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        // While not at status 2, any tap opens the login screen with request code 4, whichever
        // view was tapped. Because the fragment starts it, the result comes back to this fragment.
        if (BaseApp.authInfo.getAuthStatus() != 2) {

            Intent intent = new Intent(getActivity(), LoginTransparentActivity.class);
            startActivityForResult(intent, 4);

        } else {
            switch (v.getId()) {
                case R.id.imageViewAvatar:
                    // The cast requires getActivity() to return a MainWithBottomBarActivity, otherwise a
                    // ClassCastException is thrown. The crop screen uses request code 10.
                    Intent CropImageActivity = new Intent((MainWithBottomBarActivity)getActivity(), CropImageActivity.class);
                    ((MainWithBottomBarActivity)getActivity()).startActivityForResult(CropImageActivity, 10);
                    break;
                case R.id.textNickName:
                    // Like the avatar case, this starts from the activity, so the result goes to
                    // the activity's onActivityResult rather than this fragment's.
                    Intent intent = new Intent((MainWithBottomBarActivity)getActivity(), ChangeNickNameActivity.class);
                    ((MainWithBottomBarActivity)getActivity()).startActivityForResult(intent, 4);

                    break;

                default:
                    break;
            }
        }

    }
}
