/*
 * Koin module that builds a fresh FeedScreensImpl whenever FeedScreens is requested.
 */
package di2

import feed.FeedScreens
import feedimpl.FeedScreensImpl
import org.koin.dsl.module

val cacheModule = module {

    factory<FeedScreens> {

        FeedScreensImpl()
    }
}
