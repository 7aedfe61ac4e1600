package app.survey

import attributes.UserAttribute

/** The user traits the survey answers are sent with; TalsanoInitCoroutine updates them for each signed-in user. */
class TraitsManager(traits: List<UserAttribute>) {
    @Volatile
    var traits: List<UserAttribute> = traits
        private set

    fun updateTraits(traits: List<UserAttribute>) {
        this.traits = traits
    }
}
