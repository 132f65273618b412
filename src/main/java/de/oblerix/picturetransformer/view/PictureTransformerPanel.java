/*
 * Drives a four-step picture pipeline across three 250 by 250 views. An opened or generated
 * picture goes into the left view; step 2 passes the left image to Transformer.transformToGray and
 * shows the result in the center; step 3 makes a binary image from the center one using the slider
 * threshold and shows it on the right; step 4 maps the right image to a character sequence and
 * plots its transinformation for k from 1 to the limit. Each step reads the image the previous
 * step left in its view, so the steps must run in order, and a new left picture leaves the other
 * two views stale. With logging on, each step writes its output beside _openFile's path under a
 * tagged name.
 */
package de.oblerix.picturetransformer.view;

import de.oblerix.picturetransformer.transformer.Transformer;
import de.oblerix.picturetransformer.transinformation.TransinformationBinary;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.math.plot.Plot2DPanel;

/**
 * <p>
 * Panel for PictureTransformer.
 * </p>
 * 
 */
public class PictureTransformerPanel extends JPanel implements ActionListener {

    /**
     * Size each view scales its picture to for display. The views also keep the unscaled image,
     * and that image is what the steps work on.
     */
    private static final int X = 250;

    private static final int Y = 250;

    /**
     * The start picture; its name is also used for the logs of generated pictures.
     */
    private static final File START_PICTURE = new File( "./pictures/Empty.gif" );

    /**
     * Action commands. OPEN is matched case-sensitively; the others are matched ignoring case.
     */
    private static final String INFO = "Info";
    
    private static final String OPEN = "Open";

    private static final String TOGRAY = "ToGray";

    private static final String TOBW = "ToBW";

    private static final String ANALYZE = "Analyze";

    private static final String RANDOM = "Random";

    private static final String CHESSBOARD = "Chessboard";
    
    private static final String LOADIMAGE = "Loadimage";
    
    private static final String LINESH = "LinesH";

    private static final String LINESV = "LinesV";

    /**
     * Holds the result of step 3, which is the input of step 4.
     */
    private ViewComponent _viewComponentRight;

    /**
     * Holds the opened or generated picture, which is the input of step 2.
     */
    private ViewComponent _viewComponentLeft;

    /**
     * Holds the result of step 2, which is the input of step 3.
     */
    private ViewComponent _viewComponentCenter;

    /**
     * Curves from step 4. Each analysis adds another line.
     */
    private Plot2DPanel _plot;

    /**
     * The threshold is read only when step 3 runs, so moving the slider changes nothing until
     * then.
     */
    private JSlider _thresholdSlider;

    /**
     * Its text is read as maxK when step 4 runs.
     */
    private JTextField _limit;

    /**
     * When selected, each step also saves its output beside _openFile.
     */
    private JCheckBox _log;

    private JCheckBox _verticalAnalysis;

    private JRadioButton _random;
    
    private JRadioButton _chessboard;
    
    private JRadioButton _linesH;
    
    private JRadioButton _linesV;
    
    private JRadioButton _loadImage;

    /**
     * Disabled while a generated picture is selected.
     */
    private JButton _openFileButton;
    
    private JFrame _parent;

    /**
     * Base name for logged files. It is never an input to the steps themselves.
     */
    private File _openFile;

    /**
     * The parent frame is kept only to own the info dialog.
     */
    public PictureTransformerPanel(JFrame parent) {
        _parent = parent;
        init();
    }

    /**
     * _plot must exist before createPicturePanel puts it into the layout.
     */
    private void init() {

        _plot = new Plot2DPanel();

        JPanel choosePanel = new JPanel();
        choosePanel.setLayout(new BorderLayout());

        choosePanel.add(createPicturePanel(), BorderLayout.CENTER);
        choosePanel.add(createTopButtonPanel(), BorderLayout.NORTH);
        choosePanel.add(createParameterPanel(), BorderLayout.EAST);

        add(choosePanel);

    }

    /**
     * Turns the results into (x, y) rows with x starting at 1, since result[i] belongs to distance
     * k = i + 1; for example [0.5, 0.2] gives (1, 0.5) and (2, 0.2).
     */
    private double[][] createPlotLine(double[] r) {
        double[][] x = new double[r.length][2];
        for (int i = 0; i < r.length; i++) {
            x[i][0] = i + 1;
            x[i][1] = r[i];
        }
        return x;
    }

    private void plot(double[] result, String seriesName) {
        double[][] x = createPlotLine(result);
        // Adds a new series each time; earlier series stay on the plot.
        _plot.addLinePlot(seriesName, x);
    }

