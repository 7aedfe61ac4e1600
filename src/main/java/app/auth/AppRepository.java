package app.auth;

import kotlin.Unit;

import app.result2.Result2;
import app.user.User;
import app.user.UserProfile;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.l0_2;
import kotlinx.coroutines.flow.m0_2;

/**
 * Methods taking a Continuation are suspend functions that return either their Result2 or the
 * suspension marker.
 */
public interface AppRepository {
    l0_2 getLoginState();

    l0_2 getObserveSettings();

    m0_2 getObserveUser();

    Object logout(Continuation<? super Result2<Unit>> continuation);

    /**
     * This does not suspend; it returns the token at once.
     */
    String getToken();

    Object fetchProfile(Continuation<? super Result2<UserProfile>> continuation);

    Object login(String str, Continuation<? super Result2<User>> continuation);

    Object clearCache(Continuation<? super Result2<Unit>> continuation);
}
