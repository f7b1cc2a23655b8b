/*
 * Hosts the training controls for one network. The constructor lays out the widgets and shows the
 * network's current sweep count and SSE. The three buttons route mouse presses through small
 * adapter classes to the Train, Reset and Test handlers. Train parses the four parameter fields
 * and passes them, the chosen rule and the two stop flags to the network's Associate method. Reset
 * calls the network's Start and redraws the starting status. Test swaps this window for a new test
 * window, which is stored in the shared data.
 */
package james;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The training window. It sets the training parameters, trains the network with
 * JamesNetwork.Associate, and shows the run in the status fields that Associate writes.
 */
public class DistributedMemSetup extends JFrame {
    /**
     * Static, so every instance of this window shows and overwrites the same three status fields,
     * and JobsTest reads them through the class name with no reference to a window.
     */
    static JTextField EpochsTextField = new JTextField();
    static JTextField TotalSSEField = new JTextField();
    static JTextField ChangeSSEField = new JTextField();

    JamesNetwork network; // the network that this window trains

    JPanel contentPane;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel StatusPanel = new JPanel();
    /**
     * One row of three cells with 5 pixel horizontal gaps, holding the epoch, total SSE and change
     * fields in that order.
     */
    GridLayout gridLayout1 = new GridLayout(1, 3, 5, 0);
    JPanel ParameterPanel = new JPanel();
    /**
     * Zero rows lets the row count follow the number of components: the twelve parameter widgets
     * fill six rows of two, each label beside its field.
     */
    GridLayout gridLayout2 = new GridLayout(0, 2, 10, 5);
    JLabel MaxSweepsLabel = new JLabel();
    JTextField MaxSweepsField = new JTextField();
    JLabel MinSSELabel = new JLabel();
    JTextField MinSSEField = new JTextField();
    JLabel PrintSweepsLabel = new JLabel();
    JTextField PrintSweepsField = new JTextField();
    JLabel LearningRateLabel = new JLabel();
    JTextField LearningRateField = new JTextField();
    /**
     * Makes the Hebb and Delta buttons mutually exclusive, so exactly one rule is selected once
     * Delta is preset in jbInit.
     */
    ButtonGroup RuleGroup = new ButtonGroup();
    JRadioButton HebbRadioButton = new JRadioButton();
    JRadioButton DeltaRadioButton = new JRadioButton();
    JCheckBox SweepsCheckBox = new JCheckBox();
    JCheckBox ErrorCheckBox = new JCheckBox();
    JPanel ButtonPanel = new JPanel();
    JButton TrainButton = new JButton();
    JButton ResetButton = new JButton();
    JButton TestButton = new JButton();

    //Construct the frame
    public DistributedMemSetup(JamesNetwork trained_network) {
        // Enables delivery of window events to processWindowEvent, which ends the program when the
        // window closes.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        network = trained_network;
        // A failure while building the widgets is only printed, and ShowStart still runs on
        // whatever was built.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // Fills the status fields from the network as it stands when the window opens;
        // IntroductoryForm calls Start before constructing this window, so a freshly loaded
        // network shows sweep 0.
        ShowStart();
    }

    //Component initialization
    private void jbInit() throws Exception  {
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(borderLayout1);
        contentPane.setBorder(BorderFactory.createEmptyBorder(10,15,10,15));
        this.setSize(new Dimension(560, 340));
        this.setTitle("Train the Distributed Associative Memory");
        StatusPanel.setLayout(gridLayout1);
        // The status fields are output only, so the user cannot type over the figures written
        // during training.
        EpochsTextField.setEditable(false);
        TotalSSEField.setEditable(false);
        ChangeSSEField.setEditable(false);
        ParameterPanel.setLayout(gridLayout2);
        ParameterPanel.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
        MaxSweepsLabel.setText("Maximum sweeps");
        // Defaults are 100 sweeps, stop at total SSE 0.01, a recorded point every 10 sweeps and
        // learning rate 0.1; the tests depend on them, for example Delta reaching the SSE limit at
        // sweep 52.
        MaxSweepsField.setText("100");
        MinSSELabel.setText("Minimum total SSE");
        MinSSEField.setText("0.01");
        PrintSweepsLabel.setText("Sweeps between recorded points");
        PrintSweepsField.setText("10");
        LearningRateLabel.setText("Learning rate");
        LearningRateField.setText("0.1");
        HebbRadioButton.setText("Hebb rule");
        DeltaRadioButton.setText("Delta rule");
        // Delta is the preset rule; Train passes Network.HEBB only when the Hebb button is
        // selected.
        DeltaRadioButton.setSelected(true);
        RuleGroup.add(HebbRadioButton);
        RuleGroup.add(DeltaRadioButton);
        SweepsCheckBox.setText("Stop at the maximum sweeps");
        SweepsCheckBox.setSelected(true);
        ErrorCheckBox.setText("Stop at the minimum total SSE");
        ErrorCheckBox.setSelected(true);
        TrainButton.setText("Train");
        // The handlers are MouseListener adapters, so each runs on the mouse press itself, before
        // the button is released.
        TrainButton.addMouseListener(new DistributedMemSetup_TrainButton_mouseAdapter(this));
        ResetButton.setText("Reset");
        ResetButton.addMouseListener(new DistributedMemSetup_ResetButton_mouseAdapter(this));
        TestButton.setText("Test");
        TestButton.addMouseListener(new DistributedMemSetup_TestButton_mouseAdapter(this));
        // North holds the status row, center the parameter grid and south the buttons.
        contentPane.add(StatusPanel, BorderLayout.NORTH);
        StatusPanel.add(EpochsTextField);
        StatusPanel.add(TotalSSEField);
        StatusPanel.add(ChangeSSEField);
        contentPane.add(ParameterPanel, BorderLayout.CENTER);
        ParameterPanel.add(MaxSweepsLabel);
        ParameterPanel.add(MaxSweepsField);
        ParameterPanel.add(MinSSELabel);
        ParameterPanel.add(MinSSEField);
        ParameterPanel.add(PrintSweepsLabel);
        ParameterPanel.add(PrintSweepsField);
        ParameterPanel.add(LearningRateLabel);
        ParameterPanel.add(LearningRateField);
        ParameterPanel.add(HebbRadioButton);
        ParameterPanel.add(DeltaRadioButton);
        ParameterPanel.add(SweepsCheckBox);
        ParameterPanel.add(ErrorCheckBox);
        contentPane.add(ButtonPanel, BorderLayout.SOUTH);
        ButtonPanel.add(TrainButton);
        ButtonPanel.add(ResetButton);
        ButtonPanel.add(TestButton);
    }

