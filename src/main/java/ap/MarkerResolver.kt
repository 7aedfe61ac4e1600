/*
 * Holds a target and a source typed as Any, and each method casts them to what it needs.
 * createMarker reads the source as a Crashlytics file store and the target as a file name.
 * findClassDescriptor reads the target as a ResolutionContext. Class lookup walks outward through
 * the outer classes, then resolves the outermost class through its package.
 */
package ap

import android.util.Log
import fp.CrashlyticsFileStore
import fv.CollectionUtils
import gx.FqName
import hw.ClassDescriptor
import java.io.File
import java.io.IOException
import pw.LookupLocation
import rw.DefaultSource
import tw.ResolutionContext
import xw.JavaClass

class MarkerResolver
{
    val target: Any
    val source: Any

    constructor(target: ResolutionContext)
    {
        this.target = target
        source = DefaultSource
    }

    constructor(target: Any, source: Any)
    {
        this.target = target
        this.source = source
    }

    fun createMarker()
    {
        try
        {
            val fileStore: CrashlyticsFileStore = source as CrashlyticsFileStore
            val markerId: String = target as String
            val marker: File = File(fileStore.directory, markerId)
            // createNewFile leaves an existing marker as it is, so calling this twice does not
            // overwrite the file; only IOException is logged.
            marker.createNewFile()
        }
        catch (e: IOException)
        {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + target, e)
        }
    }

    fun findClassDescriptor(javaClass: JavaClass): ClassDescriptor?
    {
        val outerClass: FqName? = javaClass.outerClassFqName
        if (outerClass != null) javaClass.clearOuterClassCache()

        val outerJClass = javaClass.outerClass

        if (outerJClass != null)
        {
            // The recursion stops at a class with no outer class. A null outer descriptor, or a
            // classifier that is not a ClassDescriptor, yields null.
            val outerClassDescriptor: ClassDescriptor? = findClassDescriptor(outerJClass)
            return outerClassDescriptor?.unsubstitutedMemberScope?.getContributedClassifier(
                    javaClass.name,
                    LookupLocation.FROM_JAVA_LOADER
            ) as? ClassDescriptor
        }

        return if (outerClass == null) null else
            CollectionUtils.firstOrNull((target as ResolutionContext).getPackage(outerClass.parent()))
                    ?.let { it.context.classResolver.findClass(javaClass.name, javaClass) }
    }
}
