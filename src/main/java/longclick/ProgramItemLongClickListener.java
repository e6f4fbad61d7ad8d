/*
 * On a long press of a programme guide row, looks up that row's programme in the fragment's
 * adapter. It then shows the programme's title and description in an info dialog, using the
 * fragment's child fragment manager.
 */
package longclick;

import android.view.View;
import android.widget.AdapterView;

import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;

import app.dialog.InfoDialogFragment;
import ui.channels.ProgramGuideFragment;

/**
 * Pressing and holding a programme of the guide shows its title and description.
 */
public class ProgramItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ProgramGuideFragment fragment;

    public ProgramItemLongClickListener(ProgramGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ProgrammeEntry programme = fragment.adapter.getItem(position);
        InfoDialogFragment.newSimpleInstance(programme.title, programme.description, null)
                .show(fragment.getChildFragmentManager(), null);
        // Returning true marks the long press as handled.
        return true;
    }
}
