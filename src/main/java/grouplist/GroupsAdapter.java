/*
 * Backs either a ListView or a GridView with groups. setGroups stores the full list in groups and
 * fills visibleGroups, either at once or through filter. filter matches titles on a computation
 * thread and swaps the result in on the main thread. Every adapter method reads only
 * visibleGroups. Selection is a set of group ids created on first use, which getView checks only
 * while multiSelect is on.
 */
package grouplist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvivan.fenvivan.MainActivity;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.groups.Group;

import app.util.AppUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Shows the groups of a page as rows of a list or as cards of a grid, filtered by the search
 * query. In multiple selection the selected groups are highlighted.
 */
public class GroupsAdapter extends BaseAdapter {
    /**
     * Used to build the localized titles that are shown and matched.
     */
    public final MainActivity activity;
    /**
     * Its type decides whether rows or grid cards are inflated.
     */
    public final AbsListView listView;

    // Filtering in progress
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    // All groups of the page, and those that match the query
    public final List<Group> groups = new ArrayList<>();
    /**
     * The filter result is written into this list only on the main thread.
     */
    public final List<Group> visibleGroups = new ArrayList<>();

    public boolean multiSelect;
    /**
     * Stays null until getSelectedIds or select first touches it.
     */
    public Set<Long> selectedIds;

    public GroupsAdapter(MainActivity activity, AbsListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    public Set<Long> getSelectedIds() {
        if (selectedIds == null) {
            selectedIds = new HashSet<>();
        }
        return selectedIds;
    }

    public void select(long id) {
        getSelectedIds().add(id);
    }

    /**
     * Shows the groups, filtered by the query; without a query they show at once.
     */
    public void setGroups(List<Group> newGroups, String query) {
        groups.clear();
        // The previous groups are dropped entirely, not merged with the new ones.
        groups.addAll(newGroups);
        if (query == null || query.isEmpty()) {
            visibleGroups.clear();
            visibleGroups.addAll(groups);
            notifyDataSetChanged();
        } else {
            filter(query);
        }
    }

    /**
     * Shows the groups whose title contains the query, ignoring case; the matching runs in the
     * background and replaces any matching still in progress.
     */
    public void filter(String query) {
        // Lower-cased in the default locale, the same locale used for titles, so matching ignores
        // case.
        String needle = AppUtils.trimOrEmpty(query).toLowerCase(Locale.getDefault());
        // Copied so that a later change to groups does not alter the list the background loop is
        // reading.
        List<Group> source = new ArrayList<>(groups);
        // Disposes any earlier matching so its result cannot overwrite a newer one. The container
        // stays usable for the new subscription.
        subscriptions.clear();
        subscriptions.add(Single.fromCallable(() -> {
                    List<Group> matches = new ArrayList<>();
                    for (Group group : source) {
                        // An empty needle is contained in every title, so it keeps all groups.
                        if (getTitle(group).toLowerCase(Locale.getDefault()).contains(needle)) {
                            matches.add(group);
                        }
                    }
                    return matches;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(matches -> {
                    // Runs on the main thread, where the list views read the adapter.
                    visibleGroups.clear();
                    visibleGroups.addAll(matches);
                    notifyDataSetChanged();
                }, Throwable::printStackTrace));
    }

    public void clear() {
        groups.clear();
        visibleGroups.clear();
        notifyDataSetChanged();
    }

    public String getTitle(Group group) {
        return AppUtils.getLocalizedGroupTitle(activity, group.getName(), group.getType());
    }

    @Override
    public int getCount() {
        return visibleGroups.size();
    }

    @Override
    public Group getItem(int position) {
        return visibleGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Group ids serve as item ids. This relies on no two visible groups sharing an id, since
        // hasStableIds reports true.
        return visibleGroups.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled view is reused without a layout check. That works because listView, and
            // so the layout, never changes for this adapter.
            int layout = listView instanceof GridView ? R.layout.group_item_grid : R.layout.group_item;
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        Group group = getItem(position);
        ((TextView) view.findViewById(R.id.group_name)).setText(getTitle(group));
        ((TextView) view.findViewById(R.id.group_count)).setText(String.valueOf(group.getChannelCount()));

        // The background is set on every bind, including the transparent case, so a recycled view
        // does not keep an earlier highlight.
        boolean selected = multiSelect && getSelectedIds().contains(group.getId());
        FrameLayout frame = view.findViewById(R.id.group_frame);
        frame.setBackground(ContextCompat.getDrawable(view.getContext(),
                selected ? R.drawable.bg_item_epg_user : R.drawable.bg_transparent));
        return view;
    }
}
