// Stand-in for an AdMob SDK internal (a JSON converter): only the members the app's files call.
package convert;

public class Converter {
}
