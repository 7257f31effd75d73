/*
 * Checks the code dialog, the settings dialog and the language picker by pressing buttons, filling
 * the latest AlertDialog and confirming with OK; a new activity from start() shows what was saved.
 */
package com.Valrolio.hidemynbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogsTest extends PhoneBase {

    static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok() {
        // The dialogs here have only a positive button, so this is their sole way to apply.
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    void setSavedCode(final HideMyNbr activity, final String code) {
        press(activity.mainButton1);
        ((EditText) latest().findViewById(R.id.codeSetEdit)).setText(code);
        ok();
    }

    @Test
    public void codeDialogChangesTheCodeForNextCallsWithoutSavingIt() {
        HideMyNbr activity = started();
        activity.contactListView.performItemClick(null, 2, 2);
        press(activity.mainButton02);
        ((EditText) shadowOf(latest()).getView()).setText("*67");
        ok();
        assertEquals("*67", activity.statusText.getText().toString());
        // The session code replaces #31# in the search text, yet code1 stays unwritten.
        assertEquals("*67612345678", activity.searchEdit.getText().toString());
        assertNull(prefs().getString("code1", null));
    }

    @Test
    public void savedCodeIsActiveAfterRestartAndEmptyGivesDefault() {
        setSavedCode(started(), "*31#");
        HideMyNbr activity = start();
        assertEquals("*31#", activity.statusText.getText().toString());
        activity.contactListView.performItemClick(null, 2, 2);
        assertEquals("*31#612345678", activity.searchEdit.getText().toString());
        // An empty saved code falls back to #31# both in memory and in the preferences.
        setSavedCode(activity, "");
        assertEquals("#31#", activity.activeCode);
        assertEquals("#31#", prefs().getString("code1", null));
    }

    @Test
    public void frenchFromSettingsShowsItsFlagAndStaysAfterRestart() {
        HideMyNbr activity = started();
        press(activity.mainButton1);
        press(activity.codeSetLangButton);
        shadowOf(latest()).clickOnItem(1);
        // Item 1 is French: the flag changes at once, and after restart a tap on the hidden
        // contact toasts the French help text.
        assertEquals(R.drawable.fr, shadowOf(activity.codeSetLangButton.getBackground()).getCreatedFromResId());
        activity = start();
        activity.contactListView.performItemClick(null, 2, 2);
        assertEquals("Votre numéro sera masqué. Appui long sur le contact pour l'afficher.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageFromSetupRelabelsTheSetupDialog() {
        shadowOf(this.app).grantPermissions("android.permission.READ_CONTACTS");
        // With contacts granted and firstRun unset, start() opens setup directly.
        HideMyNbr activity = start();
        // waitButton03 opens the language list.
        press(activity.waitButton03);
        shadowOf(latest()).clickOnItem(4);
        assertEquals("Cifras guardadas de cada número:", activity.waitText1.getText().toString());
        // Item 4 relabels setup in Spanish, and the unchecked box shows the all-visible label.
        assertEquals("Todos los contactos visibles", activity.waitCheck.getText().toString());
    }
}
