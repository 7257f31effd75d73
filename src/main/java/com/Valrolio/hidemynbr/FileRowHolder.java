/*
 * The adapter is fixed at construction; icon and label stay null until whoever fills the row sets
 * them.
 */
package com.Valrolio.hidemynbr;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one file_row, kept in the row's tag by FileListAdapter.
 */
class FileRowHolder {
    final FileListAdapter adapter;
    ImageView icon;
    TextView label;

    FileRowHolder(final FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