    private JPanel createBWPanel() {
        /** slider to change the binary threshhold for color tranformation */
        JPanel panel = new JPanel();
        TitledBorder title = BorderFactory.createTitledBorder("Black&White threshold");
        panel.setBorder(title);
        /* slider constants */
        int THRESHOLD_MIN = 0;

        int THRESHOLD_MAX = 255;

        int THRESHOLD_INIT = 105;

        // The range 0 to 255 covers one byte per gray level, and the slider starts at 105.
        _thresholdSlider = new JSlider(SwingConstants.HORIZONTAL, THRESHOLD_MIN, THRESHOLD_MAX,
                THRESHOLD_INIT);

        _thresholdSlider.setMajorTickSpacing(50);
        _thresholdSlider.setMinorTickSpacing(10);
        _thresholdSlider.setPaintTicks(true);
        _thresholdSlider.setPaintLabels(true);

        // a hashtable holds the text of the labels for the ticks on the
        // slider
        Hashtable labelTable = new Hashtable();
        labelTable.put(new Integer(THRESHOLD_MIN), new JLabel("0"));
        labelTable.put(new Integer(THRESHOLD_MAX), new JLabel("255"));
        // The custom table replaces the default labels, so only 0 and 255 are labelled even though
        // major ticks appear every 50.
        _thresholdSlider.setLabelTable(labelTable);

        panel.add(_thresholdSlider);

        return panel;

    }

    private JPanel createAnalyzePanel() {

        /** allows the user to change the analyzing limit */
        JPanel panel = new JPanel();
        TitledBorder title = BorderFactory.createTitledBorder("Limit");
        panel.setBorder(title);

        JLabel label = new JLabel("Analyzing limit: ");

        _limit = new JTextField(5);
        // The default limit is 5000 distances, and each distance scans the whole sequence once.
        _limit.setText("5000");

        panel.add(label);
        panel.add(_limit);

        return panel;

    }

    private JPanel createCheckboxPanel() {

        JPanel checkBoxPanel = new JPanel();
        TitledBorder title = BorderFactory.createTitledBorder("Switches");
        checkBoxPanel.setBorder(title);
        checkBoxPanel.setLayout(new GridLayout(0, 1));

        _log = new JCheckBox("Log all results");
        _verticalAnalysis = new JCheckBox("Vertical analysis");

        /** creates a random picture */
        _random = new JRadioButton("Use random picture");
       
        /** creates a nice chessboard picture */
        _chessboard = new JRadioButton("Use chessboard picture");

        /** a real pictures */
        _loadImage = new JRadioButton("Load picture");
        
        /** creates a horizontal line picture */
        _linesH = new JRadioButton("Use horizontal line picture");
        /** creates a vertical line picture */
        _linesV = new JRadioButton("Use vertical line picture");
       
        _random.setActionCommand(RANDOM);
        _chessboard.setActionCommand(CHESSBOARD);
        _loadImage.setActionCommand(LOADIMAGE);
        _linesH.setActionCommand(LINESH);
        _linesV.setActionCommand(LINESV);
        
        _random.addActionListener(this);
        _chessboard.addActionListener(this);
        _loadImage.addActionListener(this);
        _linesH.addActionListener(this);
        _linesV.addActionListener(this);
        
        // Load picture is the default choice, which matches the open button starting out enabled.
        _loadImage.setSelected(true);
        // The group makes the five radio buttons mutually exclusive, while the two checkboxes stay
        // independent.
        ButtonGroup group = new ButtonGroup();
        
        group.add(_loadImage);
        group.add(_random);
        group.add(_chessboard);
        group.add(_linesH);
        group.add(_linesV);
        
        checkBoxPanel.add(_loadImage);
        checkBoxPanel.add(_random);
        checkBoxPanel.add(_chessboard);
        checkBoxPanel.add(_linesH);
        checkBoxPanel.add(_linesV);
        
        checkBoxPanel.add(_log);
        checkBoxPanel.add(_verticalAnalysis);

        return checkBoxPanel;
    }

    /**
     * Stacks the switches, the threshold and the limit in one column.
     */
    private JPanel createParameterPanel() {
        JPanel panel = new JPanel(new GridLayout(0, 1));

        panel.add(createCheckboxPanel());
        panel.add(createBWPanel());
        panel.add(createAnalyzePanel());

        return panel;
    }

