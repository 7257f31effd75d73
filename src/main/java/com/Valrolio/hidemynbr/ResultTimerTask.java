/*
 * Runs on the Timer thread and only posts a ResultTickRunnable to uiHandler, where the contact
 * refresh and the closing of the wait dialog happen.
 */
package com.Valrolio.hidemynbr;

import java.util.TimerTask;

class ResultTimerTask
        extends
        TimerTask {
    final HideMyNbr activity;

    ResultTimerTask(final HideMyNbr activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.uiHandler.post(new ResultTickRunnable(this));
    }
}
