/*
 * Tests the update check against canned Spiget replies: a URL handler installed once for the class
 * answers every https request with the text in answer and records the URL asked. One test lets the
 * plugin's own check run on boot and polls the log for its notice; the other calls UpdateChecker
 * directly and reads the reason each reply gives.
 */
package net.evririo.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import net.evririo.board.update.UpdateChecker;
import net.evririo.board.update.UpdateChecker.UpdateReason;
import net.evririo.board.update.UpdateChecker.UpdateResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Spiget can't be reached here: every https request gets the answer the test sets.
 */
class UpdateCheckTest {

    /**
     * Volatile because the test thread writes the reply while the check may read it on another
     * thread.
     */
    private static volatile String answer;
    /**
     * The last URL opened over https, written on the checking thread and asserted by the test.
     */
    private static volatile String asked;

    @TempDir
    File folder;

    @BeforeAll
    static void serveHttps() {
        // The JVM accepts a stream handler factory only once, hence a static @BeforeAll; returning
        // null for other protocols leaves their built-in handlers in place.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                asked = url.toString();
                // Every connection reports code 200 and hands back the UTF-8 bytes of answer;
                // connect and disconnect do nothing, so no socket is opened.
                return new HttpURLConnection(url) {
                    @Override
                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8));
                    }

                    @Override
                    public int getResponseCode() {
                        return 200;
                    }

                    @Override
                    public void connect() {
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }
                };
            }
        });
    }

    @Test
    void enableLogsANewerVersion() throws Exception {
        answer = "[{\"name\":\"3.1\"}]";
        Host host = new Host(folder);

        // Polls at most 100 times with 50 ms between, about 5 seconds, and stops as soon as the
        // notice is printed, since the check on boot does not finish before the constructor
        // returns.
        for (int i = 0; i < 100 && !host.printed("available"); i++) {
            Thread.sleep(50);
        }
        assertTrue(host.printed("[INFO] [KiteBoard] KiteBoard v3.1 is now available to download!"));
        assertEquals("https://api.spiget.org/v2/resources/13694/versions?size=1&sort=-releaseDate", asked);
    }

    @Test
    void theNewestReleaseIsRankedAgainstTheInstalledVersion() throws Exception {
        // The Host is built only so Host.plugin() has a plugin to give; the reasons below show the
        // installed version counts as 3.0.
        new Host(folder);
        UpdateChecker checker = UpdateChecker.init(Host.plugin(), 13694);

        assertEquals(UpdateReason.UP_TO_DATE, check(checker, "[{\"name\":\"3.0\"}]").getReason());
        // 2.10 ranks below 3.0, so the installed copy is newer than the newest release.
        assertEquals(UpdateReason.UNRELEASED_VERSION, check(checker, "[{\"name\":\"2.10\"}]").getReason());
        // A leading v still compares as 3.0.1, and getLatestVersion keeps the name as Spiget gave
        // it.
        UpdateResult newer = check(checker, "[{\"name\":\"v3.0.1\"}]");
        assertEquals(UpdateReason.NEW_UPDATE, newer.getReason());
        assertEquals("v3.0.1", newer.getLatestVersion());
        // A lone object instead of an array, and cut-off JSON, both complete the future with
        // INVALID_JSON rather than failing it.
        assertEquals(UpdateReason.INVALID_JSON, check(checker, "{\"name\":\"3.1\"}").getReason());
        assertEquals(UpdateReason.INVALID_JSON, check(checker, "[{\"name\":").getReason());
    }

    /**
     * Sets the reply before starting the check and blocks on the future, so each call sees its own
     * answer.
     */
    private static UpdateResult check(UpdateChecker checker, String json) throws Exception {
        answer = json;
        return checker.checkForUpdates().get();
    }
}
