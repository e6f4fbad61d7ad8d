// Stand-in for a Crashlytics internal (breadcrumb source): only the members the app's files call.
package breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
