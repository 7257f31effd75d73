package com.Valrolio.hidemynbr;

import android.graphics.Color;
import android.util.Log;
import android.view.WindowManager;

class ResultTickRunnable
        implements
        Runnable {
    final ResultTimerTask task;

    ResultTickRunnable(final ResultTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.d("TIMER", "TimerTask run");
        // Ticks are counted only while refreshTimerRunning is set.
        if (this.task.activity.refreshTimerRunning) {
            this.task.activity.refreshTickCount++;
            switch (this.task.activity.refreshTickCount) {
                // The first tick refreshes contacts. The second stops the timer, resets
                // refreshTickCount to 0 for the next start, closes the wait dialog and shows the list.
                case 1:
                    this.task.activity.updateContacts();
                    break;
                case 2:
                    this.task.activity.waitTitle.setText(":)");
                    this.task.activity.waitTitle.setTextColor(Color.parseColor("#A6FF4D"));
                    this.task.activity.saveFirstRun(false);
                    this.task.activity.stopRefreshTimer();
                    this.task.activity.refreshTickCount = 0;
                    this.task.activity.waitDialog.dismiss();
                    this.task.activity.showContacts(this.task.activity.contactListView);
                    this.task.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
                default:
                    break;
            }
        }
    }
}
