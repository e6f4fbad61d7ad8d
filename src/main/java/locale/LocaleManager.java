package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: either the one chosen in the settings or the system's. The choice itself is kept in
 * the settings, which apply it again through here.
 */
public final class LocaleManager {
    /**
     * Created on the first getInstance call. The method is synchronized, so threads share one
     * instance.
     */
    private static LocaleManager instance;

    /** The system's locale, as it was before the app changed the default. */
    public final Locale systemLocale = Locale.getDefault();
    /**
     * systemLocale is taken when the instance is first created, so that has to happen before
     * anything changes the default locale.
     */
    private Locale locale = systemLocale;

    public static synchronized LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager();
        }
        return instance;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getLanguage() {
        return locale.getLanguage();
    }

    /** Uses the given locale for the app. */
    public void setLocale(Context context, Locale locale) {
        this.locale = locale;
        apply(context, locale);
    }

    /** Uses the system's locale for the app. */
    public void setFollowSystemLocale(Context context) {
        setLocale(context, systemLocale);
    }

    /** Makes the locale the default one and the one of the context's resources and of the application's. */
    private static void apply(Context context, Locale locale) {
        // The default locale is process-wide, so formatting that uses the default follows the
        // choice too.
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context appContext = context.getApplicationContext();
        // The application's resources are updated as well, so strings read through them follow the
        // choice; when the context is the application itself, it is updated only once.
        if (appContext != null && appContext != context) {
            update(appContext.getResources(), locale);
        }
    }

    private static void update(Resources resources, Locale locale) {
        // When the resources already use the locale, their configuration is left alone.
        if (locale.equals(resources.getConfiguration().locale)) {
            return;
        }
        // A copy is changed, so the resources' own configuration is untouched until
        // updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
