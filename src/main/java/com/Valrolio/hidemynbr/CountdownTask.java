/*
 * Runs on the Timer thread and only posts a CountdownTickRunnable to secondHandler, where the
 * tick's work runs.
 */
package com.Valrolio.hidemynbr;

import java.util.TimerTask;

class CountdownTask
        extends
        TimerTask {
    final HideMyNbr activity;

    CountdownTask(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.secondHandler.post(new CountdownTickRunnable(this));
    }
}