    private JPanel createTopButtonPanel() {

        JPanel panel = new JPanel();
        TitledBorder title = BorderFactory.createTitledBorder("Transformation Steps");
        panel.setBorder(title);

        _openFileButton = new JButton("1. Open file...");

        JButton buttonToGray = new JButton("2. Transform to Gray");
        JButton buttonToBW = new JButton("3. Convert to BW");
        JButton buttonAnalyze = new JButton("4. Analyze");
        JButton buttonInfo = new JButton("Info");

        _openFileButton.setActionCommand(OPEN);
        buttonToGray.setActionCommand(TOGRAY);
        buttonToBW.setActionCommand(TOBW);
        buttonAnalyze.setActionCommand(ANALYZE);
        buttonInfo.setActionCommand(INFO);

        _openFileButton.addActionListener(this);
        buttonToGray.addActionListener(this);
        buttonToBW.addActionListener(this);
        buttonAnalyze.addActionListener(this);
        buttonInfo.addActionListener(this);

        panel.add(_openFileButton);
        panel.add(buttonToGray);
        panel.add(buttonToBW);
        panel.add(buttonAnalyze);
        panel.add(buttonInfo);

        return panel;

    }

    private JPanel createPicturePanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        // _openFile also names the log files; results from generated pictures are logged under
        // this name.
        _openFile = START_PICTURE;

        // create left picture window
        _viewComponentLeft = new ViewComponent();
        _viewComponentLeft.setPreferredSize(new Dimension(X, Y));
        // All three views load the start picture, so each step has an image even before any file
        // is opened.
        _viewComponentLeft.setImage(_openFile, X, Y, BufferedImage.SCALE_SMOOTH);

        // create center picture window
        _viewComponentCenter = new ViewComponent();
        _viewComponentCenter.setPreferredSize(new Dimension(X, Y));
        _viewComponentCenter.setImage(_openFile, X, Y, BufferedImage.SCALE_SMOOTH);

        // create right picture window
        _viewComponentRight = new ViewComponent();
        _viewComponentRight.setPreferredSize(new Dimension(X, Y));
        _viewComponentRight.setImage(_openFile, X, Y, BufferedImage.SCALE_SMOOTH);

        panel.add(_viewComponentLeft, BorderLayout.WEST);
        panel.add(_viewComponentCenter, BorderLayout.CENTER);
        panel.add(_viewComponentRight, BorderLayout.EAST);
        panel.add(_plot, BorderLayout.SOUTH);

