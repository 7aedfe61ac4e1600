/*
 * One class serves four roles, chosen by the constructor and stored in holder: an ArrayList used
 * as a stack, an AtomicLong counter, a byte decoder, or a token handler for a task continuation.
 * Each method casts holder to the type its role needs, so calling a method on an instance built
 * for another role throws ClassCastException. push and pop need the list, increment needs the
 * counter, decodeBytes builds its own decoder, and then needs the token-handler constructor.
 */
package app.compose;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import checks.Preconditions;
import counters.Counter;
import encoding.ByteDecoder;
import tokens.TokenHandler;

// What holder contains depends on the constructor: a list, a counter, a byte decoder or a token handler.
public final class TaskCallback implements Continuation, Counter {
    public final Object holder;

    public TaskCallback(TokenHandler tokenHandler) {
        this.holder = tokenHandler;
    }

    public final void push(Object obj) {
        ((ArrayList) this.holder).add(obj);
    }

    public final Object pop() {
        Object obj = this.holder;
        // Removes the last element; on an empty list size() - 1 is -1, and ArrayList throws
        // IndexOutOfBoundsException.
        return ((ArrayList) obj).remove(((ArrayList) obj).size() - 1);
    }

    public TaskCallback(int i) {
        super();
        // Code 2 gives a counter and 3 a byte decoder; any other value, such as 0 or 1, gives the
        // list.
        switch (i) {
            case 2:
                this.holder = new AtomicLong();
                break;
            case 3:
                this.holder = new ByteDecoder(null, -1, true);
                break;
            default:
                this.holder = new ArrayList<>();
                break;
        }
    }

    public static byte[] decodeBytes(String str) {
        // Builds a new decoder instance on every call just to decode this one string.
        return ((ByteDecoder) new TaskCallback(3).holder).decode(str);
    }

    @Override
    public final void increment() {
        ((AtomicLong) this.holder).getAndAdd(1L);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        TokenHandler tokenHandler = (TokenHandler) this.holder;
        String str;
        // On success the task's String result is passed on; on failure the error is logged and the
        // fixed "NO_RECAPTCHA" token is passed instead, so the chain continues rather than
        // failing.
        if (task.isSuccessful()) {
            str = (String) task.getResult();
        } else {
            Throwable exception = task.getException();
            Preconditions.checkNotNull(exception);
            StringBuilder sb = new StringBuilder("Failed to get Recaptcha token, error - ");
            sb.append(exception.getMessage());
            sb.append("\n\n Failing open with a fake token.");
            Log.e("RecaptchaCallWrapper", sb.toString());
            str = "NO_RECAPTCHA";
        }
        return tokenHandler.handle(str);
    }
}
