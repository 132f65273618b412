/*
 * Swing component that keeps a picture in two forms: the original BufferedImage, which getImage
 * returns, and a scaled copy, which is what gets painted. Loading from a file waits for the image
 * and changes both forms only when a picture was actually read.
 */
package de.oblerix.picturetransformer.view;

import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import sun.awt.image.ToolkitImage;

/**
 * <p>
 * Paints a component with an BufferedImage.
 * </p>
 */
public class ViewComponent extends JComponent { 

    private BufferedImage image; 
    /**
     * Scaled copy that paintComponent draws. The sizes passed to setImage decide how large it
     * appears.
     */
    private ToolkitImage imageCopy;

    protected void paintComponent( Graphics g ) { 
    	
        if ( imageCopy != null ) { 
        
        	// Passing this as the observer makes the component repaint once the scaled pixels are
        	// ready.
        	g.drawImage( imageCopy, 0, 0, this ); 
        }
    } 

    public void setImage( BufferedImage img, int anX, int anY, int scale ) { 
        // A null image is ignored and the previous picture stays.
        if ( img != null ) { 
            image = img; 
            imageCopy = ( ToolkitImage ) ( image.getScaledInstance( anX, anY, scale ) ); 
            repaint(); 
        } 
    } 

    /**
     * Returns false, and keeps the previous picture, when the file could not be loaded.
     */
    public boolean setImage( File aFile, int anX, int anY, int scale ) { 
  
    	try {        
                MediaTracker m;
                m = new MediaTracker( this );
                // ImageIO.read returns null when no reader fits; the previous picture then stays.
                BufferedImage read = ImageIO.read( aFile );
                m.addImage(read, 0);
                m.waitForAll();
                if ( read != null ) { 
                    setImage( read, anX, anY, scale ); 
                    return true;
            } 
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so that callers further up still see the interrupt;
                // the method then returns false.
                Thread.currentThread().interrupt();
                e.printStackTrace();
            }
            return false;
    } 

    public BufferedImage getImage() { 
        return image; 
    } 

}
