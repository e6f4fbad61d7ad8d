// Stand-in for an AdMob SDK internal (obfuscated d9.lu, the mediation adapter creator): only the members the app's files call.
package d9;

public class lu {
}
