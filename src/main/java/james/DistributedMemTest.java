/*
 * Shows a read-only report of how well the current weights recall each training pattern. Recall
 * builds the report once, in the constructor. Recall reads the network through the training window
 * kept in IntroductoryForm.shared_data, so that window must exist before this one is built. Graph
 * disables this window while a graph frame is open. Back disposes this window and shows the
 * training window again.
 */
package james;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The test window. It lists, for every pattern, the desired outputs, the outputs that the trained
 * network recalls and their SSE, then the total SSE.
 */
public class DistributedMemTest extends JFrame {
    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane RecallScrollPane = new JScrollPane();
    JTextArea RecallTextArea = new JTextArea();
    JPanel ButtonPanel = new JPanel();
    JButton GraphButton = new JButton();
    JButton BackButton = new JButton();

    //Construct the frame
    public DistributedMemTest() {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception  {
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        this.setSize(new Dimension(560, 400));
        this.setTitle("Test the Distributed Associative Memory");
        RecallTextArea.setEditable(false);
        RecallTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        // The report is fixed at construction, so later training changes nothing here until a new
        // test window is opened.
        RecallTextArea.setText(Recall());
        GraphButton.setText("Graph");
        GraphButton.addMouseListener(new DistributedMemTest_GraphButton_mouseAdapter(this));
        BackButton.setText("Back to Training");
        BackButton.addMouseListener(new DistributedMemTest_BackButton_mouseAdapter(this));
        contentPane.add(RecallScrollPane, BorderLayout.CENTER);
        RecallScrollPane.getViewport().add(RecallTextArea);
        contentPane.add(ButtonPanel, BorderLayout.SOUTH);
        ButtonPanel.add(GraphButton);
        ButtonPanel.add(BackButton);
    }

    //Overriden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

    // Recalls every pattern with the network's current weights.
    String Recall() {
        // Relies on shared_data.dmem having been set by IntroductoryForm.LoadFile.
        JamesNetwork network = IntroductoryForm.shared_data.dmem.network;
        NumberFormat format_number = NumberFormat.getNumberInstance();
        format_number.setMaximumFractionDigits(Network.DECIMAL_PLACES);
        StringBuilder text = new StringBuilder();
        double sse;
        double total_sse = 0.0;

        // For each pattern, DAMRecall leaves the recalled activities in network.output, and GetSSE
        // gives that pattern's SSE over the num_outputs units. The total is the plain sum over all
        // patterns; in the tests, desired 1 1 against recalled 0.5 0.5 is reported as SSE 0.5.
        for (int i = 0; i < network.train.quantity; i++){
            network.DAMRecall(i);
            sse = network.GetSSE(network.output, network.num_outputs);
            total_sse += sse;
            // Patterns are numbered from 1 in the text, although they are indexed from 0.
            text.append("Pattern ").append(i + 1).append("\n  Desired: ");
            for (int j = 0; j < network.num_outputs; j++)
                text.append(" ").append(format_number.format(network.train.desired_output[i][j]));
            text.append("\n  Recalled:");
            for (int j = 0; j < network.num_outputs; j++)
                text.append(" ").append(format_number.format(network.output[j].activity));
            text.append("\n  SSE: ").append(format_number.format(sse)).append("\n\n");
        }
        // The text ends with the total and no newline, and the tests check that it ends that way.
        text.append("Total SSE: ").append(format_number.format(total_sse));
        return text.toString();
    }

    void GraphButton_mousePressed(MouseEvent e) {
        // The window is disabled rather than hidden, so it stays on screen but ignores input until
        // the graph frame's exit enables it again.
        this.setEnabled(false);
        new GraphDataFrame().setVisible(true);
    }

    void BackButton_mousePressed(MouseEvent e) {
        // The window is disposed, not hidden, so a later Test press builds a fresh window with
        // up-to-date recall.
        this.dispose();
        IntroductoryForm.shared_data.dmem.setVisible(true);
    }
}

class DistributedMemTest_GraphButton_mouseAdapter extends java.awt.event.MouseAdapter {
    DistributedMemTest adaptee;

    DistributedMemTest_GraphButton_mouseAdapter(DistributedMemTest adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.GraphButton_mousePressed(e);
    }
}

class DistributedMemTest_BackButton_mouseAdapter extends java.awt.event.MouseAdapter {
    DistributedMemTest adaptee;

    DistributedMemTest_BackButton_mouseAdapter(DistributedMemTest adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.BackButton_mousePressed(e);
    }
}
