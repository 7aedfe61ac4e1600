/*
 * Keeps the survey SDK's stored user traits in step with the logged-in user. For each non-null
 * user from the login-state flow, it builds an id trait and, when present, a full-name trait. It
 * merges them by key into the stored traits, drops valueless ones, then saves the list and passes
 * it to the traits manager. The call suspends while the flow emits.
 */
package app.config

import app.auth.AppRepository
import app.dorrotia.stickers.app.App
import app.storage.SurveyStorage
import app.survey.ContextHolder
import attributes.UserAttribute
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import org.koin.core.context.GlobalContext

suspend fun initTalsano(app: App) {
    val repository = GlobalContext.get().get<AppRepository>()

    repository.observeLoginState().filterNotNull().collect { user ->
        val traits = mutableListOf<UserAttribute>()

        traits.add(UserAttribute.Id(user.id))
        user.fullName?.let { traits.add(UserAttribute.FullName(it)) }

        // This check runs for every emitted user, so a login seen before the SDK is initialised
        // throws and ends the collection.
        if (ContextHolder.instance == null || !ContextHolder.initialized) {
            throw IllegalStateException("You need to initialise the SDK before using its methods.")
        }
        val contextHolder = ContextHolder.instance!!
        val sdk = contextHolder
        val storage = sdk.storage as SurveyStorage

        val updatedTraits = ArrayList(storage.loadTraits())

        // Replace a stored trait with the same key, or append the new one.
        traits.forEach { trait ->
            var found = false
            // Example: stored [id=a, fullName=b] with new id=c becomes [id=c, fullName=b], because
            // remove followed by add puts the new trait at the removed one's position.
            updatedTraits.listIterator().also {
                while (it.hasNext()) {
                    if (it.next().key == trait.key) {
                        it.remove()
                        it.add(trait)
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                updatedTraits.add(trait)
            }
        }

        // Traits without a value are not kept.
        val filteredTraits = updatedTraits.filter { trait ->
            trait.value != null
        }
        val finalTraits = java.util.ArrayList(filteredTraits)
        storage.preferences.edit()
            .putString(
                "userTraits",
                storage.serializer.serializeTraits(finalTraits)
            ).apply()
        // The same list that was just saved is handed to the traits manager.
        sdk.traitsManager.updateTraits(finalTraits)
    }
}
