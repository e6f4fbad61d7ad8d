/*
 * Pairs a player resize-mode value with the label shown for it.
 */
package videoscaling;

import lombok.Data;
import lombok.NonNull;

@Data
public class VideoScalingMode {
    public final int mode;
    @NonNull
    public final String name;
}
