/*
 * Counts ticks while enabledFlag is set. On the 1000th tick it stops the code timer, resets the
 * counter, clears the flag and calls failIfTampered.
 */
package com.Valrolio.hidemynbr;

class CountdownTickRunnable
        implements
        Runnable {
    final CountdownTask task;

    CountdownTickRunnable(final CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.activity.enabledFlag) {
            CountdownTask countdownTask = this.task;
            countdownTask.activity.unusedCounter++;
            // Only the count 1000 has an action. Ticks that arrive while the flag is off are not
            // counted, so the count starts again from 0 only after a fresh enable.
            switch (this.task.activity.unusedCounter) {
                case 1000:
                    this.task.activity.stopCodeTimer();
                    this.task.activity.unusedCounter = 0;
                    this.task.activity.enabledFlag = false;
                    this.task.activity.failIfTampered();
                    break;
                default:
                    break;
            }
        }
    }
}
