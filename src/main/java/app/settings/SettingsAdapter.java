/*
 * Builds the rows of a settings list from SettingItem entries and picks one of six layouts from
 * each item's numeric type. getView inflates a layout only when no recycled view is passed in,
 * then fills and styles the row for its type. Switch rows go through bindSwitch, which finds each
 * switch's stored state by comparing the item title with localized strings and then reads the
 * matching preference or settings helper. Some rows are dimmed or disabled depending on a build
 * flag, a purchase check or other stored settings. Because views are recycled, the styling paths
 * set alpha, colour, visibility or enabled state explicitly on both outcomes instead of relying on
 * layout defaults.
 */
package app.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.utils.Keys;

import java.util.List;

import config.BuildFlags;
import app.ui.MmkvStores;
import unnamed.SettingsLabels;
import app.util.AccountSettings;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.CategoryLockSettings;

public class SettingsAdapter extends ArrayAdapter {

    public final Context context;
    public final List<SettingItem> items;
    public final Resources resources;

    /**
     * The layout resource passed to the superclass is 0 because getView is overridden and inflates
     * its own layouts per type, so the superclass never needs one.
     */
    public SettingsAdapter(Context context, List<SettingItem> items) {
        super(context, 0, items);
        this.items = items;
        this.context = context;
        resources = context.getResources();
    }

