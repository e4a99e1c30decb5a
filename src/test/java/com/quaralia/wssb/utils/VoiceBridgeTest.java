/*
 * Tests the recording, playback and file calls that a page makes through the bridge. pageCall
 * reads each JSON answer: code 1 means success, and code 0 means failure with a message. Before
 * each test, the recorder singleton and the static player are cleared, the home page is opened,
 * and a voice folder is created inside the app folder. The rules checked include that files lie in
 * the app folder and that durations stay within limits. A recording must stop itself at its limit
 * and keep the file, a broken player must be replaced, and files must come back as base64.
 */
package com.quaralia.wssb.utils;

import static android.os.Looper.getMainLooper;
import static com.quaralia.wssb.TestScreens.homePage;
import static com.quaralia.wssb.TestScreens.openMainScreen;
import static com.quaralia.wssb.TestScreens.pageCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.wssb.utils.voice.FileSavePath;
import com.quaralia.wssb.utils.voice.RecordUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceBridgeTest {

    private EJSFragment page;
    private File folder;

    @Before
    public void openHomePage() throws Exception {
        // A new start of the app: no recorder or player left from another test.
        Field instance = RecordUtil.class.getDeclaredField("instance");
        // The field is private, so reflection is needed to clear it.
        instance.setAccessible(true);
        instance.set(null, null);
        WSSBCustomBridgeImpl.mediaPlayer = null;
        page = homePage(openMainScreen());
        // Lies inside the app folder, so recordings and reads here pass the folder check.
        folder = new File(FileSavePath.getAppFolder(), "voice");
        folder.mkdirs();
    }

    @Test
    public void recordThenStopAnswersPathAndDuration() throws Exception {
        String params = new JSONObject().put("folderPath", folder.getPath()).put("fileName", "v1")
                .put("maxDuration", 60).toString();
        assertEquals(1, pageCall(page, "startRecord", params).getInt("code"));
        assertTrue(RecordUtil.getInstance().isRecording());
        // Over a second of wall time passes before stopping, so the reported duration is at least
        // 1.
        Thread.sleep(1100);
        JSONObject stopped = pageCall(page, "stopRecord", "{}");
        assertEquals(1, stopped.getInt("code"));
        // The path is folderPath, a slash, fileName and the .amr extension.
        assertEquals(folder.getPath() + "/v1.amr", stopped.getJSONObject("data").getString("path"));
        assertTrue(stopped.getJSONObject("data").getInt("duration") >= 1);
        assertFalse(RecordUtil.getInstance().isRecording());
    }

    @Test
    public void recordStopsItselfAtItsLimitAndKeepsTheFile() throws Exception {
        // Without folderPath the file goes to the temp folder; the limit here is 2 s.
        assertEquals(1, pageCall(page, "startRecord", "{\"fileName\":\"v4\",\"maxDuration\":2}").getInt("code"));
        Thread.sleep(1100);
        // After the real second, advancing the looper 2 s fires the stop at maxDuration.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(RecordUtil.getInstance().isRecording());
        File recorded = new File(FileSavePath.getTempFolder(), "v4.amr");
        Files.write(recorded.toPath(), new byte[] {1}); // what the recorder wrote on a device
        JSONObject stopped = pageCall(page, "stopRecord", "{}");
        assertEquals(1, stopped.getInt("code"));
        // Stopping after a self-stop still succeeds and keeps the file instead of deleting it.
        assertTrue(recorded.exists());
        assertEquals(recorded.getPath(), stopped.getJSONObject("data").getString("path"));
        assertEquals(1, stopped.getJSONObject("data").getInt("duration"));

        // The default limit of 120 s, not the earlier call's 2 s
        pageCall(page, "startRecord", "{}");
        // The recorder still runs at 119 s and has stopped at 120 s, so a call without maxDuration
        // uses 120 and not the previous call's 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(RecordUtil.getInstance().isRecording());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(RecordUtil.getInstance().isRecording());
    }

    @Test
    public void recordChecksAndEarlyStopsAnswerFailure() throws Exception {
        // Stopping when nothing is recording answers failure.
        assertEquals(0, pageCall(page, "stopRecord", "{}").getInt("code"));
        // The app's private files folder is not inside the app folder on external storage, so it
        // is refused.
        String privateFolder = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        assertFailure("音频文件须在应用文件夹中", pageCall(page, "startRecord", "{\"folderPath\":\"" + privateFolder + "\"}"));
        // The .. segments climb out of the temp folder, which the canonical path check catches.
        assertFailure("音频文件须在应用文件夹中", pageCall(page, "startRecord", "{\"fileName\":\"../../v3\"}"));
        // The minimum must lie from 1 to 120 s, so 121 is refused.
        assertFailure("音频录制最短时间在1-120秒之间", pageCall(page, "startRecord", "{\"minduration\":121}"));
        // A maximum equal to the minimum is refused; it must be greater.
        assertFailure("音频录制最长时间不能小于最短时间",
                pageCall(page, "startRecord", "{\"minduration\":5,\"maxDuration\":5}"));
        // No refused call may leave a recording running.
        assertFalse(RecordUtil.getInstance().isRecording());

        assertEquals(1, pageCall(page, "startRecord", "{\"fileName\":\"v2\"}").getInt("code"));
        // With no folderPath, the file goes to the temp folder, and starting creates that folder.
        assertEquals(FileSavePath.getTempFolder() + "v2.amr", RecordUtil.getInstance().getFilePath());
        assertTrue(new File(FileSavePath.getTempFolder()).isDirectory());
        // Stopping right after starting is an early stop and answers failure.
        assertEquals(0, pageCall(page, "stopRecord", "{}").getInt("code"));
    }

    @Test
    public void cancelRecordLeavesNoRecording() throws Exception {
        pageCall(page, "startRecord", "{}");
        assertEquals(1, pageCall(page, "cancelRecord", "{}").getInt("code"));
        assertFalse(RecordUtil.getInstance().isRecording());
    }

    @Test
    public void playStartsAndStops() throws Exception {
        File audio = new File(folder, "a.amr");
        Files.write(audio.toPath(), new byte[] {1, 2, 3});
        // Robolectric needs media info registered for a data source before a player can prepare
        // it; here the media is 5000 ms long and prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        assertEquals(1, pageCall(page, "startPlay", "{\"path\":\"" + audio.getPath() + "\"}").getInt("code"));
        assertTrue(WSSBCustomBridgeImpl.mediaPlayer.isPlaying());
        assertEquals(1, pageCall(page, "stopPlay", "{}").getInt("code"));
        // Stopping releases the player and clears the static field.
        assertNull(WSSBCustomBridgeImpl.mediaPlayer);
        // A player left in error by a play that failed to prepare, refusing calls as a device does
        ShadowMediaPlayer stale = shadowOf(WSSBCustomBridgeImpl.mediaPlayer = new MediaPlayer());
        stale.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        stale.setState(ShadowMediaPlayer.State.ERROR);
        // startPlay must replace the player left in error instead of using it, or the emulated
        // error state would fail the call.
        assertEquals(1, pageCall(page, "startPlay", "{\"path\":\"" + audio.getPath() + "\"}").getInt("code"));
        assertTrue(WSSBCustomBridgeImpl.mediaPlayer.isPlaying());
        // A missing file answers failure with 文件未找到.
        assertFailure("文件未找到", pageCall(page, "startPlay", "{\"path\":\"" + folder.getPath() + "/none.amr\"}"));
    }

    @Test
    public void fileToBase64AnswersEncodedBytes() throws Exception {
        File file = new File(folder, "hello.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.US_ASCII));
        JSONObject result = pageCall(page, "fileToBase64", "{\"path\":\"" + file.getPath() + "\"}");
        assertEquals(1, result.getInt("code"));
        // The message holds the base64 text of "hello", with the trailing newline the encoder
        // adds.
        assertEquals("aGVsbG8=\n", result.getString("message"));
        assertFailure("文件未找到", pageCall(page, "fileToBase64", "{\"path\":\"" + folder.getPath() + "/none\"}"));
        File privateFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hello.txt");
        Files.write(privateFile.toPath(), "hello".getBytes(StandardCharsets.US_ASCII));
        // An existing file outside the app folder is reported as not found, just like a missing
        // file.
        assertFailure("文件未找到", pageCall(page, "fileToBase64", "{\"path\":\"" + privateFile.getPath() + "\"}"));
    }

    /**
     * Failure means code 0 and exactly this message.
     */
    private static void assertFailure(String message, JSONObject result) throws Exception {
        assertEquals(0, result.getInt("code"));
        assertEquals(message, result.getString("message"));
    }
}
