// Stand-in for a Play services App Set ID internal (the service client): only the members the app's files call.
package appsetid;

public class AppSetServiceClient extends clients.BaseClient {
}
