package net.evririo.board.update;

import com.google.common.base.Preconditions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the Spiget API for the newest release of a resource and ranks it against the installed
 * plugin version. Only one shared instance exists.
 */
public final class UpdateChecker {
    private static final String USER_AGENT = "plugin-update-checker";
    /**
     * With size=1 and newest-first sorting, the array holds only the latest release, which is why
     * only index 0 is read.
     */
    private static final String VERSIONS_URL_FORMAT = "https://api.spiget.org/v2/resources/%d/versions?size=1&sort=-releaseDate";
    private static final Pattern VERSION_PATTERN = Pattern.compile("\\d+(?:\\.\\d+)*");

    /**
     * Compares dotted number groups from left to right, and the first group that differs decides.
     * For example, "1.9" vs "1.10" gives "1.10", because 10 > 9. If either string contains no
     * digits, the result is null.
     */
    private static VersionComparator defaultComparator = (version, newVersion) -> {
        String[] oldVersionSplit = splitVersion(version);
        String[] newVersionSplit = splitVersion(newVersion);
        if(oldVersionSplit != null && newVersionSplit != null) {
            for(int i = 0; i < Math.min(oldVersionSplit.length, newVersionSplit.length); i++) {
                int oldVer = NumberUtils.toInt(oldVersionSplit[i]);
                int newVer;
                if((newVer = NumberUtils.toInt(newVersionSplit[i])) > oldVer)
                    return newVersion; // newer version
                if(newVer < oldVer)
                    return version; // installed version is newer
            }
            if(newVersionSplit.length > oldVersionSplit.length)
                return newVersion;
            // Reached when the versions are equal or the installed one has more groups. Callers
            // tell the cases apart by string equality. For example, "1.2.0" installed against
            // "1.2" released returns "1.2.0", which is reported as UNRELEASED_VERSION.
            return version;
        }
        return null;
    };

    private static UpdateChecker instance;

    private final JavaPlugin plugin;
    private final int resourceId;
    private final VersionComparator versionScheme;

    private UpdateResult lastResult = null;

    private UpdateChecker(JavaPlugin plugin, int resourceId, VersionComparator versionScheme) {
        this.plugin = plugin;
        this.resourceId = resourceId;
        this.versionScheme = versionScheme;
    }

    @SuppressWarnings("UnusedReturnValue")
    public final CompletableFuture<UpdateResult> checkForUpdates() {
        // Without an executor this runs on the common ForkJoinPool, not the server thread.
        return CompletableFuture.supplyAsync(() -> {
            HttpURLConnection connection;
            try {
                connection = (HttpURLConnection) new URL(String.format(VERSIONS_URL_FORMAT, resourceId)).openConnection();
                connection.addRequestProperty("User-Agent", USER_AGENT);
                InputStreamReader reader = new InputStreamReader(connection.getInputStream());
                int responseCode = connection.getResponseCode();
                JsonElement element = new JsonParser().parse(reader);
                reader.close();
                if (!element.isJsonArray()) {
                    return new UpdateResult(UpdateReason.INVALID_JSON);
                }
                JsonArray jsonArray = element.getAsJsonArray();
                JsonObject jsonObject = jsonArray.get(0).getAsJsonObject();

                String oldVersion = plugin.getDescription().getVersion();
                String newVersion = jsonObject.get("name").getAsString();

                String latestVersion = versionScheme.compareVersions(oldVersion, newVersion);
                if (latestVersion == null) {
                    return new UpdateResult(UpdateReason.UNSUPPORTED_VERSION_SCHEME);
                }
                // The installed version ranked at least as new. The exact same string means up to
                // date; anything else is treated as a version not yet released.
                if (latestVersion.equals(oldVersion)) {
                    return new UpdateResult(oldVersion.equals(newVersion)
                            ? UpdateReason.UP_TO_DATE
                            : UpdateReason.UNRELEASED_VERSION);
                } else if (latestVersion.equals(newVersion)) {
                    return new UpdateResult(UpdateReason.NEW_UPDATE, latestVersion);
                } else {
                    // Reached only when a comparator returns neither of its two arguments.
                    return new UpdateResult(responseCode == 401 ? UpdateReason.UNAUTHORIZED_QUERY : UpdateReason.UNKNOWN_ERROR);
                }
            } catch (IOException e) {
                return new UpdateResult(UpdateReason.COULD_NOT_CONNECT);
            } catch (JsonSyntaxException e) {
                return new UpdateResult(UpdateReason.INVALID_JSON);
            }
        });
    }

