/*
 * Observes the start screen's loading Completable. Whether the load completes or fails, it hides
 * the loading layout, installs the activity's playlist as the active one, and posts startRunnable
 * to run 1500 ms later. A failure also prints the stack trace and shows a short loading-error
 * toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.StartActivity;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import app.util.ActivePlaylist;
import app.util.AppUtils;

public class StartupLoadCallback implements CompletableObserver {

    public final StartActivity activity;

    public StartupLoadCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Adding the subscription to the activity's disposables lets the activity dispose it
        // together with its other subscriptions.
        activity.disposables.add(disposable);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        activity.binding.loadingLayout.setVisibility(View.GONE);
        AppUtils.showToast(activity, activity.getString(R.string.loading_error), Toast.LENGTH_SHORT);
        updateActivePlaylist();
        // The error path still goes on to startRunnable, so startup continues with the playlist as
        // it stands.
        activity.handler.postDelayed(activity.startRunnable, 1500L);
    }

    @Override
    public void onComplete() {
        activity.binding.loadingLayout.setVisibility(View.GONE);
        updateActivePlaylist();
        activity.handler.postDelayed(activity.startRunnable, 1500L);
    }

    private void updateActivePlaylist() {
        // The playlist is set before prepare and refresh are called.
        ActivePlaylist.setPlaylist(activity.playlist);
        ActivePlaylist.prepare();
        ActivePlaylist.refresh();
    }

}
