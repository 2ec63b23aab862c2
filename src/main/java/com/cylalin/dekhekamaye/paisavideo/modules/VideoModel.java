package com.cylalin.dekhekamaye.paisavideo.modules;

/**
 * One entry of a video list: the URL it is fetched from and the name it is listed under.
 */
public class VideoModel {
    /**
     * Both fields are set only by the constructor, and a null path or name is kept as given.
     */
    private String strVideoPath;
    private String strVideoName;

    public VideoModel(String strVideoPath, String strVideoName) {
        this.strVideoPath = strVideoPath;
        this.strVideoName = strVideoName;
    }

    public String getStrVideoPath() {
        return strVideoPath;
    }

    public String getStrVideoName() {
        return strVideoName;
    }
}
