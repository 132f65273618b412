/*
 * Shows a modal, non-resizable dialog with fixed read-only text and a single OK button; pressing
 * the button or closing the window disposes it. The dialog is placed at the parent frame's screen
 * position, so it can only be built while that frame is showing.
 */
package de.oblerix.picturetransformer.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class AboutlDialog extends JDialog implements ActionListener {

    /**
     * Action command of the OK button, which actionPerformed matches.
     */
    protected static final String OK = "OK";

    protected JFrame _parentFrame;

    protected boolean _isCancelled;

    /**
     * Constructor for an modal info dialog.
     * 
     * @param parent
     *            application frame
     */
    public AboutlDialog(JFrame parent) {
        // Passing true makes the dialog modal, so setVisible(true) blocks the caller until the
        // dialog is disposed.
        super(parent, true);
        setTitle("Infos");
        this._parentFrame = parent;

        init();
    }

    private void init() {

        String[] buttons = { "OK" };

        Container container = getContentPane();
        container.setLayout(new BorderLayout());

        JTextArea area = new JTextArea(3, 30);
        area.setEditable(false);

        area.setName("Info");
        area.setAlignmentX(Component.RIGHT_ALIGNMENT);
        area.setForeground(Color.BLUE);
        area.setFont(new Font("Serif", Font.BOLD, 20));
        area.setText("PictureTransformer 1.0\nCopyright by Max Beispiel\n2006\nwww.beispiel.example");

        container.add(area, BorderLayout.CENTER);
        container.add(createButtonPanel(buttons), BorderLayout.SOUTH);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(300, 200));
        setResizable(false);
        // getLocationOnScreen throws IllegalComponentStateException when the parent is not
        // showing. pack runs after setPreferredSize so that the 300 by 200 size is used.
        setLocation(_parentFrame.getLocationOnScreen());
        pack();
    }

    public boolean isCancelled() {
        return _isCancelled;
    }

    // The panel containing the buttons
    protected JPanel createButtonPanel(String[] aButtons) {
        JPanel panel = new JPanel();
        for (int i = 0; i < aButtons.length; i++) {
            JButton button = new JButton(aButtons[i]);
            // The action command equals the label, which lets actionPerformed compare it against
            // OK.
            button.setActionCommand(aButtons[i]);
            button.addActionListener(this);
            panel.add(button);
        }
        return panel;
    }

    // Action listener helper methods
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        if (command.equals(OK)) {
            System.out.println("OK");
        }

        // Any command closes the dialog, not only OK.
        dispose();
    }
}
