/*
 * Koin definition building EmojiLoadUseCase from the Context that Koin resolves.
 */
package app.di.modules2

import android.content.Context
import brileren.EmojiLoadUseCase
import org.koin.core.definition.Definition

val ContextServiceFactory: Definition<EmojiLoadUseCase> = { EmojiLoadUseCase(get<Context>()) }
