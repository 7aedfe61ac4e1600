/*
 * Returns the binder's local OpenDeviceIdService when queryLocalInterface finds one in this
 * process; otherwise wraps the binder in an OpenDeviceIdServiceProxy for remote calls.
 */
package deviceid

import android.os.IBinder
import android.os.IInterface

import com.yandex.metrica.identifiers.impl.u_2

object OpenDeviceIdBinderMapper : Function1<IBinder, Any> {
    override fun invoke(binder: IBinder): Any {
        // reading the static field initializes its class
        u_2.c
        // Null when the binder lives in another process.
        val queryLocalInterface: IInterface? =
            binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
        if (queryLocalInterface != null && queryLocalInterface is OpenDeviceIdService) {
            return queryLocalInterface
        }
        return OpenDeviceIdServiceProxy(binder)
    }
}
