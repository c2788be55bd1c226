/*
 * Splits the work between two threads. Main-thread calls post messages to a HandlerThread, whose
 * handler drains the codec into mRing, requests sync frames, writes files and shuts down. Only the
 * GPS entry list and its serial counters are used by both threads, and they are guarded by mLock.
 * Frame serials link the two sides: mFramesIn counts frames handed in and mFramesOut counts
 * encoded frames, which assumes one output frame per input frame, in order. The expected order is
 * construct, getInputSurface, clearFrameTimeList, frameAvailableSoon before each drawn frame,
 * saveVideo as needed, and shutdown last.
 */
package cn.solvoza.carya.androidrecording.grafika;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * H.264 encoder fed through an input Surface. Its own thread drains the codec and keeps the
 * encoded frames of the last desiredSpanSec seconds in a ring; saveVideo writes them to an MP4.
 * <p/>
 * Alongside the frames it keeps one entry per frame passed to the encoder (frameAvailableSoon)
 * since clearFrameTimeList: the latest setGpsData string at that frame. Entries leave the list in
 * step with the frames the ring drops, so entry 0 always belongs to the first frame saveVideo
 * writes. The ring always starts at a sync frame, so whole groups of pictures are dropped.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CircularEncoder {
    private static final String TAG = "CircularEncoder";
    private static final String MIME_TYPE = "video/avc";
    private static final int IFRAME_INTERVAL = 1;   // seconds between sync frames

    private static final int MSG_FRAME_AVAILABLE_SOON = 1;
    private static final int MSG_SAVE_VIDEO = 2;
    private static final int MSG_REQUEST_SYNC = 3;
    private static final int MSG_SHUTDOWN = 4;

    /** Called on the encoder thread. */
    public interface Callback {
        /** status 0 means the file was written. */
        void fileSaveComplete(int status);

        /** Span of the buffered video, in microseconds. */
        void bufferStatus(long totalTimeUs);
    }

    /** One encoded frame. */
    private static class Packet {
        byte[] data;
        int flags;
        /**
         * Presentation time from the codec. It is used to measure the ring's span and is written
         * as the sample time.
         */
        long ptsUs;
        /**
         * Output order number taken from mFramesOut. It is compared with mListBase to match frames
         * to list entries.
         */
        long serial;
    }

    private final MediaCodec mEncoder;
    private final Surface mInputSurface;
    private final HandlerThread mThread;
    private final Handler mHandler;
    private final Callback mCallback;
    private final long mSpanUs;
    private final long mMaxBytes;

    // Encoder thread only.
    private final ArrayDeque<Packet> mRing = new ArrayDeque<Packet>();
    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
    /**
     * Null until the codec reports its output format; writeFile refuses to save without it.
     */
    private MediaFormat mEncodedFormat;
    /**
     * Total payload bytes of the packets in mRing, updated on every add and removal.
     */
    private long mRingBytes;
    private long mFramesOut;   // serial of the next encoded frame

    // Shared with the main thread, guarded by mLock.
    private final Object mLock = new Object();
    private final ArrayDeque<String> mFrameTimes = new ArrayDeque<String>();
    private long mFramesIn;    // serial of the next frame passed to the encoder
    /**
     * Entry i of mFrameTimes belongs to the frame with serial mListBase + i.
     */
    private long mListBase;    // serial of mFrameTimes' first entry

    /**
     * Written by setGpsData and read by frameAvailableSoon without the lock, so each frame takes
     * whichever string was set last.
     */
    private volatile String mGpsData = "";

    public CircularEncoder(int width, int height, int bitRate, int frameRate, int desiredSpanSec,
                           Callback cb) throws IOException {
        mCallback = cb;
        // In microseconds; a 10 s span gives 10,000,000.
        mSpanUs = desiredSpanSec * 1000000L;
        // A bitrate's worth of bytes for the span. For example, 4,000,000 bit/s over 10 s gives
        // 500,000 x 10 = 5,000,000 bytes. The cast makes the arithmetic long, so large values do
        // not overflow int.
        mMaxBytes = (long) bitRate / 8 * desiredSpanSec;

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mInputSurface = mEncoder.createInputSurface();
        mEncoder.start();

        mThread = new HandlerThread(TAG);
        mThread.start();
        // Every codec access after construction happens in this handler, so mRing, mRingBytes and
        // mEncodedFormat need no lock.
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_FRAME_AVAILABLE_SOON:
                        drainEncoder();
                        break;
                    case MSG_SAVE_VIDEO:
                        // Draining first puts frames finished just before the request into the
                        // file.
                        drainEncoder();
                        mCallback.fileSaveComplete(writeFile((File) msg.obj));
                        break;
                    case MSG_REQUEST_SYNC:
                        Bundle params = new Bundle();
                        // The key itself asks the codec for a sync frame soon.
                        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                        mEncoder.setParameters(params);
                        break;
                    case MSG_SHUTDOWN:
                        mEncoder.stop();
                        mEncoder.release();
                        // Quitting the looper ends the thread, which lets the join in shutdown
                        // return.
                        mThread.quit();
                        break;
                }
            }
        };
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    /** Called from the main thread with "@" + the UTC of each GPS frame. */
    public void setGpsData(String gpsData) {
        mGpsData = gpsData;
    }

    /** Starts a new list; frames encoded before this call are no longer saved. */
    public void clearFrameTimeList() {
        synchronized (mLock) {
            mFrameTimes.clear();
            // New entries start at the next input serial. For example, after 50 frames mListBase
            // is 50, and frames 48 and 49 still inside the codec are discarded later by addPacket.
            mListBase = mFramesIn;
        }
        // Lets the first frame of the new list be a sync frame, so that none is dropped.
        mHandler.sendEmptyMessage(MSG_REQUEST_SYNC);
    }

    public List<String> getListFrameTime() {
        synchronized (mLock) {
            // Returns a copy, so the caller can read it while frames keep arriving.
            return new ArrayList<String>(mFrameTimes);
        }
    }

    /** Called once per frame, just before it is drawn into the input surface. */
    public void frameAvailableSoon() {
        synchronized (mLock) {
            // The entry is added and the frame counted under one lock, which keeps entry i at
            // serial mListBase + i.
            mFrameTimes.add(mGpsData == null ? "" : mGpsData);
            mFramesIn++;
        }
        // Each drain takes whatever the codec has finished by then; it does not wait for this
        // frame.
        mHandler.sendEmptyMessage(MSG_FRAME_AVAILABLE_SOON);
    }

    /** Writes the buffered frames to the file; the result arrives via Callback.fileSaveComplete. */
    public void saveVideo(File outputFile) {
        // The file is written on the encoder thread after earlier queued messages, so this call
        // returns before the file exists.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SAVE_VIDEO, outputFile));
    }

    /** Stops the encoder thread and releases the codec. */
    public void shutdown() {
        // The shutdown message goes to the end of the queue, so messages already queued are
        // handled first.
        mHandler.sendEmptyMessage(MSG_SHUTDOWN);
        try {
            mThread.join();
        } catch (InterruptedException ie) {
            Log.w(TAG, "shutdown interrupted", ie);
        }
    }

    // Encoder thread: moves every finished frame from the codec into the ring.
    private void drainEncoder() {
        while (true) {
            // With a timeout of 0, the loop takes whatever is ready and returns as soon as the
            // codec has nothing more.
            int index = mEncoder.dequeueOutputBuffer(mInfo, 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mEncodedFormat = mEncoder.getOutputFormat();
            } else if (index >= 0) {
                if ((mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && mInfo.size > 0) {
                    ByteBuffer buf = mEncoder.getOutputBuffer(index);
                    Packet p = new Packet();
                    // The bytes are copied out because the codec buffer is handed back right
                    // after.
                    p.data = new byte[mInfo.size];
                    buf.position(mInfo.offset);
                    buf.get(p.data);
                    p.flags = mInfo.flags;
                    p.ptsUs = mInfo.presentationTimeUs;
                    p.serial = mFramesOut++;
                    addPacket(p);
                }
                // The format (with SPS/PPS) is taken from INFO_OUTPUT_FORMAT_CHANGED.
                mEncoder.releaseOutputBuffer(index, false);
            }
        }
        // Reports the span after every drain, including drains that added nothing.
        mCallback.bufferStatus(spanUs());
    }

    private void addPacket(Packet p) {
        long base;
        synchronized (mLock) {
            // Read once under the lock, because clearFrameTimeList on the main thread may move it
            // at any time.
            base = mListBase;
        }
        // Frames from before clearFrameTimeList are not saved any more.
        if (p.serial < base) {
            return;
        }
        // After a clear, packets older than the new base are purged from the head before the new
        // one is added.
        while (!mRing.isEmpty() && mRing.peekFirst().serial < base) {
            mRingBytes -= mRing.pollFirst().data.length;
        }
        // Example: after a clear at serial 50, frame 50 comes out as a non-sync frame. It is
        // dropped and its entry removed, making mListBase 51, and this repeats until a sync frame
        // arrives.
        if (mRing.isEmpty() && !isKeyFrame(p)) {
            // A file must start at a sync frame, so this one can never be saved.
            dropEntriesBefore(p.serial + 1);
            return;
        }
        mRing.addLast(p);
        mRingBytes += p.data.length;
        // Drops whole groups of pictures from the head until the ring fits the span.
        while (spanUs() > mSpanUs || mRingBytes > mMaxBytes) {
            // Example at 30 fps with a 10 s span and a sync frame each second: once head-to-tail
            // time passes 10 s, the head sync frame and every frame up to the next sync frame go
            // together, about one second of video. If no later sync frame exists, the ring empties
            // and the loop stops.
            do {
                mRingBytes -= mRing.pollFirst().data.length;
            } while (!mRing.isEmpty() && !isKeyFrame(mRing.peekFirst()));
            if (mRing.isEmpty()) {
                break;
            }
        }
        // Aligns the list with the new head; an empty ring drops the entries of every frame
        // already encoded.
        dropEntriesBefore(mRing.isEmpty() ? mFramesOut : mRing.peekFirst().serial);
    }

    // Removes the list entries of the frames with a serial below the given one.
    private void dropEntriesBefore(long serial) {
        synchronized (mLock) {
            // Each removed entry raises the base by one, keeping entry i at serial mListBase + i.
            // The loop also ends when the list runs empty.
            while (mListBase < serial && !mFrameTimes.isEmpty()) {
                mFrameTimes.pollFirst();
                mListBase++;
            }
        }
    }

    private static boolean isKeyFrame(Packet p) {
        return (p.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
    }

    private long spanUs() {
        // With fewer than two packets there is no span, so a lone packet never triggers eviction.
        if (mRing.size() < 2) {
            return 0;
        }
        return mRing.peekLast().ptsUs - mRing.peekFirst().ptsUs;
    }

    // Encoder thread: writes the ring to an MP4 file; 0 on success.
    private int writeFile(File file) {
        // Status 1 means there is no output format yet or nothing is buffered, 2 means the muxer
        // threw, and 0 means the file was written.
        if (mEncodedFormat == null || mRing.isEmpty()) {
            Log.w(TAG, "nothing to save");
            return 1;
        }
        try {
            MediaMuxer muxer = new MediaMuxer(file.getPath(),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int track = muxer.addTrack(mEncodedFormat);
            muxer.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The ring is written as it is and kept afterwards, so a later save repeats frames
            // still buffered. It starts at a sync frame, as addPacket ensures.
            for (Packet p : mRing) {
                // Offset 0, because each packet holds only its own bytes. The stored flags keep
                // sync frames marked in the file.
                info.set(0, p.data.length, p.ptsUs, p.flags);
                muxer.writeSampleData(track, ByteBuffer.wrap(p.data), info);
            }
            muxer.stop();
            muxer.release();
            return 0;
        } catch (Exception e) {
            Log.w(TAG, "muxer failed", e);
            return 2;
        }
    }
}
