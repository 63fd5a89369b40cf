package app.minerix;

import ly.count.android.sdk.ModuleFeedback;

internal class MinerixFeedbackProvider(
    private val owner: MinerixFeedbackService
) : () -> ModuleFeedback.Feedback {

    /**
     * Initialises the shared Minerix instance on first use so feedback is never requested before
     * init.
     */
    override fun invoke(): ModuleFeedback.Feedback {
        if (!owner.minerix.isInitialized) {
            owner.minerix.init(owner.minerixConfig)
        }
        return owner.minerix.feedback()
    }
}
