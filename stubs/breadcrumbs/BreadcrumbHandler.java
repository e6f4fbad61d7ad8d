// Stand-in for a Crashlytics internal (breadcrumb handler): only the members the app's files call.
package breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
