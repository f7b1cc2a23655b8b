/*
 * Shows a window with a bar chart of the network's recorded sum of squared error against training
 * sweeps, built once when the frame is constructed. jbInit lays out an instruction label on top,
 * the chart in the centre and a Close button at the bottom right, and plotSSE reads the shared
 * network's data array. Pressing Close re-enables and shows shared_data.test and disposes only
 * this frame, while closing the window from its title bar ends the whole process.
 */
package james;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public class GraphDataFrame extends JFrame {
    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel MainPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel BottomPanel = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel ExitButtonPanel = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JButton ExitButton = new JButton();
    JFreeChart chart;


    //Construct the frame
    public GraphDataFrame() {
        // Window events must be enabled for processWindowEvent below to receive WINDOW_CLOSING.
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
        // border1 pads the Close button panel by 10 pixels at the top and bottom and 15 on the
        // right.
        border1 = BorderFactory.createEmptyBorder(10,0,10,15);
        border2 = BorderFactory.createEmptyBorder(10,15,10,0);
        border3 = BorderFactory.createEmptyBorder(0,10,0,10);
        contentPane.setLayout(borderLayout1);
        this.setSize(new Dimension(673, 589));
        this.setTitle("Graph of SSE Data");
        MainPanel.setLayout(borderLayout2);
        BottomPanel.setLayout(borderLayout3);
        ExitButtonPanel.setLayout(borderLayout4);
        ExitButton.setFont(new Font("Dialog", Font.BOLD, 16));
        ExitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        ExitButton.setText("Close");
        // A mouse press, not a full click, triggers the close action through the adapter class at
        // the end of this file.
        ExitButton.addMouseListener(new GraphDataFrame_ExitButton_mouseAdapter(this));
        ExitButtonPanel.setBorder(border1);
        MainPanel.addMouseListener(new GraphDataFrame_MainPanel_mouseAdapter(this));
        InstructionPanel.setLayout(borderLayout7);
        InstructionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        InstructionLabel.setForeground(Color.black);
        InstructionLabel.setHorizontalAlignment(SwingConstants.LEADING);
        InstructionLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        InstructionLabel.setText("To save (or print) this chart, right click on the chart then select save (or print) from the pop-up menu.");
        contentPane.add(MainPanel, BorderLayout.CENTER);
        contentPane.add(BottomPanel, BorderLayout.SOUTH);
        BottomPanel.add(ExitButtonPanel, BorderLayout.EAST);
        ExitButtonPanel.add(ExitButton, BorderLayout.CENTER);
        contentPane.add(InstructionPanel, BorderLayout.NORTH);
        // The chart holds only the points present when the frame is built, so later training shows
        // up only in a newly constructed frame.
        chart = plotSSE();
        ChartPanel chartPanel =new ChartPanel(chart);
        MainPanel.add(chartPanel,BorderLayout.CENTER);
        InstructionPanel.add(InstructionLabel,BorderLayout.WEST);
    }
    //Overriden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // This ends the JVM, unlike the Close button, which disposes only this frame.
            System.exit(0);
        }
    }

    /**
     * Builds one bar per recorded point, from index 0 to data_counter - 1 of the network's data
     * array; slots beyond data_counter are ignored.
     */
    JFreeChart plotSSE() {

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int i = 0; i < IntroductoryForm.shared_data.dmem.network.data_counter; i++){
            // Every bar uses the empty series key, and each column key is the int epoch converted
            // to a double string, so epoch 100 is labelled 100.0.
            dataset.addValue(IntroductoryForm.shared_data.dmem.network.data[i].sse, "", Double.toString(IntroductoryForm.shared_data.dmem.network.data[i].epoch));
        }


        // create bar chart
        JFreeChart chart = ChartFactory.createBarChart(
                "Total Sum of Squared Error as a Function of Training Sweeps",
                "Sweeps of Training",
                "Network SSE",
                dataset,
                PlotOrientation.VERTICAL,
                false, // include legend
                true,
                false);
        return chart;
    }

    /**
     * These fields are declared after jbInit, but their initializers still run before the
     * constructor body, so InstructionPanel and InstructionLabel already exist when jbInit uses
     * them.
     */
    Border border1;
    BorderLayout borderLayout5 = new BorderLayout();
    Border border2;
    BorderLayout borderLayout6 = new BorderLayout();
    Border border3;
    JPanel InstructionPanel = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JLabel InstructionLabel = new JLabel();

    /**
     * Re-enables and shows shared_data.test before disposing this frame.
     */
    void ExitButton_mousePressed(MouseEvent e) {
        IntroductoryForm.shared_data.test.setEnabled(true);
        IntroductoryForm.shared_data.test.show();
        this.dispose();
    }
}

class GraphDataFrame_ExitButton_mouseAdapter extends java.awt.event.MouseAdapter {
    GraphDataFrame adaptee;

    GraphDataFrame_ExitButton_mouseAdapter(GraphDataFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.ExitButton_mousePressed(e);
    }
}

class GraphDataFrame_MainPanel_mouseAdapter extends java.awt.event.MouseAdapter {
    GraphDataFrame adaptee;

    GraphDataFrame_MainPanel_mouseAdapter(GraphDataFrame adaptee) {
        this.adaptee = adaptee;
    }
}
