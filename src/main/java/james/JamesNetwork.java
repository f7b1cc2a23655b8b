/*
 * Adds a training loop to the base associative network that runs whole sweeps over the loaded
 * patterns and records the sum of squared error as it goes. Each sweep trains on every pattern
 * with the chosen rule, then immediately recalls it and adds its error to sum_squared_error. A
 * point is appended to the inherited data array every print_sweeps sweeps and once more at the
 * end. The setup form's epoch, total and change fields are refreshed each time.
 */
package james;

import java.awt.Color;
import java.text.NumberFormat;

public class JamesNetwork extends Network {

    public JamesNetwork(int num_in, int num_out){
        super(num_in, num_out);
    }

    /**
     * train must already be loaded through LoadPattern. Any learning_rule other than HEBB selects
     * the Delta rule.
     */
    public void Associate(int max_sweeps, double min_error, int learning_rule, int print_sweeps, double lrate, boolean sweeps_flag, boolean error_flag) {
        double sse_change = 0.0;
        int psweeps; // number of sweeps since last array entry
        boolean stop_flag;   // Determines if simulator will stop running.

        psweeps = 0;
        stop_flag = false;
        Data[] temp_data;

        NumberFormat format_number;
        format_number = NumberFormat.getNumberInstance();
        format_number.setMaximumFractionDigits(DECIMAL_PLACES);

        learning_rate = lrate;
        // max_sweeps counts from the current sweep total, so with sweeps at 500 and max_sweeps at
        // 100, training stops once sweeps reaches 600.
        max_sweeps += sweeps;

        // included in case you start at stopped state.  Loop will not ever execute then.
        if ((sweeps_flag) && (sweeps >= max_sweeps))
            stop_flag = true;

        if ((error_flag) && (sum_squared_error <= min_error))
             stop_flag = true;

        while (!stop_flag){
            sweeps++;
            psweeps++;
            // The SSE adds up the errors measured right after each pattern's own update within
            // this sweep; it is not a fresh pass over all patterns once the sweep ends.
            sum_squared_error = 0.0;
            for (int i = 0; i < train.quantity; i++){
                if (learning_rule == HEBB)
                    Hebb(i);
                else
                    Delta(i);
                DAMRecall(i);
                sum_squared_error += GetSSE(output, num_outputs);
            } // end for

            // With print_sweeps at 10, points are recorded at sweeps 10, 20, 30 and so on; a value
            // of 1 or less records every sweep.
            if (psweeps >= print_sweeps){
                psweeps = 0;
                // if we exceed max_data copy to bigger array.
                if (data_counter >= max_data) {
                    // When the array is full it doubles, for example from 1000 to 2000 slots, and
                    // the existing points keep their order.
                    temp_data = new Data[max_data];
                    System.arraycopy(data, 0, temp_data, 0, temp_data.length);
                    max_data *= 2;
                    data = new Data[max_data];
                    System.arraycopy(temp_data, 0, data, 0, temp_data.length);
                }
                data[data_counter] = new Data(sweeps, sum_squared_error);
                data_counter++;

                // A change needs two points. Green marks an SSE that fell or stayed equal, red one
                // that rose, and the value shown is the size of the change.
                if (data_counter > 1){
                    sse_change = data[data_counter-1].sse - data[data_counter-2].sse;
                    if (sse_change <= 0)
                        DistributedMemSetup.ChangeSSEField.setBackground(Color.green);
                    else
                        DistributedMemSetup.ChangeSSEField.setBackground(Color.red);
                    sse_change = Math.abs(sse_change);
                }
                DistributedMemSetup.EpochsTextField.setText("Epochs: "+Integer.toString(sweeps));
                DistributedMemSetup.EpochsTextField.repaint();
                DistributedMemSetup.TotalSSEField.setText("Total SSE: "+format_number.format(sum_squared_error));
                DistributedMemSetup.TotalSSEField.repaint();
                DistributedMemSetup.ChangeSSEField.setText("Change in SSE: "+format_number.format(sse_change));
                DistributedMemSetup.ChangeSSEField.repaint();
            } // end if


            // The stop checks run after recording, so the final sweep is stored either above or by
            // the block after the loop.
            if ((sweeps_flag) && (sweeps >= max_sweeps))
                stop_flag = true;
            if ((error_flag) && (sum_squared_error <= min_error))
                 stop_flag = true;

        } // End while loop

        // Records the final sweep when sweeps have run since the last recorded point, so a sweep
        // already recorded above is not stored twice.
        if (psweeps > 0) {
            // records the final data point of the run.
            // if we exceed max_data copy to bigger array.
            if (data_counter >= max_data) {
                temp_data = new Data[max_data];
                System.arraycopy(data, 0, temp_data, 0, temp_data.length);
                max_data *= 2;
                data = new Data[max_data];
                System.arraycopy(temp_data, 0, data, 0, temp_data.length);
            }
            data[data_counter] = new Data(sweeps, sum_squared_error);
            data_counter++;
        } // end if

        // The fields are refreshed even when the loop never ran; sse_change then stays 0.0 unless
        // two or more points already exist.
        if (data_counter > 1){
            sse_change = data[data_counter-1].sse - data[data_counter-2].sse;
            if (sse_change <= 0)
                DistributedMemSetup.ChangeSSEField.setBackground(Color.green);
            else
                DistributedMemSetup.ChangeSSEField.setBackground(Color.red);
            sse_change = Math.abs(sse_change);
        }
        DistributedMemSetup.EpochsTextField.setText("Epochs: "+Integer.toString(sweeps));
        DistributedMemSetup.EpochsTextField.repaint();
        DistributedMemSetup.TotalSSEField.setText("Total SSE: "+format_number.format(sum_squared_error));
        DistributedMemSetup.TotalSSEField.repaint();
        DistributedMemSetup.ChangeSSEField.setText("Change in SSE: "+format_number.format(sse_change));
        DistributedMemSetup.ChangeSSEField.repaint();
    }
}
