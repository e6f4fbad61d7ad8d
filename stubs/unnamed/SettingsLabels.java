// Stand-in for the launcher's outside helper unnamed.SettingsLabels, whose code can't be had: the texts of the
// label rows that it puts into the settings list. It adds none here, so both are null and match no row.
package unnamed;

public class SettingsLabels {
    public static CharSequence primaryLabel;
    public static CharSequence secondaryLabel;
}
