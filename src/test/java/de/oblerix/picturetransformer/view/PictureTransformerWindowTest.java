/*
 * Starts the real application window through main and drives it as a user would, finding buttons
 * by their text and clicking them on the Swing event thread. Each test takes the showing frame
 * titled "Picture Transinformation" and its preview components in start, and close disposes that
 * frame afterwards. Open file and Info show modal dialogs, which keep the click from returning. So
 * clickBlocking runs such a click on its own thread, and waitForDialog polls until the dialog
 * shows so the test can operate it.
 */
package de.oblerix.picturetransformer.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.math.plot.Plot2DPanel;

/**
 * Drives the shown window that main starts; needs a display (xvfb-run).
 */
public class PictureTransformerWindowTest {

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    private Frame _frame;

    private List<ViewComponent> _views;

    @Before
    public void start() throws Exception {
        PictureTransformerFrame.main(new String[0]);
        for (Frame frame : Frame.getFrames()) {
            // Frame.getFrames also lists frames disposed by earlier tests, so only a showing frame
            // with this title is taken.
            if (frame.isShowing() && frame.getTitle().equals("Picture Transinformation")) {
                _frame = frame;
            }
        }
        _views = Components.all(_frame, ViewComponent.class);
    }

    @After
    public void close() throws Exception {
        // Disposing the frame on the event thread hides it, so the next test's start does not pick
        // it up.
        SwingUtilities.invokeAndWait(() -> _frame.dispose());
    }

    @Test
    public void startShowsPlaceholderInThreePreviews() {
        assertEquals(3, _views.size());
        for (ViewComponent view : _views) {
            assertEquals(250, view.getImage().getWidth());
            assertEquals(0xFFFFFFFF, view.getImage().getRGB(125, 125));
        }
        assertEquals(1, Components.all(_frame, Plot2DPanel.class).size());
    }

    /** Steps 2, 3 and 4 on the generated stripes, the way the buttons run them. */
    @Test
    public void generatedPictureEndsInThePlot() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The first text field is set to 60, and the plot checked below has 60 points.
            Components.all(_frame, JTextField.class).get(0).setText("60");
            click("Use vertical line picture");
            // The open button stays disabled while a generated picture is in use, and Load picture
            // enables it again at the end.
            assertFalse(Components.button(_frame, "1. Open file...").isEnabled());
            runSteps();
            // vertical analysis of horizontal stripes reads the same sequence as before
            click("Vertical analysis");
            click("Use horizontal line picture");
            runSteps();
            click("Load picture");
            assertTrue(Components.button(_frame, "1. Open file...").isEnabled());
        });

        Plot2DPanel plot = Components.all(_frame, Plot2DPanel.class).get(0);
        // Each run of step 4 adds one plot: the vertical stripes, then the horizontal stripes read
        // by columns.
        assertEquals(2, plot.getPlots().size());
        double[][] line = plot.getPlot(0).getData();
        assertEquals(60, line.length);
        // Index 49 holds distance 50, so the distances count from 1.
        assertEquals(50.0, line[49][0], 0);
        // stripes 25 pixels wide: pairs 25 and 50 apart are fully dependent, 12 apart nearly not
        assertEquals(0.5, line[24][1], 1e-6);
        assertEquals(0.5, line[49][1], 1e-9);
        assertTrue(line[11][1] < 0.01);
        for (int k = 0; k < line.length; k++) {
            // Both runs read the same 0/1 sequence, so their curves match point for point.
            assertArrayEquals(line[k], plot.getPlot(1).getData()[k], 1e-12);
        }
    }

    /** An opened picture is analysed and logged beside itself; Cancel keeps it. */
    @Test
    public void openedPictureIsLoggedAndCancelKeepsIt() throws Exception {
        File picture = _folder.newFile("pic.jpg");
        // Both pictures are blank JPEGs of different widths, 40 and 20, so the preview width shows
        // which one is loaded.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        File other = _folder.newFile("other.jpg");
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", other);

        open(picture, true);
        assertEquals(40, _views.get(0).getImage().getWidth());

        SwingUtilities.invokeAndWait(() -> {
            click("Log all results");
            runSteps();
        });
        // With logging on, the gray picture, the binary picture and the sequence are written
        // beside the opened file and named after its base name.
        assertTrue(new File(_folder.getRoot(), "pic_GRAY.jpg").isFile());
        assertTrue(new File(_folder.getRoot(), "pic_BIN.jpg").isFile());
        // The sequence has one character per pixel: 40 * 30 = 1200.
        assertEquals(1200, Files.readString(new File(_folder.getRoot(), "pic_SEQ.fa").toPath())
                .length());

        // Cancel keeps the first picture, so the preview is still 40 pixels wide.
        open(other, false);
        assertEquals(40, _views.get(0).getImage().getWidth());
    }

    @Test
    public void infoOpensModalDialogAndOkClosesIt() throws Exception {
        // The click blocks inside invokeAndWait until the modal dialog closes, so it runs on a
        // separate thread.
        Thread clicking = clickBlocking("Info");
        JDialog dialog = waitForDialog();
        assertEquals("Infos", dialog.getTitle());
        assertTrue(dialog.isModal());

        SwingUtilities.invokeAndWait(() -> Components.button(dialog, "OK").doClick());
        // After OK the blocked click returns, and the thread should end within 10 seconds.
        clicking.join(10000);
        assertFalse(clicking.isAlive());
        assertFalse(dialog.isShowing());
    }

    /** Chooses the file in the open dialog, then approves or cancels. */
    private void open(File aFile, boolean approve) throws Exception {
        Thread clicking = clickBlocking("1. Open file...");
        JFileChooser chooser = Components.all(waitForDialog(), JFileChooser.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            // Approving or cancelling on the event thread closes the chooser, which lets the
            // blocked click thread finish.
            chooser.setSelectedFile(aFile);
            if (approve) {
                chooser.approveSelection();
            } else {
                chooser.cancelSelection();
            }
        });
        clicking.join(10000);
        assertFalse(clicking.isAlive());
    }

    /** Clicks a button that opens a modal dialog; the thread ends once the dialog is closed. */
    private Thread clickBlocking(String aText) {
        Thread clicking = new Thread(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> click(aText));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        clicking.start();
        return clicking;
    }

    private JDialog waitForDialog() throws InterruptedException {
        // Polls up to 100 times at 100 ms, about 10 seconds in all, and returns the first showing
        // JDialog it finds.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog shown");
    }

    private void runSteps() {
        click("2. Transform to Gray");
        click("3. Convert to BW");
        click("4. Analyze");
    }

    private void click(String aText) {
        // doClick runs the button's listeners right away, so each step has finished before the
        // next click.
        Components.button(_frame, aText).doClick();
    }
}
