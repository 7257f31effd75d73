/*
 * Shows a list of FileItem objects, one row per item, with an icon chosen from the item's type and
 * name and the name as its label. Rows are reused. A new row gets a FileRowHolder that stores its
 * icon and label views in the row's tag. A recycled row takes that holder back from the tag, so
 * the view lookups run only once per row.
 */
package com.Valrolio.hidemynbr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

@SuppressLint({"DefaultLocale"})
public class FileListAdapter
        extends
        ArrayAdapter {
    private Context context;
    private List items;
    private int layoutResId;

    public FileListAdapter(final Context context, final int layoutResourceId, final List listItems) {
        super(context, layoutResourceId, listItems);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = listItems;
    }

    // Casts the element, so every list element must be a FileItem; an out-of-range position makes
    // List.get throw.
    public FileItem getFileItem(final int position) {
        return (FileItem) this.items.get(position);
    }

    // Returns the same element as getFileItem, so the adapter's generic item and the typed item
    // stay the same object.
    @Override
    public Object getItem(final int i) {
        return getFileItem(i);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View row = convertView;
        FileRowHolder holder = null;
        if (row == null) {
            // Inflated with a null parent, so the layout's root layout parameters are not applied.
            row = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(this.layoutResId, null);
            holder = new FileRowHolder(this);
            holder.icon = row.findViewById(android.R.id.icon);
            holder.label = row.findViewById(R.id.name);
            row.setTag(holder);
        } else {
            holder = (FileRowHolder) row.getTag();
        }
        FileItem item = (FileItem) this.items.get(position);
        // A null element leaves a recycled row showing the icon and label it had before.
        if (item != null) {
            // Type is tested first, "Folder" then "ParentDirectory", in any case. Other items get
            // the database icon only when the name ends in ".hfnbr" in any case, e.g.
            // "Backup.HFNBR".
            if (item.getType().equalsIgnoreCase("Folder")) {
                holder.icon.setImageResource(R.drawable.folder);
            } else if (item.getType().equalsIgnoreCase("ParentDirectory")) {
                holder.icon.setImageResource(R.drawable._back);
            } else if (item.getName().toLowerCase().endsWith(".hfnbr")) {
                holder.icon.setImageResource(R.drawable.db);
            } else {
                holder.icon.setImageResource(R.drawable.other);
            }
            holder.label.setText(item.getName());
        }
        return row;
    }
}
