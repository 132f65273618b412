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

    /**
     * Kept unscaled so the transformations get full resolution.
     */
    private BufferedImage image; 
    /**
     * Scaled copy that is painted.
     */
    private ToolkitImage imageCopy;

    protected void paintComponent( Graphics g ) { 
    	
        if ( imageCopy != null ) { 
        
        	// Drawn at the top-left corner at the preview size.
        	g.drawImage( imageCopy, 0, 0, this ); 
        }
    } 

    public void setImage( BufferedImage img, int anX, int anY, int scale ) { 
        // null is ignored and the previous picture stays.
        if ( img != null ) { 
            image = img; 
            // The cast needs getScaledInstance to return a ToolkitImage; any other type throws
            // ClassCastException.
            imageCopy = ( ToolkitImage ) ( image.getScaledInstance( anX, anY, scale ) ); 
            repaint(); 
        } 
    } 

    public void setImage( File anArg, int anX, int anY, int scale ) { 
  
    	try {        
                MediaTracker m;
                m = new MediaTracker( this );
                // ImageIO.read returns null when no reader fits. image then becomes null while the
                // old scaled copy stays on screen.
                image = ImageIO.read( anArg );
                m.addImage(image, 0);
                m.waitForAll();
                if ( image != null ) { 
                    imageCopy = ( ToolkitImage ) ( image.getScaledInstance( anX, anY, scale ) ); 
                    repaint(); 
            } 
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
    } 

    public BufferedImage getImage() { 
        return image; 
    } 

}
