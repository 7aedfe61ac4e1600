package presentation

import app.packdetail.UserProfileIntentFactory
import org.koin.dsl.bind
import org.koin.dsl.module
import startup.AppStartup

/**
 * Screen-level helpers shared by activities and fragments: AppStartup builds the intents that open
 * packs, profiles and the other screens.
 */
object PresentationModule {
    val appModule = module {
        single { AppStartup() } bind UserProfileIntentFactory::class
    }
}
