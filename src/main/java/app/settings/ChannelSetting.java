package app.settings;

/**
 * A row of the channel-number settings: 0 shows channel numbers, 1 shows them only in favourites,
 * 2 starts them from one.
 */
public class ChannelSetting {
    /**
     * The clock screen also uses this class, with id 11 as its show-clock row.
     */
    public final int id;
    public final String title;

    public ChannelSetting(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
