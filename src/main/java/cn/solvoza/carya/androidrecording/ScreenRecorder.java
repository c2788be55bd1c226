/*
 * Runs the whole recording on its own thread. run builds the encoder, its input Surface, the muxer
 * and a VirtualDisplay from the MediaProjection. It then drains encoded output into the muxer
 * until an end-of-stream buffer arrives after quit, and finally releases everything, including the
 * projection. quit only sets a volatile flag and waits for the thread, so the thread is started
 * first and quit is called from another thread.
 */
package cn.solvoza.carya.androidrecording;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the screen to an MP4 file: the MediaProjection mirrors the screen into a
 * VirtualDisplay whose Surface feeds an H.264 MediaCodec, and the encoded frames go to a
 * MediaMuxer until quit().
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder extends Thread {
    private static final String TAG = "ScreenRecorder";
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 1;
    /**
     * Output dequeues wait at most 10 ms, which also bounds how long a quit request takes to be
     * seen by the loop.
     */
    private static final long TIMEOUT_US = 10000;
    private static final int MAX_TRIES_AFTER_EOS = 100;     // about a second

    private final int mWidth;
    private final int mHeight;
    private final int mBitRate;
    private final int mDpi;
    private final MediaProjection mMediaProjection;
    private final String mDstPath;
    /**
     * Written by quit on the caller's thread and read by the recording loop, hence volatile.
     */
    private volatile boolean mQuit = false;

    /** Width and height are rounded down to multiples of 16, which every encoder accepts. */
    public ScreenRecorder(int width, int height, int bitrate, int dpi, MediaProjection mp,
                          String dstPath) {
        super(TAG);
        // & ~15 clears the low four bits. For example, 1080 becomes 1072 and 1920 stays 1920.
        mWidth = width & ~15;
        mHeight = height & ~15;
        mBitRate = bitrate;
        mDpi = dpi;
        mMediaProjection = mp;
        mDstPath = dstPath;
    }

    /** Stops recording and returns once the file is complete. */
    public final void quit() {
        mQuit = true;
        try {
            // join on the recorder thread itself would wait forever, so quit must come from
            // another thread. If the thread was never started, join returns at once.
            join();
        } catch (InterruptedException e) {
            Log.w(TAG, "quit interrupted", e);
        }
    }

    @Override
    public void run() {
        MediaCodec encoder = null;
        Surface surface = null;
        VirtualDisplay display = null;
        MediaMuxer muxer = null;
        boolean muxerStarted = false;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface is created between configure and start, as MediaCodec requires for
            // surface input.
            surface = encoder.createInputSurface();
            encoder.start();
            muxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The display renders the mirrored screen straight into the encoder's surface, so from
            // here on frames arrive with no further calls.
            display = mMediaProjection.createVirtualDisplay(TAG + "-display", mWidth, mHeight,
                    mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int track = -1;
            boolean eosSent = false;
            int triesAfterEos = 0;
            while (true) {
                // End of stream is signalled only once. After that the loop keeps draining until
                // the encoder hands back its flagged last buffer.
                if (mQuit && !eosSent) {
                    encoder.signalEndOfInputStream();
                    eosSent = true;
                }
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                // The muxer can start only once the encoder reports its output format, so samples
                // are written only after this branch has run.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (index >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    // Codec-config buffers are skipped because the format given to addTrack
                    // already carries that data. Empty buffers and those that arrive before the
                    // muxer starts are released unwritten.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0
                            && info.size > 0 && muxerStarted) {
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        muxer.writeSampleData(track, data, info);
                    }
                    // Every dequeued buffer is released, whether written or not, so the encoder
                    // gets it back for later output.
                    encoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (eosSent && ++triesAfterEos > MAX_TRIES_AFTER_EOS) {
                    // Reached only after more than MAX_TRIES_AFTER_EOS empty or informational
                    // polls following end of stream. Before quit, such polls are not counted, so
                    // recording runs until quit.
                    Log.w(TAG, "no end of stream from the encoder");
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "recording failed", e);
        } finally {
            // Each step is released on its own, so that a failing one (e.g. stopping a muxer that
            // got no frame) neither skips the rest nor escapes this thread.
            try {
                // The display is released first, so it stops rendering into the surface before the
                // encoder is stopped.
                if (display != null) {
                    display.release();
                }
                if (encoder != null) {
                    encoder.stop();
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "stopping the encoder failed", e);
            }
            if (encoder != null) {
                encoder.release();
            }
            if (surface != null) {
                surface.release();
            }
            if (muxer != null) {
                try {
                    // Only a started muxer is stopped. A recording that never got its output
                    // format just releases it.
                    if (muxerStarted) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (RuntimeException e) {
                    Log.w(TAG, "stopping the muxer failed", e);
                }
            }
            // Called on every path, including failures, so each recorder needs its own
            // MediaProjection.
            mMediaProjection.stop();
        }
    }
}
