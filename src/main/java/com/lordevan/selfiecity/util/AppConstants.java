/*
 * Holds the photo folder name that the camera and the editor's save share.
 */
package com.lordevan.selfiecity.util;

public class AppConstants {

    /**
     * Folder under external storage that saved photos go to; the camera saves into it too.
     */
    public static final String FOLDER_NAME = "SelfieCity";
}
