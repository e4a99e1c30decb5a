/*
 * Static handlers that a web page calls through the JS bridge, each given the hosting fragment,
 * the WebView, the page's JSON parameters and a callback that reports success or failure back to
 * the page. Most handlers post their work with the WebView's post, so it runs on the UI thread,
 * while startPlay runs on a new background thread instead. The recording handlers all drive the
 * one RecordUtil instance, so startRecord must come before stopRecord or cancelRecord, and
 * stopRecord hands back the path and duration that startPlay and fileToBase64 can later be given.
 * Playback state is the static mediaPlayer, shared between startPlay and stopPlay.
 */
package com.quaralia.wssb.utils;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.webloader.jsbridge.Callback;
import com.quaralia.webloader.jsbridge.JSBridge;
import com.quaralia.wssb.action.WSSBCommonAction;
import com.quaralia.wssb.actys.WSSBMainActivity2;
import com.quaralia.wssb.frgs.WSSBMainFragment;
import com.quaralia.wssb.utils.voice.FileSavePath;
import com.quaralia.wssb.utils.voice.FileUtil;
import com.quaralia.wssb.utils.voice.RecordUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义js接口回调
 */
public class WSSBCustomBridgeImpl
{
    
    // 播放器
    public static MediaPlayer mediaPlayer = null;
    
    /**
     * 获取区域值并设置到主页面
     * 
     * @param fragment
     * @param handler
     * @param param
     * @param callback
     */
    public static void getAreaValue(final MOABaseFragment fragment, final WebView handler, final JSONObject param,
            final Callback callback) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                // The org.json parameter is re-parsed with Gson to read "area"; if the key is
                // missing, get returns null and getAsString throws, so the page must always send
                // it.
                String json = param.toString();
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
                
