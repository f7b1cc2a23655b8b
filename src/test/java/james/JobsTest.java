/*
 * JUnit tests that call the windows' handlers and methods directly, as button presses would, and
 * then check the network's state and the text of the status fields. Most tests load
 * examples/patterns.txt, so they must run with the project directory as the working directory. The
 * windows are real Swing frames, and every frame is disposed after each test. The static
 * shared_data and status fields keep their values from one test to the next.
 */
package james;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.jfree.chart.plot.CategoryPlot;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test a job of the program, driven through its windows as a user's clicks drive them, on the
 * shipped example: 3 patterns of 4 inputs and 2 outputs, orthogonal inputs, sweep-0 SSE 4.
 */
public class JobsTest {
    /**
     * Gives each test a fresh directory for the bad files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void CloseWindows() {
        // Disposes every frame the test created, hidden ones included, so windows do not pile up
        // across tests.
        for (Frame frame : Frame.getFrames())
            frame.dispose();
    }

    // Loads the example as the Load button does after the file chooser.
    private DistributedMemSetup LoadExample() {
        // Asserts a null message, so a failed load stops the test here rather than at a later null
        // access.
        assertNull(new IntroductoryForm().LoadFile(new File("examples/patterns.txt")));
        return IntroductoryForm.shared_data.dmem;
    }

    @Test
    public void loadingGoodFileOpensTrainingAtSweepZero() {
        IntroductoryForm form = new IntroductoryForm();
        // The form is shown first so the test can check that a successful load hides it.
        form.setVisible(true);
        assertNull(form.LoadFile(new File("examples/patterns.txt")));
        DistributedMemSetup setup = IntroductoryForm.shared_data.dmem;
        assertTrue(setup.isVisible());
        assertFalse(form.isVisible());
        assertEquals(0.5, setup.network.train.pattern[2][3], 0); // written 5e-1
        assertEquals(1.0, setup.network.train.desired_output[2][1], 0);
        assertEquals("Epochs: 0", DistributedMemSetup.EpochsTextField.getText());
        assertEquals("Total SSE: 4", DistributedMemSetup.TotalSSEField.getText());
    }

    @Test
    public void badFilesLeaveFirstWindowWithMessage() throws Exception {
        IntroductoryForm form = new IntroductoryForm();
        form.setVisible(true);
        // Each pair is the file text and part of the expected message: a non-number in the header,
        // a non-number among the inputs, and a file that ends one desired output short.
        String[][] files = {
            {"3 4 two\n1 0\n", "three positive whole numbers"},
            {"2 2 1\n1 0 0 x\n1 1\n", "found \"x\""},
            {"2 2 1\n1 0 0 1\n1\n", "ended"}};
        for (String[] bad : files) {
            File file = folder.newFile();
            Files.writeString(file.toPath(), bad[0]);
            String message = form.LoadFile(file);
            assertTrue(message, message.contains(bad[1]));
            // The form must stay visible after each failure, so a failed load opens no window.
            assertTrue(form.isVisible());
        }
    }

    @Test
    public void patternReadsPlainAndScientificNumbers() {
        // The assertions expect the first four numbers, across a line break, to fill the one input
        // row and 2E+2 to become the single desired output.
        Pattern pattern = new Pattern(1, 4, 1, new BufferedReader(new StringReader("3 -0.5\n.25 1.5e-3 2E+2")));
        assertArrayEquals(new double[] {3, -0.5, 0.25, 0.0015}, pattern.pattern[0], 0);
        assertEquals(200, pattern.desired_output[0][0], 0);
    }

    @Test
    public void hebbTrainsToMaximumSweeps() {
        DistributedMemSetup setup = LoadExample();
        // Hebb with only the sweep limit checked, so training runs the full 100 sweeps.
        setup.HebbRadioButton.setSelected(true);
        setup.ErrorCheckBox.setSelected(false);
        assertNull(setup.Train()); // 100 sweeps, a point every 10: the last sweep is one
        JamesNetwork network = setup.network;
        // Hebb adds rate * input * desired each sweep: 100 sweeps of 0.1 on pattern 1's weight.
        assertEquals(10.0, network.input_to_output[0][0].weight, 1e-9);
        assertEquals("Epochs: 100", DistributedMemSetup.EpochsTextField.getText());
        assertEquals("Total SSE: 194", DistributedMemSetup.TotalSSEField.getText());
        // Each recorded sweep is stored once, and the change is over the last interval: the SSE
        // rose from 152.5 at sweep 90 to 194.
        assertEquals(11, network.data_counter);
        // Points are recorded at sweeps 0, 10, ..., 100, eleven in all.
        for (int i = 0; i < network.data_counter; i++)
            assertEquals(10 * i, network.data[i].epoch);
        assertEquals("Change in SSE: 41.5", DistributedMemSetup.ChangeSSEField.getText());
        // The test expects a red background after this rise in SSE.
        assertEquals(java.awt.Color.red, DistributedMemSetup.ChangeSSEField.getBackground());
    }

    @Test
    public void deltaTrainsUntilMinimumSSE() {
        DistributedMemSetup setup = LoadExample();
        // Only the SSE limit stops Delta here. The last recorded point is sweep 52, where training
        // stopped, after the regular point at 50.
        setup.SweepsCheckBox.setSelected(false);
        assertNull(setup.Train());
        JamesNetwork network = setup.network;
        assertTrue(network.sum_squared_error <= 0.01);
        assertEquals(52, network.sweeps);
        assertEquals(52, network.data[network.data_counter - 1].epoch);
        assertEquals(50, network.data[network.data_counter - 2].epoch);
        assertEquals("Epochs: 52", DistributedMemSetup.EpochsTextField.getText());
    }

    @Test
    public void trainingAgainContinuesAndResetStartsOver() {
        DistributedMemSetup setup = LoadExample();
        setup.HebbRadioButton.setSelected(true);
        // Two runs of 10 sweeps each; Hebb adds 0.1 per sweep to the first weight, giving 2.0
        // after 20 sweeps.
        setup.MaxSweepsField.setText("10");
        assertNull(setup.Train());
        assertNull(setup.Train());
        assertEquals("Epochs: 20", DistributedMemSetup.EpochsTextField.getText());
        assertEquals(2.0, setup.network.input_to_output[0][0].weight, 1e-9);

        // Reset is driven with a null event, which the handler does not use.
        setup.ResetButton_mousePressed(null);
        assertEquals(0.0, setup.network.input_to_output[0][0].weight, 0);
        assertEquals(1, setup.network.data_counter);
        assertEquals("Epochs: 0", DistributedMemSetup.EpochsTextField.getText());
        assertEquals("Total SSE: 4", DistributedMemSetup.TotalSSEField.getText());
    }

    @Test
    public void badFieldOrNoStopBoxTrainsNothing() {
        DistributedMemSetup setup = LoadExample();
        setup.LearningRateField.setText("fast");
        // A failed parse must return before any training, so the checks below find 0 sweeps and
        // only the starting point.
        assertTrue(setup.Train().contains("number"));
        setup.LearningRateField.setText("0.1");
        setup.SweepsCheckBox.setSelected(false);
        setup.ErrorCheckBox.setSelected(false);
        assertTrue(setup.Train().contains("stop box"));
        assertEquals(0, setup.network.sweeps);
        assertEquals(1, setup.network.data_counter);
    }

    @Test
    public void testWindowListsRecallOfEveryPattern() {
        DistributedMemSetup setup = LoadExample();
        // After 10 Hebb sweeps, pattern 1 is recalled exactly and pattern 3 recalls half of each
        // desired output, giving a total SSE of 0.5.
        setup.HebbRadioButton.setSelected(true);
        setup.MaxSweepsField.setText("10");
        assertNull(setup.Train());
        setup.TestButton_mousePressed(null);
        DistributedMemTest test = IntroductoryForm.shared_data.test;
        assertTrue(test.isVisible());
        assertFalse(setup.isVisible());
        String text = test.RecallTextArea.getText();
        assertTrue(text, text.contains("Pattern 1\n  Desired:  1 0\n  Recalled: 1 0\n  SSE: 0\n"));
        assertTrue(text, text.contains("Pattern 3\n  Desired:  1 1\n  Recalled: 0.5 0.5\n  SSE: 0.5\n"));
        assertTrue(text, text.endsWith("Total SSE: 0.5"));

        // Back disposes the test window, so isDisplayable turns false, and it shows the training
        // window again.
        test.BackButton_mousePressed(null);
        assertFalse(test.isDisplayable());
        assertTrue(setup.isVisible());
    }

    @Test
    public void graphShowsOneBarPerRecordedPointAndCloseReturns() {
        DistributedMemSetup setup = LoadExample();
        // The default Delta run records points at 0, 10, 20, 30, 40, 50 and 52, seven in all, so
        // the graph has seven columns.
        assertNull(setup.Train()); // Delta to sweep 52: points 0, 10, ..., 50, 52
        setup.TestButton_mousePressed(null);
        DistributedMemTest test = IntroductoryForm.shared_data.test;
        test.GraphButton_mousePressed(null);
        assertFalse(test.isEnabled());
        GraphDataFrame graph = null;
        // The graph frame is found among all frames because the handler keeps no reference to it.
        for (Frame frame : Frame.getFrames())
            if ((frame instanceof GraphDataFrame) && frame.isVisible())
                graph = (GraphDataFrame) frame;
        CategoryPlot plot = graph.chart.getCategoryPlot();
        assertEquals(7, plot.getDataset().getColumnCount());
        // Column keys are each epoch written as a decimal, so the seventh key is 52.0.
        assertEquals("52.0", plot.getDataset().getColumnKey(6));

        graph.ExitButton_mousePressed(null);
        assertTrue(test.isEnabled());
        assertTrue(test.isVisible());
        assertFalse(graph.isDisplayable());
    }

    @Test
    public void recordsPastFirstArrayGrowIt() {
        DistributedMemSetup setup = LoadExample();
        setup.HebbRadioButton.setSelected(true);
        // Recording every sweep for 1000 sweeps needs 1001 points. The test expects max_data to
        // reach 2000 and the records at indices 999 and 1000 to hold those epochs.
        setup.MaxSweepsField.setText("1000");
        setup.PrintSweepsField.setText("1");
        assertNull(setup.Train());
        JamesNetwork network = setup.network;
        assertEquals(2000, network.max_data);
        assertEquals(0, network.data[0].epoch);
        assertEquals(999, network.data[999].epoch);
        assertEquals(1000, network.data[1000].epoch);
    }
}
