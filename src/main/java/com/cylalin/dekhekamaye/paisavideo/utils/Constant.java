package com.cylalin.dekhekamaye.paisavideo.utils;

public class Constant {
    /**
     * The Trending and Popular lists hold bare file names, which the screens prefix with this.
     */
    public static final String video_url = "http://videos.example/app/video/";
    /**
     * Each video list has a matching image list. VideoThumbModel entries are read at the same
     * position as their videos.
     */
    public static final String TrendingVideo = "http://videos.example/app/TrendingVideo";
    public static final String TrendingImages = "http://videos.example/app/TrendingImages";
    public static final String PopularVideo = "http://videos.example/app/PopularVideo";
    public static final String PopularImages = "http://videos.example/app/PopularImages";
}
