/*
 * Maps receiver objects to java.lang.reflect Method, Field, Constructor and Type values, and
 * searches back from a Method or Constructor to the object that matches it. The reverse searches
 * use getJavaMethod and getJavaConstructor as their equality test.
 */
package reflect.bridge

import androidx.appcompat.widget.n_2
import bw.l0_2
import bw.w0_2
import bw.z_2
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Arrays
import kotlin.jvm.internal.c0_2
import kotlin.jvm.internal.k_2
import mw.c_2
import yv.g
import yv.l_2
import yv.o_2
import yv.v_2

fun l_2<*>.getJavaGetter(): Method? = f().getJavaMethod()

fun l_2<*>.getJavaField(): Field? = w0_2.c(this)?.let { it.k.invoke() as Field? }

/**
 * Uses the first non-null p() from the l0_2 cast or the k_2 cast, in that order, and otherwise
 * falls back to v_2.b.
 */
fun o_2.getJavaType(): Type = (this as? l0_2)?.p() ?: (this as? k_2)?.p() ?: v_2.b(this, false)

fun g<*>.getJavaMethod(): Method? = w0_2.a(this)?.t()?.a() as? Method

@Suppress("UNCHECKED_CAST")
fun <T> g<out T>.getJavaConstructor(): Constructor<T>? = w0_2.a(this)?.t()?.a() as? Constructor<T>

fun findContainerClass(member: Member): z_2? {
    val kind = c_2.a_2.a(member.declaringClass)?.b?.a
    // Only the header kinds at these positions are backed by a package container
    return when (kind?.ordinal) {
        2, 4, 5 -> z_2(member.declaringClass)
        else -> null
    }
}

fun findDescriptorForMethod(method: Method): g<*>? {
    if (Modifier.isStatic(method.modifiers)) {
        val owner = findContainerClass(method)

        if (owner != null) {
            // This result is returned even when nothing matches, so the searches below run only
            // when findContainerClass gives null.
            return (owner.s() as Iterable<*>).filterIsInstance<g<*>>()
                .firstOrNull { it.getJavaMethod() == method }
        }

        // Otherwise match by name, parameter types and return type
        val container = n_2.y(c0_2.a(method.declaringClass))
        if (container != null) {
            // Unlike Method.equals, this test ignores the declaring class, so a method from
            // another class with the same name and signature also matches.
            val found = n_2.D(container).firstOrNull { d ->
                val m = d.getJavaMethod()
                m != null &&
                    m.name == method.name &&
                    Arrays.equals(m.parameterTypes, method.parameterTypes) &&
                    m.returnType == method.returnType
            }
            if (found != null) {
                return found
            }
        }
    }
    // Instance methods come straight here, and static ones arrive only when both searches above
    // fail.
    return n_2.D(c0_2.a(method.declaringClass)).firstOrNull { it.getJavaMethod() == method }
}

@Suppress("UNCHECKED_CAST")
fun <T> findDescriptorForConstructor(constructor: Constructor<T>): g<T>? =
    (c0_2.a(constructor.declaringClass).i() as Iterable<g<T>>).find {
        it.getJavaConstructor() == constructor
    }
