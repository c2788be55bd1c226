/*
 * Two static helpers that change a Camera.Parameters object in place. Neither applies it to a
 * camera, so the caller still passes the parameters to Camera.setParameters afterwards.
 */
package cn.solvoza.carya.androidrecording.grafika;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/** Picks the preview size and frame rate of a Camera. */
public class CameraUtils {
    private static final String TAG = "CameraUtils";

    /**
     * Sets the preview size to width x height if the camera offers it, otherwise to the
     * camera's preferred size for video (when it has one).
     */
    public static void choosePreviewSize(Camera.Parameters parms, int width, int height) {
        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            // Only an exact match counts; a nearby or larger size is never chosen here.
            if (size.width == width && size.height == height) {
                parms.setPreviewSize(width, height);
                return;
            }
        }
        Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        // With no preferred size, the preview size stays as it was.
        if (ppsfv != null) {
            parms.setPreviewSize(ppsfv.width, ppsfv.height);
        }
    }

    /**
     * Sets a fixed preview rate of desiredThousandFps (15 fps = 15000) if the camera offers it.
     * Returns the rate to expect, in thousandths of a frame per second: the fixed rate, or the top
     * of the range the camera keeps.
     */
    public static int chooseFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
        List<int[]> ranges = parms.getSupportedPreviewFpsRange();
        if (ranges != null) {
            for (int[] range : ranges) {
                // Only a range whose minimum and maximum both equal the request fixes the rate.
                // For 30000, {30000, 30000} matches but {15000, 30000} does not.
                if (range[0] == desiredThousandFps && range[1] == desiredThousandFps) {
                    parms.setPreviewFpsRange(range[0], range[1]);
                    return desiredThousandFps;
                }
            }
        }
        int[] current = new int[2];
        parms.getPreviewFpsRange(current);
        Log.w(TAG, "No fixed " + desiredThousandFps + " fps range; keeping "
                + current[0] + "-" + current[1]);
        // The upper bound of the kept range is returned, for example 30000 for a range of
        // 15000-30000.
        return current[1];
    }
}
