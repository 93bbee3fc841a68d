package com.tellerel.ydjk.home.component

import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.event.StepUpdatedEvent
import com.tellerel.ydjk.step.StepResultCallback

/**
 * Posts StepUpdatedEvent after every step result, regardless of success or code, so listeners
 * refresh even after a failure.
 */
internal class EventCallback : StepResultCallback {
    override fun onStepResult(success: Boolean, code: Int) {
        MainApplication.getSharedHelper().post(StepUpdatedEvent())
    }

    companion object {
        /**
         * One shared stateless instance serves all callers.
         */
        val instance = EventCallback()
    }
}
