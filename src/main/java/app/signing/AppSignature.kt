/*
 * Fetches this package's signatures from PackageManager and turns each into a hashed Base64 piece
 * of one string; a missing package or a missing SHA1 algorithm gives an empty result instead of an
 * exception.
 */
package app.signing

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Builds the Base64-encoded SHA1 digests of the app's signatures, joined by ":".
 * */
object AppSignature {
    @JvmStatic
    fun getSignatureHash(context: Context): String {
        return try {
            val pm = context.packageManager
            val packageName = context.packageName
            val packageInfo = pm.getPackageInfo(
                packageName, PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            val cert = StringBuilder()
            // One digest object serves all signatures; digest() resets it, so each signature is
            // hashed on its own.
            val md = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                md.update(signature.toByteArray())
                cert.append(Base64.encodeToString(md.digest(), Base64.DEFAULT))
                cert.append(":")
            }
            // Drops the trailing separator, e.g. "a:b:" becomes "a:b"; the guard stops an empty
            // result from shrinking its length below zero.
            if (cert.isNotEmpty()) {
                cert.setLength(cert.length - 1)
            }
            cert.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
