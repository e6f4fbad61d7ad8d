/*
 * Binds a list of OptionItem rows into recycled option_item views. Each row shows the item's title
 * text and icon drawable, and disabled items are drawn at half opacity. The adapter keeps its own
 * reference to the list it hands to the ArrayAdapter superclass, and getItem reads from that
 * reference.
 */
package app.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenvivan.fenvivan.R;

import java.util.ArrayList;
import java.util.List;

public class OptionItemAdapter extends ArrayAdapter<OptionItem> {

    public List<OptionItem> items;

    public OptionItemAdapter(@NonNull Context context, List<OptionItem> items) {
        super(context, 0, items);
        this.items = items;
    }

    @Nullable
    @Override
    public OptionItem getItem(int position) {
        // Reads from the field rather than the superclass storage, so position must lie within the
        // list's bounds or List.get throws IndexOutOfBoundsException.
        return (items == null ? new ArrayList<OptionItem>() : items).get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        OptionItem item = getItem(position);

        if (convertView == null) {
            // Inflates against parent with attachToRoot false, so the parent's layout params apply
            // and the ListView still attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_item, parent, false);
        }

        TextView title = convertView.findViewById(R.id.optionTitle);
        title.setText(item.title);
        ImageButton imageButton = convertView.findViewById(R.id.optionImage);
        imageButton.setImageDrawable(ContextCompat.getDrawable(convertView.getContext(), item.icon));

        // A recycled view from a disabled row gets full alpha back on an enabled row.
        if(item.disabled) {
            // A disabled item is only dimmed to 0.5 alpha; nothing here blocks clicks on it.
            title.setAlpha(0.5f);
            imageButton.setAlpha(0.5f);
        } else {
            title.setAlpha(1f);
            imageButton.setAlpha(1f);
        }

        return convertView;
    }
}
