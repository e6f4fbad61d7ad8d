/*
 * Static helpers shared across the app: HTTP and FTP connection setup, locale-aware date
 * formatting and XMLTV time parsing, device and screen checks, toasts, keyboard control, broadcast
 * receivers, storage paths, and small string and number conversions. The two HTTP fetchers,
 * openRedirectingConnection and fetchLastModified, first install the process-wide SSL settings
 * with applySslTrust. They then follow redirects by hand, carrying the last Set-Cookie and a Basic
 * auth header built from each URL's user info. User agents and channel display numbers read the
 * active playlist and channel from ActivePlaylist, and loadChannelEpg reads the EPG database. The
 * date formats are shared static instances, built once when the class is initialised.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvivan.fenvivan.ForegroundService;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.entity.ChannelEntry;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;
import com.fenvivan.fenvivan.settings.OptionsActivity;

import locale.LocaleManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.gson.Gson;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import app.ui.MmkvStores;
import ui.DimensionUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.text.CharacterIterator;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import static android.content.Context.CONNECTIVITY_SERVICE;
import static android.content.Context.INPUT_METHOD_SERVICE;
import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.view.View.LAYOUT_DIRECTION_RTL;
import static java.net.HttpURLConnection.HTTP_MOVED_PERM;
import static java.net.HttpURLConnection.HTTP_MOVED_TEMP;
import static java.net.HttpURLConnection.HTTP_SEE_OTHER;

public class AppUtils {

    /**
     * Built at class initialisation with the locale LocaleManager reports at that moment, so a
     * later language change does not reach these formats; each uses the device's default time
     * zone.
     */
    public static final SimpleDateFormat timeFormat24 = new SimpleDateFormat("HH:mm", LocaleManager.getInstance().getLocale());
    public static final SimpleDateFormat timeFormat12 = new SimpleDateFormat("hh:mm a", LocaleManager.getInstance().getLocale());
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("hh:mm", LocaleManager.getInstance().getLocale());
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d MMM", LocaleManager.getInstance().getLocale());
    public static final SimpleDateFormat longDateFormat12 = new SimpleDateFormat("d\u00A0MMMM\u00A0yyyy\u00A0\u2014\u00A0hh:mm:ss\u00A0a", LocaleManager.getInstance().getLocale());
    public static final SimpleDateFormat longDateFormat24 = new SimpleDateFormat("d\u00A0MMMM\u00A0yyyy\u00A0\u2014\u00A0HH:mm:ss", LocaleManager.getInstance().getLocale());
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", LocaleManager.getInstance().getLocale());
    /**
     * Fixed to English, unlike the formats above, so digits and zone offsets parse the same way
     * under any app language.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public static final SimpleDateFormat xmltvDateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ENGLISH);

    /**
     * The last toast shown by showToast, kept so that the next call can cancel it before showing
     * its own.
     */
    public static Toast toast;

    /**
     * Returns the grid_card_width dimension resource in whole pixels.
     */
    public static int getToolbarHeight(Context context){
        return context.getResources().getDimensionPixelSize(R.dimen.grid_card_width);
    }

    public static String getUserAgent(int mode) {
        // Both agents are read before the mode is checked, so the active playlist and channel are
        // consulted for every mode.
        String playlistUserAgent = ActivePlaylist.getPlaylist().getUserAgent();
        String channelUserAgent = ActivePlaylist.getChannel().getUserAgent();
        // Mode 0 prefers the channel's agent and mode 1 the playlist's. An empty agent in the
        // chosen source, or any other mode such as the 2 that fetchLastModified passes, falls
        // through to the default.
        switch (mode) {
            case 0:
                if (!channelUserAgent.isEmpty()) {
                    return channelUserAgent;
                }
                break;
            case 1:
                if (!playlistUserAgent.isEmpty()) {
                    return playlistUserAgent;
                }
                break;
        }
        // The default is the fixed app token followed by the platform release, in the form token
        // (Linux; Android release).
        String userAgent = "Televizo";
        try {
            userAgent = userAgent.concat(" (Linux; Android ").concat(Build.VERSION.RELEASE).concat(")");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return userAgent;
    }


    /**
     * Does nothing for a null view; the view's window token tells the input method which window's
     * keyboard to close.
     */
    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void applyAppLanguage(Context context) {
        Map<Integer, String> languages = OptionsActivity.languageCodes;
        // reading the field initialises AccountSettings
        Gson logger = AccountSettings.json;
        // The stored AppLanguage index, 0 when unset, is mapped to a language code; an index with
        // no entry leaves the locale untouched.
        String lang = languages.get(MmkvStores.sharedPreferencesStore.getInt("AppLanguage", 0));
        if (lang != null) {
            // The code system means following the device locale. Any other code becomes a
            // language-only Locale, so de gives a Locale with no country.
            if (lang.equals("system")) {
                LocaleManager localeManager = LocaleManager.getInstance();
                localeManager.setFollowSystemLocale(context);
            } else {
                LocaleManager localeManager = LocaleManager.getInstance();
                Locale locale = new Locale(lang, "", "");
                localeManager.setLocale(context, locale);
            }
        }
    }

    public static boolean isPlayServicesAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // Only SUCCESS counts; a missing, disabled or outdated Play services install reports
        // another status and gives false.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        return status == ConnectionResult.SUCCESS;
    }

    public static boolean isComplexScriptLanguage() {
        // True for Bengali, Hindi, Japanese, Korean, Chinese and Georgian, matched by bare
        // language code only.
        String lang = LocaleManager.getInstance().getLanguage();
        return ( (lang.equals("bn")) || (lang.equals("hi")) || (lang.equals("ja")) || (lang.equals("ko")) || (lang.equals("zh")) || (lang.equals("ka")));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Any active network counts, whether or not it is connected yet; no active network, or
            // no connectivity service, gives false.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null;
        }
        return false;
    }

    public static boolean isRtl(Context context) {
        return (context.getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL);
    }

    public static boolean isToday(long sec) {
        // Takes epoch seconds and converts them to milliseconds for DateUtils, which compares
        // against today in the default time zone.
        return DateUtils.isToday(sec * 1000L);
    }

    public static String decapitalize(String string) {
        if (string == null) {
            string = "";
        }
        // Null becomes empty, and a blank string is returned as is. Otherwise only the first
        // character is lowercased, so Hello gives hello, while a leading space leaves the string
        // unchanged.
        if (!string.trim().isEmpty()) {
            return string.substring(0, 1).toLowerCase() + string.substring(1);
        } else {
            return string;
        }
    }

    /**
     * Throws MalformedURLException for an unparsable URL. A port of -1 means the URL gave none, so
     * the client's default port (getDefaultPort()) is used.
     */
    public static FTPClient connectFtp(String url) throws IOException {
        FTPClient ftpClient = new FTPClient();
        URL ftpUrl;
        // The URL is parsed before any socket is opened, so a malformed URL fails without
        // connecting.
        ftpUrl = new URL(url);
        // Encoding is set before connect so the control channel is read as UTF-8 from the first
        // reply; autodetect switches to UTF-8 when the server advertises it.
        ftpClient.setAutodetectUTF8(true);
        ftpClient.setControlEncoding("UTF-8");
        if (ftpUrl.getPort() == -1) {
            ftpClient.connect(ftpUrl.getHost(), ftpClient.getDefaultPort());
        } else {
            ftpClient.connect(ftpUrl.getHost(), ftpUrl.getPort());
        }
        // Passive mode is a client-side setting for later data transfers: the server opens the
        // data port and the client connects out to it.
        ftpClient.enterLocalPassiveMode();
        if (ftpUrl.getUserInfo() != null) {
            // User info is split at the first colon into user and password; user info without a
            // colon is the user name alone, with an empty password.
            String[] login = ftpUrl.getUserInfo().split(":", 2);
            ftpClient.login(login[0], login.length > 1 ? login[1] : "");
        } else {
            // Without user info, the anonymous login is used.
            ftpClient.login("anonymous", "nobody");
        }
        // Binary type is set after login so files are transferred byte for byte, with no
        // line-ending conversion. The caller owns the returned client and must log out and
        // disconnect it.
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        return ftpClient;
    }

    /** The platform's host name check, which applies again when the setting is turned off. */
    private static final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * While "Accept invalid SSL certificates" (TrustInvalidSSL) is on, the HTTPS connections opened
     * next (the player's too) accept any certificate and host name; otherwise the platform's checks apply.
     */
    public static void applySslTrust() {
        // Read on every call, so a change to the setting takes effect at the next connection
        // opened after applySslTrust runs.
        boolean trust = MmkvStores.sharedPreferencesStore.getBoolean("TrustInvalidSSL", false);
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null trust managers make init fall back to the platform's default trust store; the
            // anonymous manager instead accepts every chain and names no accepted issuers.
            context.init(null, !trust ? null : new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            // A fresh context replaces the process-wide default on every call, with the setting on
            // or off. If creating it fails, the previous factory stays in place, while the host
            // name verifier below is still switched.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // With the setting off, the verifier captured when this class was initialised is put back.
        HttpsURLConnection.setDefaultHostnameVerifier(trust ? (host, session) -> true : platformHostnameVerifier);
    }

    public static HttpURLConnection openRedirectingConnection(String url, int mode) throws IOException {
        // Mode chooses the User-Agent through getUserAgent: 0 prefers the channel's, 1 the
        // playlist's, and anything else uses the default.
        return openRedirectingConnection(url, getUserAgent(mode));
    }

    /** As above, with the User-Agent given. */
    public static HttpURLConnection openRedirectingConnection(String url, String userAgent) throws IOException {
        // Trust settings are applied before the first request, so every hop in this loop uses
        // them.
        applySslTrust();
        String redirectCookie = null;
        int status;
        int loop = 0;
        do {
            loop += 1;
            // Each pass makes one request and the eleventh pass throws. Up to nine redirects are
            // followed, and a tenth redirect response ends in IOException.
            if (loop > 10) {
                throw new IOException("Stuck in redirect loop");
            }
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            // Rebuilt for each hop from that hop's URL, so credentials embedded in a redirect
            // target are sent, and a target without user info gets no Authorization header.
            String auth = buildAuthHeader(url);
            if (!auth.isEmpty()) {
                urlConnection.setRequestProperty("Authorization", auth);
            }
            urlConnection.setReadTimeout(30000);
            urlConnection.setConnectTimeout(15000);
            // Redirects are followed by hand so the cookie and auth header can be set per hop, and
            // so a switch between http and https, which HttpURLConnection does not follow on its
            // own, is still followed.
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestMethod("GET");
            // Only the Set-Cookie from the previous hop is sent; each redirect overwrites it.
            if (redirectCookie != null && !redirectCookie.isEmpty()) {
                urlConnection.setRequestProperty("Cookie", redirectCookie);
            }
            urlConnection.setRequestProperty("User-Agent", userAgent);
            // getResponseCode sends the request and reads the status line and headers.
            status = urlConnection.getResponseCode();
            switch (status) {
                case HTTP_MOVED_TEMP:
                case HTTP_MOVED_PERM:
                case HTTP_SEE_OTHER:
                // 307 has no named constant in HttpURLConnection. Any other status, errors and 308
                // included, ends the loop and returns the open connection.
                case 307:
                    urlConnection.disconnect();
                    String location = urlConnection.getHeaderField("Location");
                    if (location == null) {
                        throw new IOException("Redirect without a location");
                    }
                    if (location.startsWith("intent://")) {
                        Intent intent = null;
                        try {
                            intent = Intent.parseUri(location, Intent.URI_INTENT_SCHEME);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        if (intent != null) {
                            location = intent.getStringExtra("browser_fallback_url");
                        }
                    }
                    redirectCookie = urlConnection.getHeaderField("Set-Cookie");
                    // open the new connection again
                    URL base = new URL(url);
                    URL next = new URL(base, location);  // Deal with relative URLs
                    url = next.toExternalForm();
                    continue;
            }
            // The caller receives a connection with its response already read and must read the
            // stream and disconnect it.
            return urlConnection;
        } while(true);
    }

    public static boolean isLandscape(Context context) {
        // Neither isLandscape nor isPortrait is true while the orientation is undefined.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static long parseLongOrZero(String str) {
        // Null or empty gives 0. Surrounding whitespace is trimmed, so " 42 " gives 42, while 4.2
        // or an out-of-range number is logged and gives 0.
        if (str == null || str.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void requestReadStoragePermission(Activity activity, int code) {
        try {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    code);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The exception is logged and then rethrown, so callers still see the failure.
            throw ex;
        }
    }

    public static void restartApp(Context context, Class restartClazz) {
        if (context != null) {
            Intent intent = new Intent(context, restartClazz);
            // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, and the
            // process then exits at once with status 0. A null context does nothing and does not
            // exit.
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            Runtime.getRuntime().exit(0);
        }
    }

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, String action) {
        if (context != null && receiver != null) {
            try {
                // Registers with the in-process LocalBroadcastManager, so only local broadcasts
                // for this action reach the receiver; failures are logged and ignored, as they are
                // when unregistering.
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void unregisterLocalReceiver(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is logged and ignored here; a null receiver is skipped.
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED toggles the keyboard, showing it when hidden and hiding it when shown.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /** Shows or hides the keyboard of a window that is not the activity's, such as a dialog's. */
    public static void toggleWindowKeyboard(Window window, View view) {
        // Toggles the same way as toggleKeyboard, with the service taken from the view's context.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideWindowKeyboard(Window window, View view) {
        // Hides the input method inset through the insets controller of the given window,
        // addressed through the given view.
        WindowInsetsControllerCompat windowInsetsHelper = new WindowInsetsControllerCompat(window, view);
        windowInsetsHelper.hide(WindowInsetsCompat.Type.ime());
    }

    public static void showToast(Context context, String text, int duration) {
        if (context != null && text != null) {
            try {
                // Cancelling the previous toast makes quick repeated calls replace each other
                // instead of queueing.
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context, text, duration);
                // getView can be null for plain text toasts on newer platform releases; the
                // message is centred only where the view is available.
                if (toast.getView() != null) {
                    TextView tv = toast.getView().findViewById(android.R.id.message);
                    if (tv != null) {
                        tv.setGravity(Gravity.CENTER_VERTICAL);
                    }
                }
                toast.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    public static void postToast(Context context, String text, int duration) {
        // Posts to the main looper, so this can be called from any thread; the toast appears after
        // the current main-thread work finishes.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> showToast(context, text, duration));
    }

    public static void startForegroundService(Context context, String action) {
        // Only starts the service while the app process is at least STARTED, that is, with some
        // activity visible. From the background, the call returns without starting anything.
        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            return;
        }
        try {
            Intent mForegroundService = new Intent(context, ForegroundService.class);
            mForegroundService.setAction(action);
            context.startService(mForegroundService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopForegroundService(Context context, String action) {
        // Stops the service only when AccountSettings reports it is no longer needed; otherwise
        // the call is ignored.
        if (!AccountSettings.isForegroundServiceNeeded(context)) {
            try {
                Intent mForegroundService = new Intent(context, ForegroundService.class);
                mForegroundService.setAction(action);
                context.stopService(mForegroundService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public static String formatBytes(long bytes) {
        // Decimal units of 1000. Values under 1000 in magnitude print as plain bytes, so 999 gives
        // 999 B.
        long unit = 1000;
        if (bytes > -unit && bytes < unit)
            return bytes + " B";
        CharacterIterator ci = new StringCharacterIterator("kMGTPE");
        // The 999_950 threshold moves on to the next unit any value that would round to 1000.0 in
        // the current one. 12_345 stays in k as 12.3 kB, 1_500_000 divides once to 1500 and prints
        // 1.5 MB, and 999_960 divides to 999 and prints 1.0 MB.
        while (bytes <= -999_950 || bytes >= 999_950) {
            bytes /= unit;
            ci.next();
        }
        // String.format uses the default locale, so the decimal separator follows it.
        return String.format("%.1f %cB", bytes / 1000.0, ci.current());
    }

    public static String trimOrEmpty(String s) {
        return (s == null || s.isEmpty() ? "" : s.trim());
    }

    public static String formatDayLabel(long sec) {
        // Epoch seconds are turned into milliseconds and formatted as weekday, day and short
        // month, with the first letter capitalised for locales that give lowercase weekday names.
        return capitalize(dayFormat.format(new Date(sec * 1000)));
    }

    public static String formatLongDateTime(Context context, long sec) {
        // Follows the device's 12/24-hour setting rather than the locale's; the input is in epoch
        // seconds, as it is for formatTime.
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            return longDateFormat24.format(new Date(sec * 1000));
        } else {
            return longDateFormat12.format(new Date(sec * 1000));
        }
    }

    public static String formatTime(Context context, long sec) {
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            return timeFormat24.format(new Date(sec * 1000));
        } else {
            return timeFormat12.format(new Date(sec * 1000));
        }
    }

    public static void setScreenPadding(View view, int sizeType) {
        if ((view == null) || (view.getContext() == null)) {
            return;
        }

        Context context = view.getContext();
        // isTablet is false on TV devices, so a TV reaches its own branch, where sizeType is
        // ignored and 32 dp goes on every side. Values are in dp, converted to pixels, and set as
        // relative padding, so start and end swap in RTL layouts.
        if (AppUtils.isTablet(context)) {
            // On tablets, sizeType 1 gives 32 dp sides with 96 dp top and bottom, 2 gives 64 dp
            // all round, and any other value 96 dp.
            if (sizeType == 1) {
                view.setPaddingRelative(DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 96), DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 96));
            } else if (sizeType == 2) {
                view.setPaddingRelative(DimensionUtils.dpToPx(context, 64), DimensionUtils.dpToPx(context, 64), DimensionUtils.dpToPx(context, 64), DimensionUtils.dpToPx(context, 64));
            } else {
                view.setPaddingRelative(DimensionUtils.dpToPx(context, 96), DimensionUtils.dpToPx(context, 96), DimensionUtils.dpToPx(context, 96), DimensionUtils.dpToPx(context, 96));
            }
        } else if (AppUtils.isTvDevice(context)) {
            view.setPaddingRelative(DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 32));
        } else {
            // On phones, sizeType 1 gives 32 dp sides with 64 dp top and bottom, 2 gives 32 dp all
            // round (16 dp top and bottom on a compact screen), and any other value 64 dp.
            if (sizeType == 1) {
                view.setPaddingRelative(DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 64), DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 64));
            } else if (sizeType == 2) {
                if (AppConstants.isCompactScreen()) {
                    view.setPaddingRelative(DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 16), DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 16));
                } else {
                    view.setPaddingRelative(DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 32), DimensionUtils.dpToPx(context, 32));
                }
            } else {
                view.setPaddingRelative(DimensionUtils.dpToPx(context, 64), DimensionUtils.dpToPx(context, 64), DimensionUtils.dpToPx(context, 64), DimensionUtils.dpToPx(context, 64));
            }
        }
    }

    public static String capitalize(String string) {
        if (string == null) {
            string = "";
        }
        // Mirrors decapitalize: only the first character is uppercased, by the default locale's
        // rules, so monday gives Monday.
        if (!string.trim().isEmpty()) {
            return string.substring(0, 1).toUpperCase() + string.substring(1);
        } else {
            return string;
        }
    }

    /**
     * Shows a rating from 0 to 5 on five stars: full, half from .5 on, else empty.
     */
    public static void setRatingStars(Context context, double rating, ImageView star1, ImageView star2,
            ImageView star3, ImageView star4, ImageView star5) {
        ImageView[] stars = {star1, star2, star3, star4, star5};
        for (int i = 0; i < stars.length; i++) {
            // fill is how much of star i the rating covers. For 3.7 the fills are 3.7, 2.7, 1.7,
            // 0.7 and -0.3, giving three full stars, one half and one empty. Ratings above 5 show
            // five full stars, and negative ratings five empty ones.
            double fill = rating - i;
            int drawable = fill >= 1 ? R.drawable.ic_star_full : fill >= 0.5 ? R.drawable.ic_star_half : R.drawable.ic_star_empty;
            stars[i].setImageDrawable(ContextCompat.getDrawable(context, drawable));
        }
    }

    public static boolean isTvDevice(Context context) {
        if (context == null) {
            return false;
        }
        // Checked in order: the is_television resource, the leanback feature, a vendor TV hardware
        // feature, and finally the current UI mode; the first match wins. A null context is never
        // a TV.
        if (context.getResources().getBoolean(R.bool.is_television)) {
            return true;
        }
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return true;
        }
        if ((context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv"))) {
            return true;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
    }

    public static boolean isTablet(Context context) {
        // A TV is never a tablet, even when the is_tablet resource is set.
        return ((context != null) && (!isTvDevice(context)) && context.getResources().getBoolean(R.bool.is_tablet));
    }

    public static boolean hasStoragePermission(Context context) {
        // Below API level M, permissions are granted at install, so the check passes.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasWriteStoragePermission(Activity activity) {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }


    public static void deleteOldCacheFiles(Context context, long period, int exclude) {
        try {
            // An empty name with the internal flag gives the internal files directory itself. Only
            // its direct entries are scanned; subdirectories are not descended into.
            File file = getStorageFile(context, "", true);
            File[] list = file.listFiles();
            if (list != null) {
                for (File f : list) {
                    // A file is old once its last modification lies more than period milliseconds
                    // back, so a period of 86_400_000 selects files untouched for over a day.
                    if ((f.lastModified() + period) < System.currentTimeMillis()) {
                        // The code picks which names to delete by substring: 101 deletes only
                        // _epgdata, 102 _epgsourcesdata and _playlistsdata, and 103 all three. Any
                        // other code deletes nothing, and a failed delete is ignored.
                        switch (exclude) {
                            case 101:
                                if (f.getName().contains("_epgdata")) {
                                    f.delete();
                                }
                                break;
                            case 102:
                                if (f.getName().contains("_epgsourcesdata") ||
                                        f.getName().contains("_playlistsdata")) {
                                    f.delete();
                                }
                                break;
                            case 103:
                                if (f.getName().contains("_epgdata") ||
                                        f.getName().contains("_epgsourcesdata") ||
                                        f.getName().contains("_playlistsdata")) {
                                    f.delete();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }  catch (IOException |SecurityException e) {
            e.printStackTrace();
        }
    }

    public static void exitApp() {
        // Ends the process at once with status 0, without finishing activities.
        Runtime.getRuntime().exit(0);
    }

    public static Spannable createColoredText(String text, int start, int end, int color) {
        Spannable span = new SpannableString(text);
        try {
            // Indices out of range, or a start after the end, make setSpan throw; the exception is
            // logged and the uncoloured text is returned. For Hello with 0 and 2, He is coloured.
            span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return span;
    }

    /**
     * Time in seconds
     * @param str XMLTV time
     * @return seconds since the epoch, or 0 if the time cannot be parsed
     */
    public static long parseXmltvDate(String str) {
        // Null becomes empty, which fails to parse and gives 0.
        if (str == null) {
            str = "";
        }
        str = str.trim();
        // A bare 14-digit time gets a +0000 offset, and a 12-digit one gets 00 seconds and +0000,
        // so a time with no offset is taken as UTC. Any other length must already carry the space
        // and offset the pattern needs.
        if (str.length() == 14) {
            str += " +0000";
        } else if (str.length() == 12) {
            str += "00 +0000";
        }
        try {
            Date date = xmltvDateFormat.parse(str);
            // Milliseconds are truncated to whole seconds.
            return date != null ? date.getTime() / 1000 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long parseDateTime(String str) {
        try {
            // Parsed in the device's default time zone; text that does not match yyyy-MM-dd
            // HH:mm:ss is logged and gives 0.
            Date date = dateTimeFormat.parse(str);
            return date != null ? date.getTime() / 1000 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void runOnPreDraw(final Activity activity, final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // While the activity is finishing, false cancels this draw pass and the
                        // listener stays for the next one. Otherwise the listener removes itself
                        // before running, so the runnable runs only once, and drawing goes ahead.
                        if (!activity.isFinishing()) {
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            runnable.run();
                            return true;
                        }
                        return false;
                    }
                });
    }

    public static String stripHtml(String html) {
        if (html == null || html.isEmpty()) {
            return "";
        }
        try {
            // Converts markup to plain text in legacy mode (with the flagless call on older
            // releases) and trims it. If the conversion throws, the raw input is returned trimmed;
            // null or empty gives empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
            } else {
                //noinspection deprecation
                return Html.fromHtml(html).toString().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html.trim();
    }

    public static String buildAuthHeader(String link) {
        if (link.isEmpty()) {
            return "";
        }
        String auth = null;
        try {
            // User info is the raw user:password text before the @. It is Base64-encoded with
            // NO_WRAP, since a header value must not contain a line break, so u:p gives Basic
            // dTpw. An empty link, a malformed URL or a URL without user info gives an empty
            // string.
            URL url = new URL(link);
            if (url.getUserInfo() != null) {
                auth = "Basic " + Base64.encodeToString(url.getUserInfo().getBytes(), Base64.NO_WRAP);;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return trimOrEmpty(auth);
    }

    public static File getStorageFile(Context context, String filename, boolean enforceInternal) throws IOException {
        // Forced internal, or external storage that is not mounted, gives the internal files
        // directory; otherwise the app-specific external files directory. Canonical paths resolve
        // symbolic links.
        if (enforceInternal) {
            return new File(context.getFilesDir().getCanonicalFile(), filename);
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(context.getExternalFilesDir(null).getCanonicalFile(), filename);
        } else {
            return new File(context.getFilesDir().getCanonicalFile(), filename);
        }
    }

    public static String getStoragePath(Context context, String filename, boolean enforceInternal) throws IOException {
        if (enforceInternal) {
            return context.getFilesDir().getCanonicalPath().concat(filename);
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalFilesDir(null).getCanonicalPath().concat(filename);
        } else {
            return context.getFilesDir().getCanonicalPath().concat(filename);
        }
    }

    public static int calcProgress(long start, long stop) {
        // Integer percent of start over stop, truncated, so 30 and 120 give 25. A stop of 0 throws
        // ArithmeticException.
        return (int) (start * 100 / stop);
    }

    /**
     * Whole percent that value is of total; line 250000 of 1000000 gives 25.
     */
    public static int getPercent(int value, int total) {
        // value is widened to long before multiplying, so 30_000_000 * 100 does not overflow int;
        // a total of 0 throws ArithmeticException.
        return (int) (value * 100L / total);
    }

    public static String getLocalizedGroupTitle(Context context, String group, int mode) {
        // Reserved group keys map to localised titles. The all-items key depends on mode (0
        // group_all, 1 movies, 2 series), and with any other mode, or any ordinary group name, the
        // key itself is returned.
        switch (group) {
            case "televizo-all":
                switch (mode) {
                    case 0:
                        return context.getString(R.string.group_all);
                    case 1:
                        return context.getString(R.string.group_all_movies);
                    case 2:
                        return context.getString(R.string.group_all_series);
                }
                break;
            case "televizo-fav":
                return context.getString(R.string.group_fav);
            case "televizo-recently-watched":
                return context.getString(R.string.group_recently_watched);
            case "televizo-recently-added":
                return context.getString(R.string.group_recently_added);
        }
        return group;
    }

    /**
     * The name of a channel as its list row shows it. With channel numbers shown (only in the
     * favourites list when onlyInFavourites is set) the number goes first: the channel's place in
     * the open group's channels, counted from one, when startFromOne is set, else its number in
     * the playlists, its row id.
     */
    public static String getChannelDisplayName(Channel channel, String groupKey, boolean showNumber,
            boolean onlyInFavourites, boolean startFromOne) {
        // Without numbering, or when numbering is limited to favourites and another group is open,
        // the plain name is returned.
        if (!showNumber || (onlyInFavourites && !groupKey.equals("televizo-fav"))) {
            return channel.getName();
        }
        List<Channel> channels = ActivePlaylist.channels;
        // indexOf matches by equals. A channel missing from the open list gives 0 and shows as 0.
        // Name, while a channel third in the list gives 3. Name.
        long number = startFromOne && channels != null ? channels.indexOf(channel) + 1 : channel.getId();
        return number + ". " + channel.getName();
    }

    public static long nowSeconds() {
        // Epoch seconds, truncated.
        return System.currentTimeMillis()/1000L;
    }

    /**
     * A copy of the channel with its EPG: the EPG channel is the one listed under the channel's EPG
     * id, or else under its name, which then becomes its EPG id; its icon becomes the image (the
     * callers take it only for a channel without a logo), and the programme on now, shifted by the
     * channel's time shift, the broadcast (title, description, start, end and duration in seconds;
     * empty if nothing is on). Runs off the main thread.
     */
    public static Channel loadChannelEpg(Context context, Channel channel) {
        EpgDatabase database = EpgDatabase.getInstance(context);
        // Works on a copy with the broadcast fields cleared, so the caller's channel is untouched
        // and a channel with nothing on now comes back with empty broadcast fields.
        Channel loaded = channel.toBuilder().broadcastName("").broadcastDescription("").broadcastStart(0).broadcastEnd(0)
                .broadcastDurationInSeconds(0).build();
        long now = nowSeconds();
        // The EPG id is tried first and the name second. The first listed EPG channel ends the
        // search even if it has no programme now; if neither is listed, the copy keeps its
        // original EPG id and image.
        for (String epgChannelId : new String[]{channel.getEpgChannelId(), channel.getName()}) {
            ChannelEntry epgChannel = database.channelDao().findByName(epgChannelId);
            if (epgChannel != null) {
                loaded.setEpgChannelId(epgChannelId);
                if (epgChannel.icon != null) {
                    loaded.setImage(epgChannel.icon);
                }
                // Queried for the one second from now to now + 1, with the channel's time shift
                // passed to the DAO; only the first programme returned is used.
                List<ProgrammeEntry> programmes = database.programmeEpgDao().getProgrammes(epgChannelId, now, now + 1, channel.getEpgTimeShift());
                if (!programmes.isEmpty()) {
                    ProgrammeEntry programme = programmes.get(0);
                    loaded.setBroadcastName(programme.title);
                    loaded.setBroadcastDescription(trimOrEmpty(programme.description));
                    loaded.setBroadcastStart(programme.start);
                    loaded.setBroadcastEnd(programme.end);
                    // Duration is end minus start, both in seconds.
                    loaded.setBroadcastDurationInSeconds(programme.end - programme.start);
                }
                break;
            }
        }
        return loaded;
    }

    public static long fetchLastModified(String urlString, String method) throws IOException {
        // Follows redirects the same way as openRedirectingConnection, with the request method
        // given and the default agent, as mode 2 matches neither the channel case nor the playlist
        // case.
        applySslTrust();
        String redirectCookie = null;
        int status;
        int loop = 0;
        do {
            loop += 1;
            if (loop > 10) {
                throw new IOException("Stuck in redirect loop");
            }
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
            String auth = buildAuthHeader(urlString);
            if (!auth.isEmpty()) {
                urlConnection.setRequestProperty("Authorization", auth);
            }
            urlConnection.setReadTimeout(30000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestMethod(method);
            if (redirectCookie != null && !redirectCookie.isEmpty()) {
                urlConnection.setRequestProperty("Cookie", redirectCookie);
            }
            urlConnection.setRequestProperty("User-Agent", getUserAgent(2));
            status = urlConnection.getResponseCode();
            switch (status) {
                case HTTP_MOVED_TEMP:
                case HTTP_MOVED_PERM:
                case HTTP_SEE_OTHER:
                case 307:
                    urlConnection.disconnect();
                    String location = urlConnection.getHeaderField("Location");
                    if (location == null) {
                        throw new IOException("Redirect without a location");
                    }
                    if (location.startsWith("intent://")) {
                        Intent intent = null;
                        try {
                            intent = Intent.parseUri(location, Intent.URI_INTENT_SCHEME);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        if (intent != null) {
                            location = intent.getStringExtra("browser_fallback_url");
                        }
                    }
                    redirectCookie = urlConnection.getHeaderField("Set-Cookie");
                    // open the new connection again
                    URL base = new URL(urlString);
                    URL next = new URL(base, location);  // Deal with relative URLs
                    urlString = next.toExternalForm();
                    continue;
                // 520 ends in an IOException with no message; other error statuses fall through,
                // and their headers are read.
                case 520:
                    urlConnection.disconnect();
                    throw new IOException();
            }
            long lastModified = urlConnection.getLastModified();
            long date = urlConnection.getDate();
            // An error status makes getInputStream throw; the connection is released all the same.
            try {
                urlConnection.getInputStream().close();
            } finally {
                urlConnection.disconnect();
            }
            // Last-Modified is returned in seconds only if present and more than 300000 ms (five
            // minutes) older than the response's Date. A Date ten minutes later gives the
            // Last-Modified time, two minutes later gives 0, and a missing Date header (0) also
            // gives 0.
            return (lastModified != 0) && (date-lastModified > 300000) ? lastModified/1000L : 0;
        } while(true);
    }

    public static long hoursToSeconds(Integer expiration) {
        // Null or 0 hours gives 0; otherwise the hours become seconds, so 2 gives 7200.
        if ((expiration != null) && (expiration != 0)) {
            return TimeUnit.HOURS.toSeconds(expiration);
        }
        return 0;
    }

    public static long getExpiryTime(Integer expiration) {
        // The expiry is now plus the given hours in epoch seconds, so 2 hours gives now + 7200;
        // null or 0 means it expires now.
        if ((expiration != null) && (expiration != 0)) {
            return AppUtils.nowSeconds() + AppUtils.hoursToSeconds(expiration);
        }
        return AppUtils.nowSeconds();
    }
}