        return panel;
    }

    public void save(File aFile, BufferedImage anImage) {
        try {
            // Always writes JPEG, whatever the file name. A write error is only printed.
            ImageIO.write(anImage, "jpg", aFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the text with the platform's default charset.
     */
    private void saveSequence(String aSequence, File file) {

        // Create file. The file stream is closed on its own, so it is closed also when writing
        // fails and the writer's last flush fails with it.
        try (FileOutputStream fstream = new FileOutputStream(file.getAbsoluteFile());
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fstream))) {
            out.write(aSequence);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private File createFilename(File aFile, String anInfotext, String aSuffix) {

        String filename = aFile.getAbsolutePath();
        // Example: "/pics/cat.png" with "GRAY" and ".jpg" gives "/pics/cat_GRAY.jpg". In
        // "/my.dir/pic" the last dot comes before the last separator, so the path stays whole and
        // the result is "/my.dir/pic_GRAY.jpg".
        int index = filename.lastIndexOf(".");
        // keep the whole path if the file name has no extension (a dot in a folder name is no
        // extension)
        String name = index <= filename.lastIndexOf(File.separatorChar) ? filename : filename
                .substring(0, index);

        return new File(new StringBuffer(name).append("_").append(anInfotext).append(aSuffix)
                .toString());

    }

    /**
     * Listener for all buttons...
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        String command = e.getActionCommand();

        if (command.equals(OPEN)) {
            
            JFileChooser fileChooser = new JFileChooser();
            // The JPEG filter is added as an extra choice, and the default all-files filter
            // remains available.
            fileChooser.addChoosableFileFilter(new JPGFilter());
            // After a cancel the current picture stays, even if a file was selected before it.
            int choice = fileChooser.showOpenDialog(null);

            final File file = choice == JFileChooser.APPROVE_OPTION ? fileChooser.getSelectedFile()
                    : null;
            if (file != null) {
                // Only the left view changes; center and right keep older results until steps 2
                // and 3 are run again. A file that cannot be loaded changes neither the picture
                // nor _openFile.
                if (_viewComponentLeft.setImage(file, X, Y, BufferedImage.SCALE_SMOOTH)) {
                    _openFile = file;
                }
            }
            
        } else if (command.equalsIgnoreCase(TOGRAY)) {

            // Takes the left view's unscaled image, not the 250 by 250 copy shown on screen.
            // Before any file is opened, this is the start picture.
            BufferedImage bufferedImage = _viewComponentLeft.getImage();
            BufferedImage bufferedImage256 = Transformer.transformToGray(bufferedImage);
            _viewComponentCenter.setImage(bufferedImage256, X, Y, BufferedImage.SCALE_SMOOTH);

            if (_log.isSelected()) {
                save(this.createFilename(_openFile, "GRAY", ".jpg"), bufferedImage256);
            }

        } else if (command.equalsIgnoreCase(TOBW)) {

            BufferedImage bufferedImage = _viewComponentCenter.getImage();
            // Uses the slider value at the moment the button is pressed.
            BufferedImage bufferedImageBin = Transformer.transformToBin(bufferedImage,
                    _thresholdSlider.getValue());
            _viewComponentRight.setImage(bufferedImageBin, X, Y, BufferedImage.SCALE_SMOOTH);

            if (_log.isSelected()) {
                save(this.createFilename(_openFile, "BIN", ".jpg"), bufferedImageBin);
            }
        } else if (command.equalsIgnoreCase(ANALYZE)) {

            // Takes the unscaled binary image left by step 3.
            BufferedImage bufferedImage = _viewComponentRight.getImage();
            String sequence = null;

            if (!_verticalAnalysis.isSelected()) {
                // Without the vertical switch the horizontal mapper is used. The two mappers can
                // give different sequences and so different curves.
                sequence = Transformer.colorMapperBinHorizontal(bufferedImage);
            } else {
                sequence = Transformer.colorMapperBinVertical(bufferedImage);
            }

            if (_log.isSelected()) {
                saveSequence(sequence, this.createFilename(_openFile, "SEQ", ".fa"));
            }

            // transinformation for two char alphabet
            TransinformationBinary trafo = new TransinformationBinary(sequence.getBytes());

            // 1000 is used when the field does not hold a whole number, and the field is then
            // reset so it shows the value actually used.
            int limit = 1000;
            try {
                limit = Integer.parseInt(_limit.getText());
            } catch (NumberFormatException ne) {
                _limit.setText("1000");
            }

            // Runs on the event thread, so the window does not respond until all distances are
            // done. A limit of 0 plots an empty series, and a negative limit makes the array
            // allocation throw.
            double[] results = trafo.computeTransinformation(limit);
            plot(results, "Result");
            
        } else if (command.equalsIgnoreCase(INFO)) {
            // The dialog is modal, so setVisible blocks here until it closes.
            AboutlDialog aboutlDialog = new AboutlDialog(_parent);
            aboutlDialog.setVisible(true);
            
        } else if (command.equalsIgnoreCase(CHESSBOARD)) {
           
            // A generated picture turns off opening files; only LOADIMAGE turns it back on. Its
            // results are logged under the start picture's name, not the last opened file's.
            _openFileButton.setEnabled(false);
            _openFile = START_PICTURE;

            // Only the left view changes; steps 2 to 4 must be run again to update the others.
            _viewComponentLeft.setImage(Transformer.createChessImage(), X,
                    Y, BufferedImage.SCALE_SMOOTH);
            
        } else if (command.equalsIgnoreCase(RANDOM)) {
            
            _openFileButton.setEnabled(false);
            _openFile = START_PICTURE;
            
            _viewComponentLeft.setImage(Transformer.createRandomImage(), X, Y,
                    BufferedImage.SCALE_SMOOTH);
            
        } else if (command.equalsIgnoreCase(LINESH)) {

            _openFileButton.setEnabled(false);
            _openFile = START_PICTURE;

            _viewComponentLeft.setImage(Transformer.createLinesHImage(), X, Y,
                    BufferedImage.SCALE_SMOOTH);

        } else if (command.equalsIgnoreCase(LINESV)) {

            _openFileButton.setEnabled(false);
            _openFile = START_PICTURE;

            _viewComponentLeft.setImage(Transformer.createLinesVImage(), X, Y,
                    BufferedImage.SCALE_SMOOTH);

        } else if (command.equalsIgnoreCase(LOADIMAGE)) {
            
            // Only re-enables opening. The left view keeps the generated picture, and _openFile
            // stays the start picture until a file is opened.
            _openFileButton.setEnabled(true);
          
        }
        
    }
}
