// Stand-in for EpMedia's Jni.FFmpegCmd, whose native ffmpeg is not served: runs the system's
// /usr/bin/ffmpeg on a background thread and calls the listener from that thread.
package Jni;

import android.util.Log;

import ffmpeg.FfmpegProgressListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegCmd {
    public static void exec(String[] cmds, final long duration, final FfmpegProgressListener listener) {
        final List<String> args = new ArrayList<>(Arrays.asList(
                "/usr/bin/ffmpeg", "-nostdin", "-hide_banner", "-progress", "pipe:1", "-nostats"));
        // The leading "ffmpeg" that EpMedia's native call takes as the program name is dropped
        // here, because the process path already names the program.
        int first = cmds.length > 0 && "ffmpeg".equals(cmds[0]) ? 1 : 0;
        args.addAll(Arrays.asList(cmds).subList(first, cmds.length));
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    final Process process = new ProcessBuilder(args).start();
                    Thread errors = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    Log.v("ffmpeg", line);
                                }
                            } catch (IOException ignored) {
                            }
                        }
                    });
                    errors.setDaemon(true);
                    errors.start();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Progress is out_time_us over duration, so duration must be in
                            // microseconds: out_time_us=2500000 with a duration of 10000000
                            // reports 0.25.
                            if (duration > 0 && line.matches("out_time_us=\\d+")) {
                                listener.onProgress(Long.parseLong(line.substring(12)) / (float) duration);
                            }
                        }
                    }
                    done = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    Log.e("ffmpeg", "exec failed", e);
                    done = false;
                }
                if (done) {
                    listener.onProgress(1);
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }, "FFmpegCmd").start();
    }
}
