/*
 * Checks the result of the EPG emptiness query and, when the database holds data, inserts an
 * "update EPG" row into the settings list at the given position. It also keeps that row's adapter
 * item as epgUpdateItem. The subscription goes into the activity's disposables, and
 * onEpgItemChecked runs after both success and error, so the activity's list setup goes on either
 * way.
 */
package app.settings;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.settings.SettingsActivity;

import config.BuildFlags;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class EpgItemAddObserver implements SingleObserver<Object> {

    public final SettingsActivity activity;

    public final int position;

    public EpgItemAddObserver(final SettingsActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        activity.disposables.add(d);
    }

    @Override
    public void onError(final Throwable e) {
        // The error is only printed, and the settings list is completed without this row.
        e.printStackTrace();
        SettingsActivity.onEpgItemChecked(activity, position);
    }

    @Override
    public void onSuccess(final Object o) {
        // The emitted value is a Boolean. Casting it to boolean unboxes it, so any other type
        // would throw ClassCastException here.
        final boolean epgEmpty = (boolean) o;
        if (!epgEmpty) {

            // With the build flag set, the row gets the no-content subtitle and type 5; otherwise
            // it is built with type 4 and no subtitle.
            if (BuildFlags.DISABLE_EXO_MODULE) {
                activity.settingItems.add(position, new SettingItem(activity.getString(R.string.gs_update_epg),
                        activity.getString(R.string.no_content_item), 5));
            } else {
                activity.settingItems.add(position, new SettingItem(activity.getString(R.string.gs_update_epg), 4));
            }

            // The row is found again by title rather than by position, and the adapter item of the
            // first match is stored.
            for (int i = 0; i < activity.settingItems.size(); i++) {
                if (activity.settingItems.get(i).title.equals(activity.getString(R.string.gs_update_epg))) {
                    activity.epgUpdateItem = activity.adapter.getItemAt(i);
                    break;
                }
            }
        }
        SettingsActivity.onEpgItemChecked(activity, position);
    }
}
