// Stand-in for an ads SDK internal (a bitmap source): only the members the app's files call.
package graphics;

public class BitmapSource {
}
