/*
 * Holds descriptor and type comparison helpers, Android navigation attribute arrays and a few
 * small utilities. hasSupertypeWithPolicy walks a type's supertypes through worklists kept on the
 * passed state, and isSubtypeTrivially settles easy cases without any walk. Among the instance
 * methods, areDescriptorsEquivalent dispatches on the kinds of both arguments.
 * areEquivalentWithOriginals and areEquivalentProperties compare b_6() results and call back into
 * it, so the three recurse through each other.
 */
package app.dorrotia.typeutil

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner
import com.google.android.gms.internal.measurement.ya_2
import platform.PlatformType

class TypeUtils : dm.o1_2,
    dq.f_2,
    og.c_2 {

    companion object {

        @JvmField
        val INSTANCE = TypeUtils()

        @JvmField
        val NAV_ACTION_ATTRS = intArrayOf(
            android.R.attr.id, app.dorrotia.stickers.R.attr.destination,
            app.dorrotia.stickers.R.attr.enterAnim, app.dorrotia.stickers.R.attr.exitAnim,
            app.dorrotia.stickers.R.attr.launchSingleTop, app.dorrotia.stickers.R.attr.popEnterAnim,
            app.dorrotia.stickers.R.attr.popExitAnim, app.dorrotia.stickers.R.attr.popUpTo,
            app.dorrotia.stickers.R.attr.popUpToInclusive, app.dorrotia.stickers.R.attr.popUpToSaveState,
            app.dorrotia.stickers.R.attr.restoreState
        )

        @JvmField
        val NAV_ARGUMENT_ATTRS = intArrayOf(
            android.R.attr.name, android.R.attr.defaultValue, app.dorrotia.stickers.R.attr.argType,
            app.dorrotia.stickers.R.attr.nullable
        )

        @JvmField
        val NAV_DEEP_LINK_ATTRS = intArrayOf(
            android.R.attr.autoVerify, app.dorrotia.stickers.R.attr.action,
            app.dorrotia.stickers.R.attr.mimeType, app.dorrotia.stickers.R.attr.uri
        )

        @JvmField
        val NAV_GRAPH_ATTRS = intArrayOf(app.dorrotia.stickers.R.attr.startDestination)

        @JvmField
        val NAVIGATOR_ATTRS = intArrayOf(android.R.attr.label, android.R.attr.id, app.dorrotia.stickers.R.attr.route)

        @JvmField
        val SHARED = TypeUtils()

        @JvmField
        val DEFAULT = TypeUtils()

        @JvmStatic
        fun hasSupertypeWithPolicy(state: xx.w0_2, type: ay.i_2, supertypesPolicy: xx.w0_2.b_2): Boolean {
            val context = state.c

            if ((context.O(type) && !context.y(type)) || context.D(type)) {
                return true
            }

            // state.c() is called before g and h are read, and both return paths below end with
            // state.a(); the early return above makes neither call.
            state.c()
            val typesToProcess = state.g!!
            val processedTypesWithPolicy = state.h!!

            typesToProcess.push(type)

            // Depth-first walk over the supertypes, giving up after 1000 visited types
            while (typesToProcess.isNotEmpty()) {
                if (processedTypesWithPolicy.d > 1000) {
                    throw IllegalStateException(
                        "Too many supertypes for type: $type. Supertypes = ${processedTypesWithPolicy.joinToString()}"
                    )
                }

                val current = typesToProcess.pop()

                // A false from add skips a type already processed, so a type reached along several
                // paths is expanded once and cycles end.
                if (processedTypesWithPolicy.add(current)) {
                    val newPolicy = if (context.y(current)) xx.w0_2.b_2.c_2.a else supertypesPolicy

                    // A type that passes y gets policy c_2.a and its supertypes are never queued;
                    // if supertypesPolicy is itself c_2.a, nothing past the start type is
                    // expanded.
                    if (newPolicy == xx.w0_2.b_2.c_2.a) continue

                    for (supertype in context.A(context.a(current))) {
                        val baseType = newPolicy.a(state, supertype)

                        if ((context.O(baseType) && !context.y(baseType)) || context.D(baseType)) {
                            state.a()
                            return true
                        }

                        typesToProcess.add(baseType)
                    }
                }
            }

            state.a()
            return false
        }

        @JvmStatic
        fun isSubtypeTrivially(state: xx.w0_2, type: ay.i_2, superConstructor: ay.l_2): Boolean {

            // The checks run in order: l accepts first, y then rejects, i counts only when state.b
            // is set, and otherwise E decides on a(type) and superConstructor.
            return with(state.c) {
                when {
                    l(type) -> true
                    y(type) -> false
                    state.b && i(type) -> true
                    else -> E(a(type), superConstructor)
                }
            }
        }

        @JvmStatic
        fun LayoutNode.requireLayoutPlaceable(): Owner {
            // A null owner ends here with the IllegalStateException thrown by error().
            return owner
                ?: error("LayoutNode should be attached to an owner")
        }

        @JvmStatic
        fun getPlatformName(type: PlatformType): String {
            // The when has no else branch, so every PlatformType value must be listed; a new enum
            // value won't compile until it gets a name here.
            return when (type) {
                PlatformType.WHATSAPP -> "whatsapp"
                PlatformType.WHATSAPP_BUSINESS -> "whatsapp-business"
                PlatformType.TELEGRAM -> "telegram"
            }
        }

        @JvmField
        val unitSize = n2.d_2(1f, 1f)

        @JvmStatic
        fun hw.a_2.unwrapFakeOverride(): hw.r0_2? {
            var current: hw.a_2 = this@unwrapFakeOverride

            // Each step follows d() only when it holds exactly one element and returns null
            // otherwise; the loop stops at the first value that isn't a FAKE_OVERRIDE hw.b_2 and
            // returns its h().
            while (true) {
                if (current !is hw.b_2
                    || current.k() != hw.b_2.a_2.FAKE_OVERRIDE
                ) {
                    return current.h()
                }

                current = current.d().singleOrNull() as hw.b_2?
                    ?: return null
            }
        }
    }

    fun areDescriptorsEquivalent(
        a: hw.j_2?,
        b: hw.j_2?,
        allowParamNameMismatch: Boolean,
        checkOriginals: Boolean
    ): Boolean {
        // Kinds are matched in pairs; arguments of different kinds, or of kinds not listed, fall
        // through to plain equality.
        return when {
            a is hw.e_2 && b is hw.e_2 -> a.l() == b.l()
            a is hw.w0_2 && b is hw.w0_2 -> areEquivalentProperties(a, b, allowParamNameMismatch, jx.e_2.e)
            a is hw.a_2 && b is hw.a_2 -> {

                // Equal objects skip every check below and count as equivalent.
                if (a != b) {
                    if (a.getName() != b.getName()) return false

                    if (checkOriginals && a is hw.z_2 && b is hw.z_2
                        && a.k0() != b.k0()
                    ) return false
                    // Distinct objects with the same b_6() are rejected unless
                    // allowParamNameMismatch is set and unwrapFakeOverride() gives the same result
                    // for both.
                    if (a.b_6() == b.b_6()
                        && (!allowParamNameMismatch || a.unwrapFakeOverride() != b.unwrapFakeOverride())
                    ) return false
                    if (jx.g.o(a) || jx.g.o(b)) return false
                    if (!areEquivalentWithOriginals(a, b, jx.c_2.e, allowParamNameMismatch)) return false

                    val context = jx.d_2(a, b, allowParamNameMismatch)
                    val typeCheckerContext = jx.l_2(context, yx.e_2.a_2.b, yx.d_2.a_2.b)

                    // m(...).c() must be 1 in both directions, so a match that holds only one way
                    // is rejected.
                    if (typeCheckerContext.m(a, b, null, true).c() != 1
                        || typeCheckerContext.m(b, a, null, true).c() != 1
                    ) return false
                }

                return true
            }
            a is hw.e0_2 && b is hw.e0_2 -> a.e() == b.e()
            else -> a == b
        }
    }

    fun areEquivalentWithOriginals(
        a: hw.j_2,
        b: hw.j_2,
        equivalentCallables: (hw.j_2, hw.j_2) -> Boolean,
        checkOriginals: Boolean
    ): Boolean {
        val originalA = a.b_6()
        val originalB = b.b_6()

        return when {
            // If either b_6() result is an hw.b_2, the passed comparator decides; otherwise the
            // check recurses into areDescriptorsEquivalent.
            originalA is hw.b_2 || originalB is hw.b_2 -> {
                equivalentCallables(originalA, originalB)
            }
            else -> {
                areDescriptorsEquivalent(originalA, originalB, checkOriginals, true) // send original a & b
            }
        }
    }

    override fun zza_3(): Any {
        return ya_2.d.zza().c().toInt()
    }

    /**
     * Returns input unchanged, null included, and ignores params.
     */
    override fun a(input: cg.z_2?, params: ag.h_2?): cg.z_2? {
        return input
    }

    fun areEquivalentProperties(
        a: hw.w0_2,
        b: hw.w0_2,
        checkOriginals: Boolean,
        equivalentCallables: (hw.j_2, hw.j_2) -> Boolean
    ): Boolean {
        // Identical properties pass at once, and distinct ones that share b_6() are rejected
        // before their originals are compared; matching originals still need equal getIndex().
        if (a == b) return true

        if (a.b_6() == b.b_6()) return false

        if (!areEquivalentWithOriginals(a, b, equivalentCallables, checkOriginals)) {
            return false
        }

        return a.getIndex() == b.getIndex()
    }
}
