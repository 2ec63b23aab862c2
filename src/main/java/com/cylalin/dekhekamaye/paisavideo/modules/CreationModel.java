/*
 * Holds the path of one saved video, set once by the constructor and read back through its getter.
 */
package com.cylalin.dekhekamaye.paisavideo.modules;

/**
 * A downloaded video on external storage.
 */
public class CreationModel {
    private String strVideoDownloadPath;

    public CreationModel(String strVideoDownloadPath) {
        this.strVideoDownloadPath = strVideoDownloadPath;
    }

    public String getStrVideoDownloadPath() {
        return strVideoDownloadPath;
    }
}
