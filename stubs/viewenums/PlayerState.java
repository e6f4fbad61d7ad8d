// Stand-in for an ad-measurement (OMID) SDK internal (player state): only the members the app's files call.
package viewenums;

public enum PlayerState {
    NORMAL
}
