package de.oblerix.picturetransformer.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * <p>
 * File filter for the open dialog: folders and JPEG pictures.
 * </p>
 * 
 */
public class JPGFilter extends FileFilter {

    /**
     * Folders are accepted so the user can move through them.
     */
    public boolean accept(File aFile) {
        String name = aFile.getName().toLowerCase();
        return aFile.isDirectory() || name.endsWith(".jpg") || name.endsWith(".jpeg");
    }

    public String getDescription() {
        return "JPEG pictures (*.jpg, *.jpeg)";
    }
}
