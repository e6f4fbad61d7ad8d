/*
 * Runs one of two start-screen steps on the StartActivity it holds, chosen by the action code
 * fixed at construction: either it hands off to the main screen or it reveals the loading
 * indicator with the loading-new title and hint.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.StartActivity;

public final class StartActivityTask implements Runnable {

    public final int action;
    public final StartActivity activity;

    public StartActivityTask(StartActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 0 opens the main screen, any other action shows the loading progress
        switch (action) {

            case 0 :
                // The isFinishing check stops a delayed run from opening the main screen once the
                // start screen is already closing.
                if (!activity.isFinishing()) {
                    Intent startActivityIntent = new Intent(activity, MainActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity in the
                    // task instead of stacking a second copy on top.
                    startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(startActivityIntent);
                    // Called straight after startActivity so the hold and fade_out_fast animations
                    // replace the default transition.
                    activity.overridePendingTransition(R.anim.hold, R.anim.fade_out_fast);
                    activity.finish();
                }
                break;

            default :
                // This branch touches views through binding, so it must run on the main thread
                // while the binding is still set.
                activity.binding.loadingLayout.setVisibility(View.VISIBLE);
                activity.binding.loadingProgress.setVisibility(View.VISIBLE);
                activity.binding.loadingTitle.setText(activity.getString(R.string.loading_new));
                activity.binding.loadingMessage.setText(activity.getString(R.string.loading_new_hint));
                break;

        }
    }

}