    public SettingItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * hasDescription is true only for type 3 rows, whose layout has a description view; type 2
     * rows have no such view, so subtitleView stays null and every later use is guarded by the
     * same flag.
     */
    public final void bindSwitch(View view, SettingItem item, boolean hasDescription) {

        TextView titleView = view.findViewById(R.id.switch_title);
        titleView.setText(item.title);

        TextView subtitleView;
        if (hasDescription) {
            subtitleView = view.findViewById(R.id.item_description);
            subtitleView.setText(item.subtitle);
        } else {
            subtitleView = null;
        }

        SwitchMaterial switchView = view.findViewById(R.id.item_switch);

        // A recycled row may have been greyed out for another item, so the enabled state, title
        // alpha and subtitle styling are restored first, and the gated branches below can then
        // override them.
        switchView.setEnabled(true);
        titleView.setAlpha(1);

        if (hasDescription) {
            subtitleView.setTextColor(ContextCompat.getColor(context, R.color.subtitle_text));
            subtitleView.setAlpha(1);
        }

        // The chain is matched by title text against the current locale's strings, so the first
        // equal title decides the source. A title that matches none of them leaves the switch's
        // checked state as it was.
        if (item.title.equals(resources.getString(R.string.video_aspect_ratio))) {
            switchView.setChecked(AppConstants.isVideoAspectRatioEnabled());
        } else if (item.title.equals(resources.getString(R.string.enable_buffering_icon))) {
            switchView.setChecked(MmkvStores.sharedPreferencesStore.getBoolean("ShowVideoBufferingIcon", true));
        } else if (item.title.equals(resources.getString(R.string.update_ep_color))) {
            switchView.setChecked(ActivePlaylist.isUpdateEpColorEnabled());
        } else if (item.title.equals(resources.getString(R.string.category_bp))) {
            switchView.setChecked(CategoryLockSettings.isCategoryBpEnabled());
        } else if (item.title.equals(resources.getString(R.string.accept_invalid_ssl))) {
            switchView.setChecked(MmkvStores.sharedPreferencesStore.getBoolean("TrustInvalidSSL", false));
        } else if (item.title.equals(resources.getString(R.string.multimedia_tunneling_title))) {
            switchView.setChecked(MmkvStores.sharedPreferencesStore.getBoolean("MultimediaTunneling", false));
        } else if (item.title.equals(resources.getString(R.string.hardware_acceleration_for_channel_details_title))) {
            switchView.setChecked(MmkvStores.sharedPreferencesStore.getBoolean("HardwareAccelerationForChannelDetails", true));
        } else if (item.title.equals(resources.getString(R.string.link_devices)) || item.title.equals(resources.getString(R.string.bypass_epg_icon)) ||
                item.title.equals(resources.getString(R.string.force_time_format_hide_sec)) || item.title.equals(resources.getString(R.string.show_network_stream_information)) ||
                item.title.equals(resources.getString(R.string.account_playlist_ct_options)) || item.title.equals(resources.getString(R.string.override_region_subscription_title)) ||
                item.title.equals(resources.getString(R.string.force_bring_to_front)) || item.title.equals(resources.getString(R.string.force_force_automatic_ep_updates)) ||
                item.title.equals(resources.getString(R.string.show_update_ep_dialog))) {

            // These switches only apply with premium: the stored purchase code matches Keys.getSCPRC()
            boolean isXtreamProfile = AccountSettings.isPurchased() && AccountSettings.getPurchaseCode().equals(Keys.getSCPRC());

            // For example, if the purchase check passes, link devices is off and the title is
            // force_time_format_hide_sec, the row falls to the else branch below. There it is
            // unchecked, disabled and shown at half alpha. If the purchase check fails, every
            // title in this group gets the same greyed, unchecked treatment.
            if (isXtreamProfile) {
                if (item.title.equals(resources.getString(R.string.link_devices))) {
                    switchView.setChecked(AccountSettings.isLinkDevicesEnabled());
                }
                if (item.title.equals(resources.getString(R.string.bypass_epg_icon))) {
                    switchView.setChecked(AppConstants.isBypassEpgIconEnabled());
                }
                if (item.title.equals(resources.getString(R.string.force_bring_to_front))) {
                    // On API 29 (Q) and above, the switch shows unchecked whenever overlay
                    // permission is missing, whatever value is stored, so it reflects what can
                    // actually take effect.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Settings.canDrawOverlays(context)) {
                        switchView.setChecked(false);
                    } else {
                        switchView.setChecked(AccountSettings.isBringToFrontForced(context));
                    }
                }
                if (item.title.equals(resources.getString(R.string.force_force_automatic_ep_updates))) {
                    switchView.setChecked(AccountSettings.isAutomaticEpUpdatesForced(context));
                }
                if (item.title.equals(resources.getString(R.string.show_update_ep_dialog))) {
                    switchView.setChecked(AccountSettings.isUpdateEpDialogShown(context));
                }
                // Four of the premium titles also depend on the link-devices setting, and their
                // stored values are read only while it is enabled.
                if (AccountSettings.isLinkDevicesEnabled()) {
                    if (item.title.equals(resources.getString(R.string.force_time_format_hide_sec))) {
                        switchView.setChecked(AccountSettings.isHideSecondsForced());
                    }
                    if (item.title.equals(resources.getString(R.string.show_network_stream_information))) {
                        switchView.setChecked(CategoryLockSettings.isNetworkStreamInfoShown());
                    }
                    if (item.title.equals(resources.getString(R.string.account_playlist_ct_options))) {
                        switchView.setChecked(CategoryLockSettings.isPlaylistCtOptionsEnabled());
                    }
                    if (item.title.equals(resources.getString(R.string.override_region_subscription_title))) {
                        switchView.setChecked(MmkvStores.sharedPreferencesStore.getBoolean("HideAllChannelsCount", false));
                    }
                } else {
                    // Only these four titles are greyed here; the other premium titles in this
                    // group keep the enabled, full-alpha state set at the top of the method.
                    if (item.title.equals(resources.getString(R.string.force_time_format_hide_sec)) || item.title.equals(resources.getString(R.string.show_network_stream_information)) ||
                            item.title.equals(resources.getString(R.string.account_playlist_ct_options)) || item.title.equals(resources.getString(R.string.override_region_subscription_title))) {
                        switchView.setChecked(false);
                        switchView.setEnabled(false);
                        titleView.setAlpha(0.5f);
                        if (hasDescription) {
                            subtitleView.setTextColor(Color.WHITE);
                            subtitleView.setAlpha(0.5f);
                        }
                    }
                }
            } else {
                switchView.setChecked(false);
                switchView.setEnabled(false);
                titleView.setAlpha(0.5f);
                if (hasDescription) {
                    subtitleView.setTextColor(Color.WHITE);
                    subtitleView.setAlpha(0.5f);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * ListView needs every value from getItemViewType to fall between 0 and this count minus one.
     * Item types must therefore stay in 0 to 5 to match the layouts chosen in getView.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Creates or reuses a row view for the given position and fills it according to the item's
     * type, throwing IllegalStateException when no view could be produced.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SettingItem item = items.get(position);

        final int type = items.get(position).type;

        View view = convertView;

        // A non-null convertView is assumed to carry the layout for this type, since ListView
        // recycles views only among rows with the same getItemViewType value.
        if (view == null) {
            if (type == 0) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_label_transparent, parent, false);
            } else if (type == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_setting, parent, false);
            } else if (type == 2) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_switch, parent, false);
            } else if (type == 3) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_switch_with_description, parent, false);
            } else if (type == 4) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_label_bold, parent, false);
            } else if (type == 5) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_set_range, parent, false);
            }
        }

        // A type outside 0-5 with no view to recycle leaves view null and lands here, as does a
        // null item; item is already read at the top of getView, so a null item fails there first.
        if (view == null || item == null) {
            throw new IllegalStateException("Item type not provided!");
        }

        // In type 0 label rows the progress bar is always hidden. The icon is hidden for the two
        // SettingsLabels labels and four specific text labels, and shown for all others.
        if (type == 0) {

            TextView titleView = view.findViewById(R.id.label_title);
            ImageView iconView = view.findViewById(R.id.item_icon);
            ProgressBar progressBarView = view.findViewById(R.id.item_progress_bar);

            titleView.setText(item.title);
            progressBarView.setVisibility(View.GONE);

            if (titleView.getText().equals(SettingsLabels.primaryLabel) || titleView.getText().equals(SettingsLabels.secondaryLabel) || titleView.getText().equals(resources.getString(R.string.common_text_pro)) ||
                    titleView.getText().equals(resources.getString(R.string.common_text_average)) || titleView.getText().equals(resources.getString(R.string.common_text_ex)) ||
                    titleView.getText().equals(resources.getString(R.string.common_text_s_s))) {
                iconView.setVisibility(View.GONE);
                // Among the labels without an icon, only the average label gets the subtle yellow
                // colour. The others are reset to white in case the recycled view was last used
                // for the average label.
                if (titleView.getText().equals(resources.getString(R.string.common_text_average))) {
                    titleView.setTextColor(resources.getColor(R.color.YellowBackgroundSubtle));
                } else {
                    titleView.setTextColor(Color.WHITE);
                }
            } else {
                titleView.setTextColor(Color.WHITE);
                iconView.setVisibility(View.VISIBLE);
            }

        }

        // Type 1 rows are reset to full alpha with a visible icon before the check below, so a
        // recycled row does not keep a dimmed look from an earlier "off" item.
        if (type == 1) {

            TextView titleView = view.findViewById(R.id.item_title);
            ImageView iconView = view.findViewById(R.id.item_icon);
            TextView subtitleView = view.findViewById(R.id.item_subtitle);

            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);

            titleView.setAlpha(1);

            iconView.setVisibility(View.VISIBLE);
            subtitleView.setTextColor(ContextCompat.getColor(context, R.color.subtitle_text));
            subtitleView.setAlpha(1);

            // When the subtitle reads either off string, the row is dimmed and its icon hidden.
            // For example, a subtitle equal to common_text_off yields title alpha 0.5, no icon and
            // a white half-alpha subtitle.
            if (subtitleView.getText().equals(resources.getString(R.string.background_playback_off)) || subtitleView.getText().equals(resources.getString(R.string.common_text_off))) {
                titleView.setAlpha(0.5f);
                iconView.setVisibility(View.GONE);
                subtitleView.setTextColor(Color.WHITE);
                subtitleView.setAlpha(0.5f);
            }

        }

        // Types 2 and 3 share bindSwitch and differ only in whether the layout has a description
        // line to fill and style.
        if (type == 2) {
            bindSwitch(view, item, false);
        }

        if (type == 3) {
            bindSwitch(view, item, true);
        }

        if (type == 4) {

            TextView titleView = view.findViewById(R.id.label_title);

            titleView.setText(item.title);

            // Only the update_ep_with_help label is dimmed, and only when BuildFlags.restricted is
            // set; every other type 4 label is set back to full alpha.
            if (titleView.getText().equals(resources.getString(R.string.update_ep_with_help)) && BuildFlags.restricted) {
                titleView.setAlpha(0.5f);
            } else {
                titleView.setAlpha(1);
            }

        }

        if (type == 5) {

            TextView titleView = view.findViewById(R.id.item_title);
            TextView valueView = view.findViewById(R.id.item_subtitle);

            titleView.setText(item.title);
            valueView.setText(item.subtitle);

            // Because && binds tighter than ||, this reads as two separate cases. The
            // no_default_icon row is dimmed when BuildFlags.restricted is set, and the
            // force_automatic_ep_updates_disable row is dimmed when automatic updates are disabled
            // in ActivePlaylist.
            if (titleView.getText().equals(resources.getString(R.string.no_default_icon)) && BuildFlags.restricted
                    || titleView.getText().equals(resources.getString(R.string.force_automatic_ep_updates_disable)) && ActivePlaylist.isAutomaticEpUpdatesDisabled()) {
                titleView.setAlpha(0.5f);
            } else {
                titleView.setAlpha(1);
            }

        }

        return view;
    }

}