                // The cast needs the bridge fragment to sit inside a WSSBMainFragment, otherwise
                // it throws ClassCastException.
                WSSBMainFragment frg = (WSSBMainFragment)fragment.getParentFragment();
                frg.setAreaText(jsonObject.get("area").getAsString());
                if (callback != null) {
                    try {
                        // Unlike most handlers here, the callback is optional and its failure is
                        // only logged.
                        callback.apply(JSBridge.getSuccessJSONObject());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    /**
     * 切换至我要办
     * 
     * @param fragment
     * @param handler
     * @param param
     * @param callback
     */
    public static void toWoYaoBan(final MOABaseFragment fragment, final WebView handler, final JSONObject param,
            final Callback callback) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                // Nothing happens if no main activity instance is registered, and this handler
                // never calls the callback; otherwise the item index is switched on that instance
                // before the activity class is started again.
                if (WSSBMainActivity2.mainActivity != null) {
                    WSSBMainActivity2.mainActivity.changeItem(1);
                    fragment.getActivity().startActivity(new Intent(fragment.getActivity(), WSSBMainActivity2.class));
                }
            }
        });
    }
    
    /**
     * 退出用户
     * 
     * @param fragment
     * @param handler
     * @param param
     * @param callback
     */
    public static void quitUser(final MOABaseFragment fragment, final WebView handler, final JSONObject param,
            final Callback callback) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                // The user is logged out first, then the main activity is switched to item 0 and
                // started, the same path toWoYaoBan takes with item 1.
                WSSBCommonAction.quitUser();
                if (WSSBMainActivity2.mainActivity != null) {
                    WSSBMainActivity2.mainActivity.changeItem(0);
                    fragment.getActivity().startActivity(new Intent(fragment.getActivity(), WSSBMainActivity2.class));
                }
            }
        });
    }
    
    /**
     * 开始录制音频
     * 
     * @param fragment
     * @param handler
     * @param param
     * @param callback
     */
    public static void startRecord(final MOABaseFragment fragment, final WebView handler, final JSONObject param,
            final Callback callback) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                // optString gives "" for missing keys; the limits default to 120 and 1 seconds,
                // and the minimum is read from the lowercase key "minduration".
                String folderPath = param.optString("folderPath");
                int maxDuration = param.optInt("maxDuration", 120);
                int minDuration = param.optInt("minduration", 1);
                String fileName = param.optString("fileName");
                RecordUtil recordUtil = RecordUtil.getInstance();
                // This candidate file exists only for the folder check, which runs before any
                // RecordUtil state is changed, so a rejected request leaves the previous settings
                // in place; the recorder builds its own path later through getFilePath.
                File voiceFile = new File(TextUtils.isEmpty(folderPath) ? recordUtil.getFolderPath() : folderPath, fileName + ".amr");
                if (!FileUtil.isInFolder(voiceFile, FileSavePath.getAppFolder())) {
                    callback.apply(JSBridge.getFailJSONObject("音频文件须在应用文件夹中"));
                    return;
                }
                // Empty values keep whatever folder or file name an earlier call left on the
                // shared instance.
                if (!TextUtils.isEmpty(folderPath)) {
                    recordUtil.setFolderPath(folderPath);
                }
                if (!TextUtils.isEmpty(fileName)) {
                    recordUtil.setVoiceFileName(fileName);
                }
                // A minimum of 0 passes this check and is raised to 1 below, but the comparison
                // with the maximum uses the raw value: min 0 and max 1 is accepted and stored as 1
                // and 1, while min 5 and max 5 is rejected.
                if (minDuration < 0 || minDuration > 120) {
                    callback.apply(JSBridge.getFailJSONObject("音频录制最短时间在1-120秒之间"));
                }
                else {
                    recordUtil.setMinDuration(Math.max(minDuration, 1));
                    if((maxDuration<=minDuration)||maxDuration<1) {
                        callback.apply(JSBridge.getFailJSONObject("音频录制最长时间不能小于最短时间"));
                    }else {
                        recordUtil.setMaxDuration(maxDuration);
                        recordUtil.startRecord();
                        // isRecording is false when the recorder failed to prepare, so that case
                        // reports failure.
                        callback.apply(recordUtil.isRecording() ? JSBridge.getSuccessJSONObject() : JSBridge.getFailJSONObject());
                    }
                    
                }
            }
        });
    }
    
    /**
     * 停止录制音频
     * 
     * @param fragment
     * @param handler
     * @param param
     * @param callback
     */
    public static void stopRecord(final MOABaseFragment fragment, final WebView handler, final JSONObject param,
            final Callback callback) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                // The result code is compared with the instance field; only a kept recording
                // returns its path and its duration in whole seconds.
                int rec = RecordUtil.getInstance().stopRecord();
                if (rec == RecordUtil.getInstance().ResultCode_Success) {
                    Map<String, Object> datamap = new HashMap<String, Object>();
                    datamap.put("path", RecordUtil.getInstance().getFilePath());
                    datamap.put("duration", RecordUtil.getInstance().getDuration());
                    callback.apply(JSBridge.getSuccessJSONObject(new JSONObject(datamap)));
                }
                else {
                    callback.apply(JSBridge.getFailJSONObject());
                }
            }
        });
    }
    
    /**
     * 取消录制音频
     * 
     * @param fragment
     * @param handler
     * @param param
     * @param callback
     */
    public static void cancelRecord(final MOABaseFragment fragment, final WebView handler, final JSONObject param,
            final Callback callback) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                // Cancelling deletes the current file and clears the file name, and success is
                // reported even if nothing was recording.
                RecordUtil.getInstance().cancelRecord();
                callback.apply(JSBridge.getSuccessJSONObject());
            }
        });
    }
    
    /**
     * 开始播放音频
     * 
     * @param fragment
     * @param handler
     * @param param
     * @param callback
     */
    public static void startPlay(final MOABaseFragment fragment, final WebView handler, final JSONObject param,
            final Callback callback) {
        // The path is read on the calling thread; the callback is then invoked from the new
        // background thread, not the UI thread.
        final String path = param.optString("path");
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                File file = new File(path);
                if (!file.exists()) {
                    callback.apply(JSBridge.getFailJSONObject("文件未找到"));
                }
                else {
                    try {
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                        }
                        // A player that is still playing is released and replaced, so a new start
                        // cuts off the current sound.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                        }
                        // prepare is synchronous, so start only runs once the file has been
                        // loaded.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(file.getAbsolutePath());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        // Completion releases and nulls the static player, so the next startPlay
                        // builds a fresh one.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        });
                        callback.apply(JSBridge.getSuccessJSONObject());
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        // Any failure from set-up or prepare is returned as the exception's text.
                        callback.apply(JSBridge.getFailJSONObject(e.toString()));
                    }
                }
            }
        }).start();
        
    }
    
    /**
     * 停止播放音频
     * 
     * @param fragment
     * @param handler
     * @param param
     * @param callback
     */
    public static void stopPlay(final MOABaseFragment fragment, final WebView handler, final JSONObject param,
            final Callback callback) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                // Only a playing player is stopped and released; a player that exists but is not
                // playing is left as is, and success is reported either way.
                if (null != mediaPlayer) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                callback.apply(JSBridge.getSuccessJSONObject());
            }
        });
    }
    
    /**
     * 将文件转为base64
     * 
     * @param fragment
     * @param handler
     * @param param
     * @param callback
     */
    public static void fileToBase64(final MOABaseFragment fragment, final WebView handler, final JSONObject param,
            final Callback callback) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                String path = param.optString("path");
                File file = new File(path);
                InputStream in = null;
                byte[] data = null;
                String retString = null;
                // 读取文件字节数组
                try {
                    // A file outside the app folder gets the same "not found" reply as a missing
                    // file.
                    if (!FileUtil.isInFolder(file, FileSavePath.getAppFolder())) {
                        throw new FileNotFoundException(path);
                    }
                    in = new FileInputStream(file);
                    // The buffer is sized from available() and filled with one read, and only the
                    // bytes actually read are encoded; an empty file gives a zero-length array,
                    // read returns 0 and the result is an empty string.
                    data = new byte[in.available()];
                    int readDataSize = in.read(data);
                    retString = Base64.encodeToString(data, 0, readDataSize, Base64.DEFAULT);
                }
                catch (FileNotFoundException e) {
                    callback.apply(JSBridge.getFailJSONObject("文件未找到"));
                    e.printStackTrace();
                }
                catch (IOException e) {
                    callback.apply(JSBridge.getFailJSONObject("数据错误"));
                    e.printStackTrace();
                }
                finally {
                    // 关闭流
                    if (in != null) {
                        try {
                            in.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Success is sent only when encoding produced a string; every failure has already
                // been reported in the catch blocks, so the page gets exactly one reply.
                if (retString != null) {
                    callback.apply(JSBridge.getJSONObject(1, retString, null));
                }
            }
        });
    }
}
