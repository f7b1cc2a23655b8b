/*
 * Starts the program. main shows a window whose single button opens a file chooser and passes the
 * chosen file to LoadFile. LoadFile checks the header line, builds the network from it and reads
 * the patterns. Only on success does it start the network, create the training window, store that
 * window in the static shared_data and hide itself. Any failure while reading comes back as a
 * message for an error dialog, and this window stays in place.
 */
package james;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The program's start and first window. It loads a pattern file into a new network and opens the
 * training window.
 */
public class IntroductoryForm extends JFrame {
    /**
     * Static and created with the class, so every window reaches the same instance without passing
     * references; its windows are unset until LoadFile runs.
     */
    static SharedData shared_data = new SharedData(); // the windows that the forms share

    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel TitleLabel = new JLabel();
    JLabel InstructionLabel = new JLabel();
    JPanel LoadButtonPanel = new JPanel();
    JButton LoadButton = new JButton();

    //Construct the frame
    public IntroductoryForm() {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        IntroductoryForm frame = new IntroductoryForm();
        frame.setVisible(true);
    }

    //Component initialization
    private void jbInit() throws Exception  {
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        contentPane.setBorder(BorderFactory.createEmptyBorder(10,15,10,15));
        this.setSize(new Dimension(520, 260));
        this.setTitle("Distributed Associative Memory");
        TitleLabel.setFont(new Font("Dialog", Font.BOLD, 18));
        TitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        TitleLabel.setText("Distributed Associative Memory");
        InstructionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        InstructionLabel.setText("<html>Load a pattern file to train a network of input units wired to output units. "
                + "Its first line holds the number of patterns, of input units and of output units; "
                + "then come all the input vectors, then all the desired outputs.</html>");
        LoadButton.setFont(new Font("Dialog", Font.BOLD, 16));
        LoadButton.setText("Load Pattern File...");
        LoadButton.addMouseListener(new IntroductoryForm_LoadButton_mouseAdapter(this));
        contentPane.add(TitleLabel, BorderLayout.NORTH);
        contentPane.add(InstructionLabel, BorderLayout.CENTER);
        contentPane.add(LoadButtonPanel, BorderLayout.SOUTH);
        LoadButtonPanel.add(LoadButton);
    }

    //Overriden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

    void LoadButton_mousePressed(MouseEvent e) {
        // The chooser opens in the working directory; cancelling or closing it returns without any
        // message.
        JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        String message = LoadFile(chooser.getSelectedFile());
        if (message != null)
            JOptionPane.showMessageDialog(this, message, "Cannot load the pattern file", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Builds a network from the pattern file, opens the training window and hides this one. Returns
     * null then, or else what is wrong with the file, and nothing changes.
     */
    String LoadFile(File file) {
        JamesNetwork network;
        try (BufferedReader input_file = new BufferedReader(new FileReader(file))) {
            // An empty file gives null from readLine, which becomes an empty string so that the
            // header check below rejects it with a message.
            String first_line = Objects.toString(input_file.readLine(), "");
            // Accepts three positive integers with no leading zeros, separated by white space and
            // with nothing else on the line; "3 4 two" fails here. A digit run too large for int
            // passes this check but then fails in parseInt, and that NumberFormatException is
            // caught below as a RuntimeException.
            if (!first_line.trim().matches("[1-9]\\d*\\s+[1-9]\\d*\\s+[1-9]\\d*"))
                return "The first line must hold three positive whole numbers: the number of patterns, "
                        + "of input units and of output units. It reads \"" + first_line + "\".";
            String[] sizes = first_line.trim().split("\\s+");
            // sizes[1] is the number of input units and sizes[2] the number of output units. The
            // pattern count, sizes[0], goes to LoadPattern, which reads the rest of the file from
            // the same reader, after the header.
            network = new JamesNetwork(Integer.parseInt(sizes[1]), Integer.parseInt(sizes[2]));
            network.LoadPattern(Integer.parseInt(sizes[0]), input_file);
        }
        catch (IOException | RuntimeException ex) {
            return ex.getMessage();
        }
        // Reached only when the whole file was read. Start prepares the network before the
        // training window reads its status.
        network.Start();
        shared_data.dmem = new DistributedMemSetup(network);
        shared_data.dmem.setVisible(true);
        this.setVisible(false);
        return null;
    }
}

class IntroductoryForm_LoadButton_mouseAdapter extends java.awt.event.MouseAdapter {
    IntroductoryForm adaptee;

    IntroductoryForm_LoadButton_mouseAdapter(IntroductoryForm adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.LoadButton_mousePressed(e);
    }
}
