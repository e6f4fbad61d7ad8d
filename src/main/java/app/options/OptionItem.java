package app.options;

/**
 * An entry of the options dialog: its id tells the entries apart, a disabled entry is shown dimmed.
 */
public class OptionItem {
    /**
     * Entries are told apart by id, not by title or position, so two entries must not share an id.
     */
    public final int id;
    public final String title;
    public final int icon;
    public final boolean disabled;

    public OptionItem(int id, String title, int icon, boolean disabled) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.disabled = disabled;
    }
}
