// Stand-in for an ad-measurement (OMID) SDK internal (interaction type): only the members the app's files call.
package measureenums;

public enum InteractionType {
    CLICK
}
