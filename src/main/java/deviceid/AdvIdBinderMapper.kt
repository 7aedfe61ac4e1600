/*
 * Returns the local c_2 when queryLocalInterface yields one (same process, matching descriptor);
 * otherwise wraps the binder in an AdvIdServiceProxy for cross-process calls.
 */
package deviceid

import android.os.IBinder
import android.os.IInterface

import com.yandex.metrica.identifiers.impl.b_2
import com.yandex.metrica.identifiers.impl.c_2

object AdvIdBinderMapper : Function1<IBinder, Any> {
    override fun invoke(binder: IBinder): Any {
        // reading the static field initializes its class
        b_2.c
        val queryLocalInterface: IInterface? =
            binder.queryLocalInterface("com.yandex.android.advid.service.YandexAdvIdInterface")
        // The null check is redundant with is, which is false for null.
        if (queryLocalInterface != null && queryLocalInterface is c_2) {
            return queryLocalInterface
        }
        return AdvIdServiceProxy(binder)
    }
}
