package com.fenvivan.fenvivan.groups;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import app.util.AppUtils;

/**
 * Represents a group of a playlist.
 * <p>
 * Each group is associated with a specific playlist, identified by the 'playlistId' field.
 * Multiple groups can be associated with the same playlist.
 * </p>
 */
@Getter
@Setter
@ToString
@Builder
@EqualsAndHashCode
@AllArgsConstructor
public class Group {

    /**
     * The unique identifier for the group.
     */
    private long id;

    /**
     * The identifier of the playlist to which the group belongs.
     */
    private long playlistId;

    /**
     * The user-friendly name of the group.
     */
    @NonNull
    @Builder.Default
    private String name = "";

    /**
     * The number of items in the group.
     */
    private int channelCount;

    /**
     * The type of the group.
     */
    private int type;

    /**
     * Returns the name of the group, normalized by {@link AppUtils#trimOrEmpty}.
     *
     * @return The normalized name.
     */
    public String getName() {
        // A null or padded stored name comes back trimmed or as an empty string, so comparisons
        // against fixed names such as "televizo-all" work on the normalized value.
        return AppUtils.trimOrEmpty(name);
    }
}
