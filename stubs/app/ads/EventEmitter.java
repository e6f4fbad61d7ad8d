// Stand-in for an AdMob SDK internal (an event emitter): only the members the app's files call.
package app.ads;

public class EventEmitter {
    public void emit(Object event) {
    }
}
