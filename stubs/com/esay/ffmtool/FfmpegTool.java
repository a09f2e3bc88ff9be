// Stand-in for the FFmpeg wrapper FfmpegTool (com.esay.ffmtool; no media work).
package com.esay.ffmtool;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

/**
 * A cut copies the input file to the output unchanged and reports done.
 */
public final class FfmpegTool {
    private static FfmpegTool instance;

    public interface ClipCallback {
        /** The cut of src into dst (made under tag) has ended. */
        void a(String src, String dst, boolean success, int tag);
    }

    private FfmpegTool() {
    }

    /** The shared tool. */
    public static synchronized FfmpegTool a(Context context) {
        if (instance == null) {
            instance = new FfmpegTool();
        }
        return instance;
    }

    /** Runs an ffmpeg command line: the file after "-i" goes to the last argument. Returns 0 on success. */
    public static int cmdRun(String[] args) {
        List<String> list = Arrays.asList(args);
        int input = list.indexOf("-i");
        if (input < 0 || input + 1 >= args.length - 1) {
            return -1;
        }
        return copy(args[input + 1], args[args.length - 1]) ? 0 : -1;
    }

    /** Cuts duration seconds from start seconds of src into dst. */
    public void a(String src, String dst, int start, int duration, int tag, ClipCallback callback) {
        boolean ok = copy(src, dst);
        if (callback != null) {
            callback.a(src, dst, ok, tag);
        }
    }

    private static boolean copy(String src, String dst) {
        try {
            Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            Log.w("FfmpegTool", "cannot copy " + src, e);
            return false;
        }
    }
}
