/*
 * Drives the app's single screen. onCreate reads the saved code, phone length and language, starts
 * a one-second timer, then lists the stored contacts or, until setup is done, checks contacts
 * access and opens the setup dialog. A tapped contact's number is cut to its last phoneLength
 * digits and, for a hidden contact, prefixed by activeCode; the call button dials that text
 * through buildTelUri. Every list refresh binds a new SimpleAdapter over ContactStore's rows.
 * Permissions are asked after an explanation dialog, and onRequestPermissionsResult resumes the
 * waiting call, setup or storage job by request code.
 */
package com.Valrolio.hidemynbr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * The main screen. The listeners and timers read and write these fields directly. Settings live in
 * the preferences file com.Valrolio.hidemynbr: code1, phoneLength, language and firstRun.
 */
public class HideMyNbr
        extends
        Activity {
    // Flag images of codeSetLangButton, indexed by language.
    static final int[] FLAGS = {R.drawable.eng, R.drawable.fr, R.drawable.arb, R.drawable.ita, R.drawable.span};
    /**
     * Static and overwritten by each onCreate, so it holds the most recently created instance.
     */
    static Context context;
    /**
     * Static index into R.array.languages, FLAGS and every per-language array, so all of them must
     * keep the same order; FLAGS has five entries, so it must stay within 0 to 4.
     */
    static int language = 0;
    /**
     * Code put before hidden numbers; it starts as firstCode, and showCodeDialog may change it for
     * the running session only.
     */
    String activeCode;
    String allHiddenLabel;
    String allShownLabel;
    Button callButton;
    /**
     * Dialled when request code 0 is granted, so it must hold the number before the call
     * permission is asked for.
     */
    String callNumber;
    SharedPreferences codePrefs;
    Button codeSetLangButton;
    private Timer codeTimer;
    ListView contactListView;
    HashMap contactMap;
    String contactName;
    ImageView contactPhoto;
    ContactEntry contactRecord;
    ContactStore contactStore;
    boolean enabledFlag;
    boolean refreshTimerRunning;
    String contactNumber;
    /**
     * The tapped number cut to its last phoneLength digits: 0612345678 with 9 gives 612345678, and
     * for a hidden contact showCodeDialog puts the new code in front of it.
     */
    String trimmedNumber = "";
    String firstCode;
    String helpText1;
    String helpText2;
    /**
     * Hide value as text, read with Boolean.parseBoolean; updateContacts writes it into every
     * imported row, and showCodeDialog reads it as the tapped contact's state.
     */
    String hiddenFlag = "false";
    String hideLabel;
    /**
     * Drawable id as text, stored in Img beside hiddenFlag on import; both defaults describe a
     * visible contact.
     */
    String imageId = String.valueOf(R.drawable.visible);
    boolean launchAllowed = true;
    Button mainButton02;
    Button mainButton1;
    Button mainButton2;
    boolean visibleOnly;
    TextView phoneLabel;
    /**
     * Trailing digits kept when a number is trimmed; 9 unless saved, and shown in waitEdit1 during
     * setup.
     */
    int phoneLength;
    String contactId;
    private Timer refreshTimer;
    // Whether the storage permission was asked for a restore rather than a backup.
    private boolean restoring;
    int refreshTickCount;
    EditText searchEdit;
    /**
     * Bound to the main looper, like uiHandler, so work posted from Timer threads may touch views.
     */
    Handler secondHandler = new Handler(Looper.getMainLooper());
    /**
     * Reapplied by showContacts, since binding a new adapter would otherwise scroll the list back
     * to the top.
     */
    int selectedPosition;
    TextView statusText;
    TextView subtitleText;
    Handler uiHandler = new Handler(Looper.getMainLooper());
    int unusedCounter;
    String visibleLabel;
    Button waitButton01;
    Button waitButton02;
    Button waitButton03;
    Button waitButton1;
    CheckBox waitCheck;
    Dialog waitDialog;
    EditText waitEdit1;
    EditText waitEdit2;
    String waitText;
    TextView waitText1;
    TextView waitText2;
    TextView waitText3;
    TextView waitText4;
    TextView waitText6;
    TextView waitText7;
    TextView waitTitle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        context = this;
        this.statusText = findViewById(R.id.statusText);
        this.subtitleText = findViewById(R.id.subtitleText);
        this.contactPhoto = findViewById(R.id.contactPhoto);
        this.phoneLabel = findViewById(R.id.phoneLabel);
        this.searchEdit = findViewById(R.id.searchEdit);
        this.callButton = findViewById(R.id.callButton);
        this.mainButton02 = findViewById(R.id.mainButton02);
        this.mainButton1 = findViewById(R.id.mainButton1);
        this.mainButton2 = findViewById(R.id.mainButton2);
        this.contactListView = findViewById(R.id.contactListView);
        this.mainButton02.setOnTouchListener(new CodeTouchListener(this));
        this.mainButton1.setOnTouchListener(new SetTouchListener(this));
        this.mainButton2.setOnTouchListener(new VisibilityToggleListener(this));
        this.callButton.setOnClickListener(new CallClickListener(this));
        this.contactListView.setOnItemClickListener(new ContactClickListener(this));
        this.contactListView.setOnItemLongClickListener(new ContactLongClickListener(this));
        // Only the search action filters, so text set by a tap leaves the list as it is.
        this.searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            // Filters ContactStore's rows and binds them with showRows, not showContacts, whose
            // full reload would undo the search; returning true consumes every editor action.
            this.contactStore.searchContacts(view.getText().toString());
            showRows(this.contactListView);
            return true;
        });
        this.contactStore = new ContactStore(this);
        this.codePrefs = getSharedPreferences("com.Valrolio.hidemynbr", Context.MODE_PRIVATE);
        this.firstCode = this.codePrefs.getString("code1", "#31#");
        this.activeCode = this.firstCode;
        this.phoneLength = this.codePrefs.getInt("phoneLength", 9);
        language = this.codePrefs.getInt("language", 0);
        // Runs after language is read, since text() picks each string by it.
        loadTexts();
        this.statusText.setText(this.activeCode);
        startCodeTimer();
        // firstRun defaults to true, so every start shows setup instead of the list until it is
        // saved as false.
        if (!this.codePrefs.getBoolean("firstRun", true)) {
            showContacts(this.contactListView);
        } else if (checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            // Nothing more happens until the grant; onRequestPermissionsResult then opens the
            // setup dialog.
            explain(R.string.contacts_why, new ContactsPermissionDismissListener(this));
        } else {
            showWaitDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // A denial, or an empty result from a cancelled request, drops the pending action; the
        // user must start it again.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Codes as the dismiss listeners ask: 0 call, 1 contacts, 2 storage.
        if (requestCode == 0) {
            startActivity(new Intent("android.intent.action.CALL", buildTelUri(this.callNumber)));
        } else if (requestCode == 1) {
            showWaitDialog();
        } else if (requestCode == 2) {
            runStorageJob();
        }
    }

    // A message dialog whose dismissal runs listener, which asks for the permission.
    private void explain(final int message, final DialogInterface.OnDismissListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).setOnDismissListener(listener).show();
    }

    /**
     * Each per-language array needs an entry at every index language can take, or this throws
     * ArrayIndexOutOfBoundsException.
     */
    private String text(final int arrayId) {
        return getResources().getStringArray(arrayId)[language];
    }

    // Loads the field texts in the current language.
    private void loadTexts() {
        this.waitText = text(R.array.wait_text);
        this.helpText1 = text(R.array.help_text1);
        this.helpText2 = text(R.array.help_text2);
        this.visibleLabel = text(R.array.visible_label);
        this.hideLabel = text(R.array.hide_label);
        this.allHiddenLabel = text(R.array.all_hidden_label);
        this.allShownLabel = text(R.array.all_shown_label);
    }

    private void showWaitDialog() {
        this.waitDialog = new Dialog(this);
        this.waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.waitDialog.setContentView(R.layout.wait);
        // Back and outside taps cannot close it, so setup ends only through its own buttons.
        this.waitDialog.setCancelable(false);
        this.waitTitle = this.waitDialog.findViewById(R.id.waitTitle);
        this.waitText1 = this.waitDialog.findViewById(R.id.waitText1);
        this.waitText2 = this.waitDialog.findViewById(R.id.waitText2);
        this.waitText3 = this.waitDialog.findViewById(R.id.waitText3);
        this.waitText4 = this.waitDialog.findViewById(R.id.waitText4);
        this.waitText6 = this.waitDialog.findViewById(R.id.waitText6);
        this.waitText7 = this.waitDialog.findViewById(R.id.waitText7);
        this.waitEdit1 = this.waitDialog.findViewById(R.id.waitEdit1);
        this.waitEdit2 = this.waitDialog.findViewById(R.id.waitEdit2);
        this.waitCheck = this.waitDialog.findViewById(R.id.waitCheck);
        this.waitButton01 = this.waitDialog.findViewById(R.id.waitButton01);
        this.waitButton02 = this.waitDialog.findViewById(R.id.waitButton02);
        this.waitButton03 = this.waitDialog.findViewById(R.id.waitButton03);
        this.waitButton1 = this.waitDialog.findViewById(R.id.waitButton1);
        this.waitEdit1.setText(String.valueOf(this.phoneLength));
        this.waitButton01.setOnTouchListener(new StartTouchListener(this));
        this.waitButton02.setOnTouchListener(new CounterUpListener(this));
        this.waitButton1.setOnTouchListener(new CounterDownListener(this));
        this.waitButton03.setOnTouchListener(new ModeTouchListener(this));
        this.waitCheck.setOnCheckedChangeListener(new HiddenToggleListener(this));
        // Runs after all the views are found, because it writes them and reads waitCheck's state;
        // showLangDialog(1) later rewrites the same views.
        showWaitLabels();
        this.waitDialog.show();
    }

    private void showWaitLabels() {
        this.waitTitle.setText(text(R.array.wait_title));
        this.waitText1.setText(text(R.array.wait_text1));
        this.waitText2.setText(text(R.array.wait_text2));
        this.waitText3.setText(text(R.array.wait_text3));
        this.waitText4.setText(text(R.array.wait_text4));
        this.waitText6.setText(text(R.array.wait_text6));
        this.waitText7.setText(text(R.array.wait_text7));
        // The label follows the state, so relabelling after a language change keeps the right one:
        // unchecked shows allShownLabel.
        this.waitCheck.setText(this.waitCheck.isChecked() ? this.allHiddenLabel : this.allShownLabel);
    }

    void savePhoneLength(final int length) {
        // apply changes the in-memory preferences at once and writes to disk in the background.
        this.codePrefs.edit().putInt("phoneLength", length).apply();
    }

    // Slot 0 is stored as code1; an empty code is stored as the default #31#.
    void saveCode(final int slot) {
        this.codePrefs.edit().putString("code" + (slot + 1), this.firstCode.length() == 0 ? "#31#" : this.firstCode).apply();
    }

    void saveFirstRun(final boolean firstRun) {
        this.codePrefs.edit().putBoolean("firstRun", firstRun).apply();
    }

    void startRefreshTimer() {
        this.refreshTimerRunning = true;
        this.refreshTimer = new Timer();
        // First run after 500 ms, then every 500 ms on the Timer's thread; the field keeps only
        // the newest Timer, so stop before starting again.
        this.refreshTimer.schedule(new ResultTimerTask(this), 500, 500);
    }

    void stopRefreshTimer() {
        // Needs startRefreshTimer to have run first, or refreshTimer is still null.
        this.refreshTimer.cancel();
        this.refreshTimerRunning = false;
    }

    private void startCodeTimer() {
        this.enabledFlag = true;
        this.codeTimer = new Timer();
        this.codeTimer.schedule(new CountdownTask(this), 1000, 1000);
    }

    void stopCodeTimer() {
        // A cancelled Timer cannot be rescheduled, so restarting means startCodeTimer and a new
        // Timer.
        this.codeTimer.cancel();
    }

    // The running package must be the one the preferences are named after.
    void failIfTampered() {
        if (!getPackageName().equals("com.Valrolio.hidemynbr")) {
            // finish only schedules the close; the caller's following code still runs.
            finish();
        }
    }

    // Replaces every stored contact with the phone's, each with the image and flag chosen at setup.
    void updateContacts() {
        // One row per phone number, so a contact with two numbers is stored twice; READ_CONTACTS
        // must be granted, which onCreate checks before setup.
        Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        this.contactStore.openWritable();
        // Clearing first makes an import a replacement: earlier Hide choices are lost.
        this.contactStore.deleteAll();
        while (c.moveToNext()) {
            // Only spaces and hyphens go: "06 12-34" becomes "061234", while + and parentheses
            // stay.
            this.contactStore.insertEntry(new ContactEntry(c.getString(0), c.getString(1).replace(" ", "").replace("-", ""), this.imageId, this.hiddenFlag));
        }
        c.close();
    }

    private void showRows(final ListView list) {
        // SimpleAdapter looks these keys up in each row map, colons included, and fills rowImg
        // from the img value as a drawable id.
        list.setAdapter(new SimpleAdapter(this, this.contactStore.rows, R.layout.row, new String[]{"img", "Name:", "Phone:"}, new int[]{R.id.rowImg, R.id.rowName, R.id.rowPhone}));
    }

    void showContacts(final ListView list) {
        // Loads every row, which drops any search or status filter.
        this.contactStore.loadAll();
        showRows(list);
        list.setSelection(this.selectedPosition);
    }

    // status 1 lists the visible contacts, 0 the hidden ones.
    void showContactsAt(final ListView list, final int status) {
        this.contactStore.loadByStatus(status);
        showRows(list);
    }

    // "#" is encoded, so the whole code reaches the dialler.
    Uri buildTelUri(final String number) {
        // #31# and 612345678 become tel:%2331%23612345678, as the tests expect; Uri.parse on the
        // raw text would read # as the start of a fragment.
        return Uri.fromParts("tel", number, null);
    }

    void requestCallPermission() {
        explain(R.string.call_why, new CallPermissionDismissListener(this));
    }

    // The code for the calls now; it is not saved.
    void showCodeDialog() {
        final EditText edit = new EditText(this);
        edit.setText(this.activeCode);
        // Back or an outside tap dismisses without this callback, so only OK changes the code.
        new AlertDialog.Builder(this).setTitle(R.string.code_title).setView(edit).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            this.activeCode = edit.getText().toString();
            this.statusText.setText(this.activeCode);
            // Only after a tap on a hidden contact: *67 with 612345678 gives *67612345678; a
            // visible contact's search text is left alone.
            if (this.contactName != null && Boolean.parseBoolean(this.hiddenFlag)) {
                this.searchEdit.setText(this.activeCode + this.trimmedNumber);
            }
        }).show();
    }

    // The saved code, which becomes the active code, with the language, backup and restore buttons.
    void showCodeSetDialog() {
        View view = getLayoutInflater().inflate(R.layout.codeset, null);
        final EditText edit = view.findViewById(R.id.codeSetEdit);
        edit.setText(this.firstCode);
        this.codeSetLangButton = view.findViewById(R.id.codeSetLangButton);
        this.codeSetLangButton.setBackgroundResource(FLAGS[language]);
        this.codeSetLangButton.setOnTouchListener(new LanguageTouchListener(this));
        // Each button starts its job at once, with the dialog still open and its code not yet
        // saved.
        view.findViewById(R.id.codeSetBackup).setOnClickListener(button -> withStorage(false));
        view.findViewById(R.id.codeSetRestore).setOnClickListener(button -> withStorage(true));
        new AlertDialog.Builder(this).setTitle(R.string.codeset_title).setView(view).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            this.firstCode = edit.getText().toString();
            saveCode(0);
            // Read back so an empty entry becomes the stored #31#; apply has already updated the
            // in-memory value.
            this.firstCode = this.codePrefs.getString("code1", "#31#");
            this.activeCode = this.firstCode;
            this.statusText.setText(this.activeCode);
        }).show();
    }

    // from 0: the settings dialog, whose flag changes; 1: the setup dialog, whose labels change.
    void showLangDialog(final int from) {
        new AlertDialog.Builder(this).setItems(R.array.languages, (dialog, which) -> {
            // which is the tapped item's position, so R.array.languages must list languages in
            // FLAGS order.
            language = which;
            this.codePrefs.edit().putInt("language", which).apply();
            loadTexts();
            if (from == 0) {
                // codeSetLangButton is set only by showCodeSetDialog, so from 0 needs that dialog
                // opened first.
                this.codeSetLangButton.setBackgroundResource(FLAGS[which]);
            } else {
                showWaitLabels();
            }
        }).show();
    }

    private void withStorage(final boolean restore) {
        // Kept because the grant arrives later in onRequestPermissionsResult, whose request code 2
        // does not say which job.
        this.restoring = restore;
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            explain(R.string.storage_why, new StoragePermissionDismissListener(this));
        } else {
            runStorageJob();
        }
    }

    private void runStorageJob() {
        if (this.restoring) {
            showFileDialog(Environment.getExternalStorageDirectory());
        } else {
            File backup = new File(Environment.getExternalStorageDirectory(), "hidemynbr.hfnbr");
            // A byte copy of the whole database file, so a restore brings back every row with its
            // Hide flag.
            if (copy(getDatabasePath("hidemynbr.db"), backup)) {
                Toast.makeText(this, backup.getPath(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Toasts the error and returns false when the copy fails.
    private boolean copy(final File from, final File to) {
        // FileOutputStream truncates the target first; try-with-resources closes both streams on
        // success and on error.
        try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // read gives -1 at the end; 0 cannot come back with a non-empty buffer.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    // The restore browser: folders and the parent row open, a .hfnbr file replaces the database.
    private void showFileDialog(final File folder) {
        // Refilled in place for each folder, so one adapter and one dialog serve the whole browse.
        final ArrayList items = new ArrayList();
        final FileListAdapter adapter = new FileListAdapter(this, R.layout.file_row, items);
        final ListView list = new ListView(this);
        listFolder(folder, items);
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.restore).setView(list).show();
        list.setOnItemClickListener((parent, view, position, id) -> {
            FileItem item = adapter.getFileItem(position);
            // Every type other than File, the parent row included, opens as a folder.
            if (!item.getType().equals("File")) {
                listFolder(new File(item.getPath()), items);
                adapter.notifyDataSetChanged();
            } else if (item.getName().toLowerCase().endsWith(".hfnbr")) {
                dialog.dismiss();
                // Loading closes the database, so the copy does not replace an open file.
                this.contactStore.loadAll();
                copy(new File(item.getPath()), getDatabasePath("hidemynbr.db"));
                showContacts(this.contactListView);
            }
        });
    }

    // The parent row, then the folders, then the files, each sorted by name.
    private static void listFolder(final File folder, final List items) {
        items.clear();
        // No parent row at the filesystem root, where getParent is null.
        if (folder.getParent() != null) {
            items.add(new FileItem("..", "ParentDirectory", folder.getParent()));
        }
        File[] files = folder.listFiles();
        // Null for an unreadable folder, which then lists only the parent row so the user can
        // still go up.
        if (files == null) {
            return;
        }
        // File sorts by path, which in one folder means by name; on Unix-like systems uppercase
        // sorts before lowercase.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                items.add(new FileItem(file.getName(), "Folder", file.getPath()));
            }
        }
        for (File file : files) {
            if (!file.isDirectory()) {
                items.add(new FileItem(file.getName(), "File", file.getPath()));
            }
        }
    }
}
