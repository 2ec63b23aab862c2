package com.cylalin.dekhekamaye.paisavideo.modules;

/**
 * A thumbnail of a video list, read at the same position as its video.
 */
public class VideoThumbModel extends VideoModel {

    /**
     * Adds nothing to VideoModel; only the type tells a thumbnail from a video.
     */
    public VideoThumbModel(String strVideoPath, String strVideoName) {
        super(strVideoPath, strVideoName);
    }
}