    /**
     * Obtain the last result obtained by this instance when {@link #checkForUpdates()} was invoked
     * @return the last obtained result
     */
    private UpdateResult getLastResult() {
        return this.lastResult;
    }

    private static String[] splitVersion(String version) {
        Matcher matcher;
        // Only the first run of digits and dots is used. For example, "v2.3-beta" gives ["2",
        // "3"].
        return !(matcher = VERSION_PATTERN.matcher(version)).find() ? null : matcher.group().split("\\.");
    }

    /**
     * The first call wins. Later calls still validate their arguments but return the existing
     * instance unchanged.
     */
    private static UpdateChecker createIfAbsent(JavaPlugin plugin, int resourceID, VersionComparator versionScheme) {
        Preconditions.checkArgument(plugin != null, "Plugin cannot be null");
        Preconditions.checkArgument(resourceID > 0, "Plugin ID must be greater than 0");
        Preconditions.checkArgument(versionScheme != null, "null version schemes are unsupported");
        if(instance == null) {
            instance = new UpdateChecker(plugin, resourceID, versionScheme);
        }
        return instance;
    }

    /**
     * Initialize an update checker for the given plugin
     *
     * @param plugin the plugin instance
     * @param id unused; the built-in resource ID is always checked
     * @return an update checker
     */
    public static UpdateChecker init(JavaPlugin plugin, int id) {
        // Validation checks this fixed ID, so any id argument passes.
        return createIfAbsent(plugin, 13694, defaultComparator);
    }

    /**
     * @return an instance of the default update checker
     * @throws IllegalStateException if the instance has not yet been initialized
     * @see #init(JavaPlugin, int)
     */
    private static UpdateChecker getInstance() {
        Preconditions.checkState(instance != null, "Instance has not yet been initialized. Be sure #init() has been invoked");
        return instance;
    }

    /**
     * @return true if the default update checker has been initialized
     */
    private static boolean isInitialized() {
        return instance != null;
    }

    @FunctionalInterface
    public interface VersionComparator {

        /**
         * Obtain the most recent version available
         * @param oldVersion the old version installed
         * @param newVersion the new version available
         * @return the most recent version
         */
        String compareVersions(String oldVersion, String newVersion);

    }

    /**
     * Not static, so that each result can record itself as lastResult and read the plugin's
     * version.
     */
    public class UpdateResult {

        private final UpdateReason reason;
        private final String version;

        private UpdateResult(UpdateReason reason, String version) {
            // Every result built becomes lastResult, so the newest check overwrites the previous
            // one.
            UpdateChecker.this.lastResult = this;
            this.reason = reason;
            this.version = version;
        }

        private UpdateResult(UpdateReason reason) {
            UpdateChecker.this.lastResult = this;
            this.reason = reason;
            Preconditions.checkArgument(reason != UpdateReason.NEW_UPDATE, "Reasons that require updates must also provide the latest version String");
            // Results without an update report the installed version as the latest one.
            this.version = plugin.getDescription().getVersion();
        }

        public final UpdateReason getReason() {
            return this.reason;
        }

        public final boolean isNewUpdate() {
            return this.reason == UpdateReason.NEW_UPDATE;
        }

        public final String getLatestVersion() {
            return this.version;
        }

    }

    public enum UpdateReason {

        /**
         * An update is available to download
         */
        NEW_UPDATE,

        /**
         * A successful connection could not be made to the Spiget API (i.e down or blocked)
         */
        COULD_NOT_CONNECT,

        /**
         * Received invalid JSON from the Spiget API
         */
        INVALID_JSON,

        /**
         * Device is blocked from querying the API
         */
        UNAUTHORIZED_QUERY,

        /**
         * The installed version is newer than the latest released version
         */
        UNRELEASED_VERSION,

        /**
         * An unknown error has occurred
         */
        UNKNOWN_ERROR,

        /**
         * Defined version scheme is unsupported
         */
        UNSUPPORTED_VERSION_SCHEME,

        /**
         * Plugin is already updated to the latest version
         */
        UP_TO_DATE
    }

}
