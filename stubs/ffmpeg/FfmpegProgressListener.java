// Stand-in for EpMedia's editor listener (VideoHandle.OnEditorListener); the library is not served.
package ffmpeg;

public interface FfmpegProgressListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
