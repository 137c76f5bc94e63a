// Stand-in for the Twitter kit (a sign-in service, not rebuilt): the account calls. Twitter isn't
// reachable here, so each call fails.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public ApiClient getApiClient() {
        return new ApiClient();
    }

    public static class ApiClient {
        public AccountService getAccountService() {
            return new AccountService();
        }
    }

    public static class AccountService {
        public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, Callback<User> callback) {
            callback.failure(new TwitterException("Twitter is not reachable"));
        }
    }
}
