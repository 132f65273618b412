/*
 * Entry point that builds a 1024 by 768 window holding one PictureTransformerPanel and ends the
 * program when the window closes. The icon is read from a path relative to the working directory.
 */
package de.oblerix.picturetransformer.view;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * <p>
 * PictureTransformer
 * </p>
 * 
 */
public class PictureTransformerFrame extends JFrame {

    public PictureTransformerFrame() {
        super("Picture Transinformation");

        ImageIcon applicationIcon = new ImageIcon("./config/blauSmall.gif");
        if (applicationIcon != null) {
            this.setIconImage(applicationIcon.getImage());
        }

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setPreferredSize(new Dimension(1024, 768));

        PictureTransformerPanel panel = new PictureTransformerPanel(this);
        getContentPane().add(panel, BorderLayout.CENTER);
        panel.repaint();
    }

    public static void main(String[] args) {
        PictureTransformerFrame frame = new PictureTransformerFrame();
        frame.pack();
        frame.setVisible(true);
        // Printed right after the window appears. The program keeps running until the window is
        // closed.
        System.out.println("Finished...");
    }
}
