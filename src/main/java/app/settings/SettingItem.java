package app.settings;

/**
 * A row of a settings list. The type picks the row's layout in SettingsAdapter: 0 label with an
 * icon, 1 setting with a subtitle, 2 switch, 3 switch with a description, 4 bold label, 5 setting
 * with a value.
 */
public class SettingItem {
    public final String title;
    public final String subtitle;
    public final int type;

    /**
     * Rows made this way have a null subtitle, so a layout that shows one must allow for it.
     */
    public SettingItem(String title, int type) {
        this(title, null, type);
    }

    public SettingItem(String title, String subtitle, int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
    }
}
