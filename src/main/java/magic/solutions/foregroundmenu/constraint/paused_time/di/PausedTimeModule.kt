/*
 * Supplies Dagger with the paused-notifications repository, built from the injected Context by the
 * factory.
 */
package magic.solutions.foregroundmenu.constraint.paused_time.di

import android.content.Context

import dagger.Provides

import magic.solutions.foregroundmenu.constraint.paused_time.data.PausedTimeRepositoryFactory
import magic.solutions.foregroundmenu.constraint.paused_time.domain.repo.PausedTimeRepository

@dagger.Module
class PausedTimeModule {

    @Provides
    fun provideRepository(context: Context): PausedTimeRepository {
        // Without a scope annotation, Dagger calls this method for every injection, so any sharing
        // of instances depends on the factory.
        return PausedTimeRepositoryFactory.create(context)
    }
}
