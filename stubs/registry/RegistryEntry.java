// Stand-in for an Analytics measurement SDK internal (a registry entry): only the members the app's files call.
package registry;

public class RegistryEntry {
}
