/*
 * Toggles one switch of a group of three on click, but will not turn it off while the other two
 * are both off, so a click never leaves all three unchecked.
 */
package app.playlists.ui;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchGroupClickListener implements View.OnClickListener {
    public final int kind;
    public final SwitchMaterial target;
    public final SwitchMaterial switchA;
    public final SwitchMaterial switchB;

    /**
     * s1 and s2 are the other two switches of the group. Kind 1 and every other kind run the same
     * check.
     */
    public SwitchGroupClickListener(SwitchMaterial s1, SwitchMaterial s2, SwitchMaterial target, int kind) {
        this.kind = kind;
        this.switchA = s1;
        this.switchB = s2;
        this.target = target;
    }

    @Override
    public void onClick(View p1) {
        SwitchMaterial current = target;
        switch(kind) {
            case 1: {
                SwitchMaterial upd = switchA;
                SwitchMaterial det = switchB;
                // the target stays checked while both other switches are off
                if (!upd.isChecked() && !det.isChecked()) {
                    // For example, with both others off, a click on an unchecked target checks it,
                    // and a click on a checked target does nothing.
                    if (!current.isChecked()) {
                        current.setChecked(true);
                    }
                } else {
                    // With at least one other switch on, the target flips freely, since that other
                    // switch stays checked.
                    current.setChecked(!current.isChecked());
                }
                return;
            }
            default: {
                SwitchMaterial upd = switchA;
                SwitchMaterial det = switchB;
                if (!upd.isChecked() && !det.isChecked()) {
                    if (!current.isChecked()) {
                        current.setChecked(true);
                    }
                } else {
                    current.setChecked(!current.isChecked());
                }
            }
        }
    }
}
