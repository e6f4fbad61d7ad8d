/*
 * Acts as the search dialog's two LiveData observers and as its toolbar filter-menu listener. With
 * kind 0 it receives result lists; with any other kind it receives Boolean loading values. The
 * results branch fills the adapter, sets the title and empty view, and then sets the view model's
 * loadingState to false. The loading branch shows a delayed progress view and hides or shows the
 * list based on the adapter's contents. Menu clicks ignore kind and flip the stored filter flags.
 */
package app.channeldetails2;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.fenvivan.fenvivan.R;

import app.ui.MmkvStores;
import app.util.AccountSettings;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultsObserver implements Observer, Toolbar.OnMenuItemClickListener {

    /**
     * 0 handles result lists, any other value handles loading flags; onMenuItemClick does not use
     * it.
     */
    public final int kind;

    public final ChannelSearchDialogFragment owner;

    public SearchResultsObserver(ChannelSearchDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged( Object o) {
        switch (kind) {
            case 0: {
                ChannelSearchDialogFragment fragment = owner;
                List list = (List) o;
                // A null list is treated as a failed search: the list is emptied, the no-result
                // title and empty layout are shown, and focus goes to the search view with the
                // keyboard hidden.
                if (list == null) {
                    fragment.adapter.setChannels(new ArrayList<>());
                    fragment.binding.titleText.setText(fragment.getString(R.string.no_result));
                    fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.binding.searchView.requestFocus();
                    AppUtils.hideWindowKeyboard(fragment.dialog.getWindow(), fragment.binding.searchView);
                } else if ((fragment.searchSignal != null) && !fragment.searchSignal.isCanceled()) {
                    fragment.adapter.setChannels(list);
                    fragment.binding.titleText.setText(fragment.getString(R.string.result));
                    // A non-null empty list keeps the result title but shows the empty layout.
                    if (list.isEmpty()) {
                        fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
                        fragment.binding.searchView.requestFocus();
                        AppUtils.hideWindowKeyboard(fragment.dialog.getWindow(), fragment.binding.searchView);
                    } else {
                        fragment.binding.emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    fragment.adapter.setChannels(new ArrayList<>());
                }
                // Every branch reaches this point, so loading ends however the search ended;
                // setChannels has already run, so the loading branch sees the new list.
                MutableLiveData<Boolean> loading = fragment.viewModel.loadingState;
                if (loading != null) {
                    loading.setValue(Boolean.FALSE);
                }
                break;
            }
            default: {
                ChannelSearchDialogFragment fragment = owner;
                Boolean loading = (Boolean) o;
                if (loading != null) {
                    if (loading) {
                        // The progress view appears only after 500 ms. If a result arrives at 300
                        // ms, removeCallbacks in the false branch drops the pending runnable, so
                        // the progress view never flashes.
                        fragment.mainHandler.postDelayed(fragment.showProgressRunnable, 500L);
                        fragment.binding.channelList.setVisibility(View.GONE);
                        fragment.binding.emptyLayout.setVisibility(View.GONE);
                    } else {
                        fragment.mainHandler.removeCallbacks(fragment.showProgressRunnable);
                        fragment.binding.loadingLayout.setVisibility(View.GONE);
                        // The list becomes visible again only when it has rows; otherwise the
                        // empty layout set by the results branch stays in its place.
                        if (!fragment.adapter.getChannels().isEmpty()) {
                            fragment.binding.channelList.setVisibility(View.VISIBLE);
                            fragment.binding.channelList.scrollToPosition(0);
                        }
                        // A cancelled search is reset only once loading has finished, after its
                        // late results have been discarded.
                        if ((fragment.searchSignal != null) && fragment.searchSignal.isCanceled()) {
                            fragment.resetSearchState();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onMenuItemClick( MenuItem item) {
        ChannelSearchDialogFragment fragment = owner;
        switch (item.getItemId()) {
            case R.id.action_search_favourites: {
                if (AccountSettings.isShowFavouritesFirst()) {
                    fragment.accountMenuItem.setIcon(ContextCompat.getDrawable(fragment.dialog.getContext(), R.drawable.ic_checkbox_off));
                    MmkvStores.defaultStore.putBoolean("GSShowFavouritesFirst", false);
                } else {
                    fragment.accountMenuItem.setIcon(ContextCompat.getDrawable(fragment.dialog.getContext(), R.drawable.ic_checkbox_on));
                    MmkvStores.defaultStore.putBoolean("GSShowFavouritesFirst", true);
                }
                break;
            }
            case R.id.action_search_incatchup: {
                if (AccountSettings.isShowCatchupOnly()) {
                    fragment.firstFilterItem.setIcon(ContextCompat.getDrawable(fragment.dialog.getContext(), R.drawable.ic_checkbox_off));
                    MmkvStores.defaultStore.putBoolean("GSShowCatchupOnly", false);
                } else {
                    fragment.firstFilterItem.setIcon(ContextCompat.getDrawable(fragment.dialog.getContext(), R.drawable.ic_checkbox_on));
                    MmkvStores.defaultStore.putBoolean("GSShowCatchupOnly", true);
                }
                break;
            }
            case R.id.action_search_indesc: {
                if (AccountSettings.isSearchInDescriptionAlso()) {
                    fragment.secondFilterItem.setIcon(ContextCompat.getDrawable(fragment.dialog.getContext(), R.drawable.ic_checkbox_off));
                    MmkvStores.defaultStore.putBoolean("GSSearchInDescriptionAlso", false);
                } else {
                    fragment.secondFilterItem.setIcon(ContextCompat.getDrawable(fragment.dialog.getContext(), R.drawable.ic_checkbox_on));
                    MmkvStores.defaultStore.putBoolean("GSSearchInDescriptionAlso", true);
                }
                break;
            }
            case R.id.action_search_inallplaylists: {
                if (AccountSettings.isSearchInAllPlaylists()) {
                    fragment.thirdFilterItem.setIcon(ContextCompat.getDrawable(fragment.dialog.getContext(), R.drawable.ic_checkbox_off));
                    MmkvStores.defaultStore.putBoolean("GSSearchInAllPlaylists", false);
                } else {
                    fragment.thirdFilterItem.setIcon(ContextCompat.getDrawable(fragment.dialog.getContext(), R.drawable.ic_checkbox_on));
                    MmkvStores.defaultStore.putBoolean("GSSearchInAllPlaylists", true);
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }
}
