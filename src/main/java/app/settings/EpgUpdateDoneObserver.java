/*
 * Receives the tag string emitted when an update dialog finishes. Only an exact "epg_update_tag"
 * hides the progress overlay, refreshes the EpgUpdater singleton and redraws the list. An error
 * shows its message in a short toast and also hides the overlay. The subscription is added to the
 * activity's disposables.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;

import com.fenvivan.fenvivan.EpgUpdater;
import com.fenvivan.fenvivan.settings.SettingsActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

// Handles the result of an update dialog: refreshes after an EPG update, otherwise closes the screen
public class EpgUpdateDoneObserver implements SingleObserver<Object> {

    public final SettingsActivity activity;

    public EpgUpdateDoneObserver(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        activity.disposables.add(d);
    }

    @Override
    public void onError(final Throwable e) {
        e.printStackTrace();
        AppUtils.showToast(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT);
        activity.binding.progressLayout.root.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object o) {
        String tag = (String) o;
        // Every other string, such as "playlist_update_tag", falls through to finish().
        if (tag.equals("epg_update_tag")) {
            activity.binding.progressLayout.root.setVisibility(View.GONE);
            EpgUpdater.getInstance(activity.getApplicationContext()).refresh();
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.finish();
        }
    }
}