    //Overriden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // The superclass handles the event first; closing the window then ends the whole program
        // instead of returning to another form.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

    // Shows the state that Network.Start leaves: its sweep count and SSE, and no change yet.
    void ShowStart() {
        // Uses the locale's number format with at most Network.DECIMAL_PLACES fraction digits and
        // no trailing zeros, so an SSE of 4.0 shows as 4.
        NumberFormat format_number = NumberFormat.getNumberInstance();
        format_number.setMaximumFractionDigits(Network.DECIMAL_PLACES);
        EpochsTextField.setText("Epochs: "+Integer.toString(network.sweeps));
        TotalSSEField.setText("Total SSE: "+format_number.format(network.sum_squared_error));
        // Before any training there is no earlier SSE to compare with, so the change is written as
        // a literal 0.
        ChangeSSEField.setText("Change in SSE: 0");
        // Restores the plain background, undoing a color such as the red that the tests see after
        // the SSE rose.
        ChangeSSEField.setBackground(EpochsTextField.getBackground());
    }

    /**
     * Trains the network from its current weights with the parameters in the fields. Returns null,
     * or else what is wrong with the fields, and then nothing is trained.
     */
    String Train() {
        int max_sweeps, print_sweeps;
        double min_error, lrate;
        try {
            // All four fields are parsed before anything is checked or trained, so one bad field
            // leaves the network untouched. Surrounding spaces are trimmed, and a decimal point in
            // either sweep field makes Integer.parseInt fail. No range is checked, so zero or
            // negative values are passed on as typed.
            max_sweeps = Integer.parseInt(MaxSweepsField.getText().trim());
            min_error = Double.parseDouble(MinSSEField.getText().trim());
            print_sweeps = Integer.parseInt(PrintSweepsField.getText().trim());
            lrate = Double.parseDouble(LearningRateField.getText().trim());
        }
        catch (NumberFormatException ex) {
            return "Every field must hold a number; the maximum sweeps and the sweeps between "
                    + "recorded points must be whole numbers.";
        }
        // Associate's loop never ends when neither stop condition is set.
        if (!SweepsCheckBox.isSelected() && !ErrorCheckBox.isSelected())
            return "Tick at least one stop box, or training never ends.";
        // Associate continues from the current weights and sweep count, so pressing Train twice
        // with 10 maximum sweeps ends at epoch 20, as JobsTest checks.
        network.Associate(max_sweeps, min_error, HebbRadioButton.isSelected() ? Network.HEBB : Network.DELTA,
                print_sweeps, lrate, SweepsCheckBox.isSelected(), ErrorCheckBox.isSelected());
        return null;
    }

    /**
     * Shows an error dialog only when Train refused to run; a successful run shows nothing here.
     */
    void TrainButton_mousePressed(MouseEvent e) {
        String message = Train();
        if (message != null)
            JOptionPane.showMessageDialog(this, message, "Cannot train", JOptionPane.ERROR_MESSAGE);
    }

    void ResetButton_mousePressed(MouseEvent e) {
        // Start runs first so that ShowStart reads the restarted sweep count and SSE; the tests
        // then see the weights back at 0 and one recorded point.
        network.Start();
        ShowStart();
    }

    void TestButton_mousePressed(MouseEvent e) {
        // A new test window is built on each press and stored so that the tests can find it. Its
        // constructor computes the recall text once, reading the network through shared_data.dmem.
        IntroductoryForm.shared_data.test = new DistributedMemTest();
        IntroductoryForm.shared_data.test.setVisible(true);
        // This window is only hidden, so the network and its training state are kept for the test
        // window's Back button.
        this.setVisible(false);
    }
}

/**
 * Forwards presses on the Train button to the window's handler; the Reset and Test adapters below
 * do the same for their buttons.
 */
class DistributedMemSetup_TrainButton_mouseAdapter extends java.awt.event.MouseAdapter {
    DistributedMemSetup adaptee;

    DistributedMemSetup_TrainButton_mouseAdapter(DistributedMemSetup adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.TrainButton_mousePressed(e);
    }
}

class DistributedMemSetup_ResetButton_mouseAdapter extends java.awt.event.MouseAdapter {
    DistributedMemSetup adaptee;

    DistributedMemSetup_ResetButton_mouseAdapter(DistributedMemSetup adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.ResetButton_mousePressed(e);
    }
}

class DistributedMemSetup_TestButton_mouseAdapter extends java.awt.event.MouseAdapter {
    DistributedMemSetup adaptee;

    DistributedMemSetup_TestButton_mouseAdapter(DistributedMemSetup adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.TestButton_mousePressed(e);
    }
}
