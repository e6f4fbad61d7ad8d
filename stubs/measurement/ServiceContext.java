// Stand-in for an Analytics measurement SDK internal (service context): only the members the app's files call.
package measurement;

public interface ServiceContext {
}
