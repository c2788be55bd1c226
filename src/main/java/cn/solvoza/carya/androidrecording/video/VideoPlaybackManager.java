package cn.solvoza.carya.androidrecording.video;

/** Type of a field the video fragments declare but never assign; it has no behaviour. */
public class VideoPlaybackManager {
}
