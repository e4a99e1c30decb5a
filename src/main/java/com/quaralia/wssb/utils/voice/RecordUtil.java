/*
 * Singleton wrapping one MediaRecorder that writes mono 8000 Hz AMR-NB audio to a file in
 * folderPath, tracking whether a recording runs, when it began and how long the last one lasted.
 * Callers set folder, name and limits, then call startRecord; stopRecord or cancelRecord ends it,
 * and a delayed Handler message calls stopRecord after maxDuration seconds. stopRecord keeps the
 * file only if at least minDuration seconds were recorded, and getFilePath derives the path from
 * the current name, falling back to the start time in milliseconds.
 */
package com.quaralia.wssb.utils.voice;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具类
 */

public class RecordUtil
{
    // 结果码
    public final int ResultCode_Success = 1;
    public final int ResultCode_Error = 0;
    
    // 音频文件位置
    private String folderPath;
    
    // 音频文件名
    private String voiceFileName;
    
    // 本地录音
    private MediaRecorder mRecorder = null;
    
    // 录音是否开启
    private boolean isStartRecord = false;
    
    // 开始录制时间
    private long startRecordTime;
    
    // 录制时长
    private int duration;
    
    // 音频文件最大录制时间(默认为5分钟)
    private int maxDuration = 300;
    
    // 音频文件最小录制时间(默认为1秒)
    private int minDuration = 1;
    
    // 到达最大录制时间后自动停止录制
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        
        // The only message is the one startRecord queues; it ends the recording through
        // stopRecord, which keeps the file and stores its duration.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopRecord();
        }
    };
    
    private static RecordUtil instance;
    
    /**
     * The folder starts as the temp folder until a caller sets another one.
     */
    private RecordUtil() {
        folderPath = FileSavePath.getTempFolder();
        
    }
    
    public static synchronized RecordUtil getInstance() {
        if (instance == null) {
            synchronized (RecordUtil.class) {
                if (instance == null)
                    instance = new RecordUtil();
            }
        }
        return instance;
    }
    
    /**
     * The pending auto-stop is removed first so it cannot fire later, and the file is deleted
     * before the name is cleared because getFilePath needs that name.
     */
    public void cancelRecord() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        isStartRecord = false;
        FileUtil.deleteFile(new File(getFilePath()));
        voiceFileName = "";
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            }
            catch (RuntimeException e) {
                // 未录到数据时stop会抛出异常，文件已删除
                e.printStackTrace();
            }
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
    }
    
    public int getDuration() {
        return duration;
    }
    
    /**
     * The folder is created and folderPath gets a trailing slash as side effects: folder "/a/b"
     * with name "x" gives "/a/b/x.amr", and with an empty name and start time 12345 gives
     * "/a/b/12345.amr".
     */
    public String getFilePath() {
        FileUtil.foldCreate(folderPath);
        String voiceFileName_final = TextUtils.isEmpty(voiceFileName) ? String.valueOf(startRecordTime) : voiceFileName;
        voiceFileName_final = voiceFileName_final.endsWith(".amr") ? voiceFileName_final : voiceFileName_final + ".amr";
        folderPath = folderPath.endsWith("/") ? folderPath : folderPath + "/";
        return folderPath + voiceFileName_final;
    }
    
    public String getFolderPath() {
        return folderPath;
    }
    
    public int getMaxDuration() {
        return maxDuration;
    }
    
    public int getMinDuration() {
        return minDuration;
    }
    
    public String getVoiceFileName() {
        return voiceFileName;
    }
    
    public boolean isRecording() {
        return isStartRecord;
    }
    
    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
    
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
    
    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }
    
    public void setVoiceFileName(String voiceFileName) {
        this.voiceFileName = voiceFileName;
    }
    
    /**
     * A previous recorder is released without stop, and the flag is set before prepare so a
     * failure below can clear it.
     */
    public void startRecord() {
        isStartRecord = true;
        startRecordTime = System.currentTimeMillis();
        duration = 0;
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
        }
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioSamplingRate(8000);
        mRecorder.setAudioChannels(1);
        mRecorder.setOutputFile(getFilePath());
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mRecorder.prepare();
        }
        catch (IOException e) {
            e.printStackTrace();
            isStartRecord = false;
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
        // The limit is in seconds, so 120 queues the auto-stop message 120000 ms ahead.
        handler.sendEmptyMessageDelayed(0, maxDuration * 1000);
    }
    
    public int stopRecord() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        int result = ResultCode_Success;
        String filePath = getFilePath();
        long currentTimeMillis = System.currentTimeMillis();
        if (isStartRecord) {
            // Stopping 800 ms after start with a 1 second minimum deletes the file and returns
            // Error; a start time of 0 or a missing recorder means nothing was really recorded.
            if (currentTimeMillis - startRecordTime < minDuration * 1000 || startRecordTime == 0 || mRecorder == null) {
                FileUtil.deleteFile(new File(filePath));
                duration = 0;
                result = ResultCode_Error;
            }
            else {
                mRecorder.stop();
                // Integer division truncates, so 2999 ms is reported as 2 seconds.
                duration = (int)((currentTimeMillis - startRecordTime) / 1000);
            }
        }
        // 到达最大录制时间已自动停止的录音（duration > 0）保留
        else if (duration == 0) {
            FileUtil.deleteFile(new File(filePath));
            result = ResultCode_Error;
        }
        // Every branch ends here, so the recorder is always released and the next startRecord
        // begins from a clean state.
        isStartRecord = false;
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        return result;
    }
}
