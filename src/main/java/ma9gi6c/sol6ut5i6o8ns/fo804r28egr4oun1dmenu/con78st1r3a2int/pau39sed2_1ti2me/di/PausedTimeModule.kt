package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.di

import android.content.Context

import dagger.Provides

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.data52.P95a1use2d0T5i5me9R5epo91si34toryFactory
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.dom6ai7n8.re5po2.Pau50sed3T1im9eRe7p4osi61t0ory

@dagger.Module
class PausedTimeModule {

    @Provides
    fun provideRepository(context: Context): Pau50sed3T1im9eRe7p4osi61t0ory {
        return P95a1use2d0T5i5me9R5epo91si34toryFactory.create(context)
    }
}
