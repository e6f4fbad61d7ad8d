// Stand-in for a Crashlytics internal (parsed settings): only the members the app's files call.
package model;

public class Settings {
}
