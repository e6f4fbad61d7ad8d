package com.fenvivan.fenvivan.channel;

import android.view.KeyEvent;
import android.view.View;

/**
 * D-pad keys of a channel list: up on the first row goes to the last and down on the last row to
 * the first, as zapping wraps around; other keys are left to the list. The layout mode is that of
 * the adapter's rows.
 */
public final class ChannelListKeyListener implements View.OnKeyListener {
    public final ChannelAdapter adapter;
    public final int layoutMode;

    public ChannelListKeyListener(ChannelAdapter adapter, int layoutMode) {
        this.adapter = adapter;
        this.layoutMode = layoutMode;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        int count = adapter.getCount();
        // Key-up events and lists of fewer than two rows go to the list. With one row, wrapping
        // would land on the same row.
        if (event.getAction() != KeyEvent.ACTION_DOWN || count < 2) {
            return false;
        }
        // -1 when nothing is selected, so neither wrap applies then.
        int position = adapter.listView.getSelectedItemPosition();
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
            adapter.listView.setSelection(count - 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == count - 1) {
            adapter.listView.setSelection(0);
            return true;
        }
        return false;
    }
}
