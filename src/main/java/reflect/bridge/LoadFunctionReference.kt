/*
 * Callable reference of arity two: invoke hands the function to the loader's e, while owner, name
 * and signature describe loadFunction on z_2.
 */
package reflect.bridge

import bx.h_2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.c0_2
import tx.z_2
import yv.f_2

object LoadFunctionReference : FunctionReference(2), (z_2, h_2) -> Any? {
    override fun invoke(loader: z_2, function: h_2): Any? = loader.e(function)

    override fun getOwner(): f_2 = c0_2.a(z_2::class.java)

    override fun getName(): String = "loadFunction"

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)" +
            "Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
}
