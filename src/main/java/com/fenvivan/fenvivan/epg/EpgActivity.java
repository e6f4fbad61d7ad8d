/*
 * Lists the stored XMLTV guide sources and lets the user add one by address. The list is read from
 * EpgDatabase on an io thread and copied into the sources list that backs the adapter on the main
 * thread; each async job goes into disposables, which onDestroy disposes. The broadcast receiver
 * shows the running update's name above the list and reloads the list once an empty name arrives.
 * Adding a source inserts it and then reloads the same way.
 */
package com.fenvivan.fenvivan.epg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.database.EpgDatabase;

import java.util.ArrayList;
import java.util.List;

import app.ui.ScaledActivity;
import app.util.AppUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The TV guide sources (settings row "TV guide"): each XMLTV source with its address, update
 * frequency and state, and a form that adds one by its address. The EPG update's progress
 * ("epg_update_action") shows above the list; when the update is idle again the list is read anew.
 */
public class EpgActivity extends ScaledActivity {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final List<EpgSource> sources = new ArrayList<>();
    public ArrayAdapter<EpgSource> adapter;
    public TextView progressText;
    public EditText urlInput;
    public Spinner frequencySpinner;

    /**
     * An absent or blank epg_update_name counts as idle: the text is hidden and the sources are
     * reloaded; any other name is shown as progress.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String text = AppUtils.trimOrEmpty(intent.getStringExtra("epg_update_name"));
            progressText.setText(text);
            progressText.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
            if (text.isEmpty()) {
                loadSources();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg);
        progressText = findViewById(R.id.epg_progress_text);
        urlInput = findViewById(R.id.epg_url_input);
        frequencySpinner = findViewById(R.id.epg_frequency);
        frequencySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.epg_update_frequencies)));

        adapter = new ArrayAdapter<EpgSource>(this, 0, sources) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused and a new one is inflated only when none is offered;
                // every field is set again below, so nothing from an earlier source remains.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.epg_source_item, parent, false);
                EpgSource source = getItem(position);
                ((TextView) row.findViewById(R.id.epg_source_name)).setText(source.getEpgName());
                ((TextView) row.findViewById(R.id.epg_source_url)).setText(source.getEpgUrl());
                TextView status = row.findViewById(R.id.epg_source_status);
                // The stored frequency is a position in epg_update_frequencies, the array the
                // spinner lists, so the position addSource stores maps back to its label here.
                String frequency = getResources().getStringArray(R.array.epg_update_frequencies)[source.getEpgUpdateFrequency()];
                // Error takes precedence over pending, and only a source with neither shows its
                // last update time; only the error state gets the error colour.
                if (source.isEpgError()) {
                    status.setText(getString(R.string.epg_source_failed, frequency));
                } else if (source.isEpgPending()) {
                    status.setText(getString(R.string.epg_source_pending, frequency));
                } else {
                    status.setText(getString(R.string.epg_source_updated, frequency,
                            AppUtils.formatLongDateTime(getContext(), source.getEpgLastUpdated())));
                }
                status.setTextColor(ContextCompat.getColor(getContext(), source.isEpgError() ? R.color.error_text : R.color.secondary_text));
                return row;
            }
        };
        ((ListView) findViewById(R.id.epg_source_list)).setAdapter(adapter);
        ((Button) findViewById(R.id.epg_add_button)).setOnClickListener(v -> addSource());

        // The receiver is registered before the first load, so an update that finishes meanwhile
        // still triggers a reload.
        AppUtils.registerLocalReceiver(this, progressReceiver, "epg_update_action");
        loadSources();
    }

    @Override
    public void onDestroy() {
        // The receiver goes first, so no broadcast schedules a load after the activity's jobs are
        // cancelled.
        AppUtils.unregisterLocalReceiver(this, progressReceiver);
        disposables.dispose();
        super.onDestroy();
    }

    public void loadSources() {
        disposables.add(Single.fromCallable(() -> EpgDatabase.getInstance(this).epgSourceDao().getAll())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The same list object is refilled instead of replaced because the adapter
                    // holds this reference.
                    sources.clear();
                    sources.addAll(list);
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace));
    }

    /**
     * Stores the typed address as a source named after its host, with the chosen frequency; the
     * next EPG update fetches it.
     */
    public void addSource() {
        String url = urlInput.getText().toString().trim();
        // Trimming comes first, so a field of spaces alone also does nothing.
        if (url.isEmpty()) {
            return;
        }
        String host = Uri.parse(url).getHost();
        EpgSource source = EpgSource.builder().epgUrl(url).epgName(host != null ? host : url)
                .epgUpdateFrequency(frequencySpinner.getSelectedItemPosition()).build();
        disposables.add(Completable.fromAction(() -> EpgDatabase.getInstance(this).epgSourceDao().insert(source))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The field is cleared only after the insert completes; a failed insert leaves
                    // the address in place.
                    urlInput.setText("");
                    loadSources();
                }, Throwable::printStackTrace));
    }
}
