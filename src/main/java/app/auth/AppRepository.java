package app.auth;

import kotlin.Unit;

import app.result2.Result2;
import app.user.User;
import app.user.UserProfile;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Methods taking a Continuation are suspend functions that return either their Result2 or the
 * suspension marker.
 */
public interface AppRepository {
    StateFlow<User> observeLoginState();

    Flow<User> observeSettings();

    Flow<User> observeUser();

    Object logout(Continuation<? super Result2<Unit>> continuation);

    /**
     * This does not suspend; it returns the token at once.
     */
    String getToken();

    Object fetchProfile(Continuation<? super Result2<UserProfile>> continuation);

    Object login(String str, Continuation<? super Result2<User>> continuation);

    Object clearCache(Continuation<? super Result2<Unit>> continuation);
}
