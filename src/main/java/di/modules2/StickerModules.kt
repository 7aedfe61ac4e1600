/*
 * Registers the three use-case definitions as factories, so each injection gets a new instance.
 */
package di.modules2

object StickerModules {
    val module = org.koin.dsl.module {
        factory(definition = CreateViewModelFactory)
        factory(definition = PairViewModelFactory)
        factory(definition = OtherViewModelFactory)
    }
}
