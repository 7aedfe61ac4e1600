/*
 * Exposes the service configuration contract backed by a preference store.
 */
package app.preferences

import app.flow.contract.PreferenceStore
import app.flow.contract.ServiceConfig

class PreferencesHolder(private val preferencesManager: PreferenceStore) : ServiceConfig {

}
