/*
 * Cuts an mp4 to a time range with mp4parser: the first track that has key frames sets the snapped
 * start and end, then every track is cropped to its samples inside that range and written as a new
 * file. The helpers turn the key-frame list into times and pick the key frame on each side.
 */
package cn.solvoza.carya.util;

import android.os.Environment;

import cn.solvoza.carya.system.SettingValue;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cuts an mp4 file between two times.
 */
public class ClipUtil {

    /**
     * Writes the part of srcPath between startSec and endSec to
     * &lt;external storage&gt;/DCIM/Camera/outFileName. The cut points move to key frames of the
     * track that has them (the video): the start back to the key frame at or before it, the end
     * forward to the next key frame.
     */
    public static void clipVideo(String srcPath, double startSec, double endSec, String outFileName) throws IOException {
        Movie movie = MovieCreator.build(srcPath);
        List<Track> tracks = new ArrayList<Track>(movie.getTracks());

        for (Track track : tracks) {
            long[] sync = track.getSyncSamples();
            if (sync != null && sync.length > 0) {
                // Only the first such track is used; e.g. key frames at 0, 2, 4 and 6 s with a
                // request of 3 to 5 s give 2 to 6 s.
                double[] syncTimes = syncSampleTimes(track);
                startSec = syncTimeBefore(syncTimes, startSec);
                endSec = syncTimeAfter(syncTimes, endSec);
                break;
            }
        }

        // The track list was copied above, so clearing the movie leaves only the cropped tracks
        // for output.
        movie.setTracks(new ArrayList<Track>());
        for (Track track : tracks) {
            long[] durations = track.getSampleDurations();
            double timescale = track.getTrackMetaData().getTimescale();
            long startSample = durations.length;
            long endSample = durations.length;
            double time = 0;
            for (int i = 0; i < durations.length; i++) {
                // durations.length marks a start not yet found; startSample becomes the first
                // sample whose start time is at or after startSec.
                if (startSample == durations.length && time >= startSec) {
                    startSample = i;
                }
                // endSample is the first sample starting at or after endSec, so the range stops
                // before it; when no sample does, the range runs to the last sample.
                if (time >= endSec) {
                    endSample = i;
                    break;
                }
                time += durations[i] / timescale;
            }
            // A track with no sample inside the range, such as one shorter than startSec, is left
            // out of the output.
            if (startSample < endSample) {
                movie.addTrack(new CroppedTrack(track, startSample, endSample));
            }
        }

        File dir = new File(Environment.getExternalStorageDirectory(), SettingValue.VIDEO_URL);
        dir.mkdirs();
        Container container = new DefaultMp4Builder().build(movie);
        FileOutputStream fos = new FileOutputStream(new File(dir, outFileName));
        try {
            container.writeContainer(fos.getChannel());
        } finally {
            // Runs even when writing fails, so the output file and every source track are closed.
            fos.close();
            for (Track track : tracks) {
                track.close();
            }
        }
    }

    /**
     * Start time in seconds of each sync sample (sync sample numbers count from 1).
     */
    private static double[] syncSampleTimes(Track track) {
        long[] sync = track.getSyncSamples();
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        double[] times = new double[sync.length];
        double time = 0;
        for (int i = 0; i < durations.length; i++) {
            // Relies on sync being in ascending order, as binarySearch requires; index is the key
            // frame's position in that list.
            int index = Arrays.binarySearch(sync, i + 1);
            if (index >= 0) {
                times[index] = time;
            }
            time += durations[i] / timescale;
        }
        return times;
    }

    private static double syncTimeBefore(double[] syncTimes, double sec) {
        // A time before the first key frame snaps to the first key frame.
        double result = syncTimes[0];
        for (double t : syncTimes) {
            if (t <= sec) {
                result = t;
            }
        }
        return result;
    }

    private static double syncTimeAfter(double[] syncTimes, double sec) {
        for (double t : syncTimes) {
            if (t >= sec) {
                return t;
            }
        }
        // Past the last key frame the end becomes unbounded, so every track runs to its last
        // sample.
        return Double.MAX_VALUE;
    }
}
