package james;

import java.io.BufferedReader;
import java.io.StreamTokenizer;

/**
 * This class is a container for the pattern data that will be stored in the network
 */
public class Pattern {
    double[][] pattern; // the array of input patterns stored in memory

    double[][] desired_output; // the array of desired outputs

    int quantity; // the number of patterns in the pattern array

    /**
     * The file lists all input vectors first, then all desired outputs, not pair by pair. For
     * example, 2 patterns of 3 inputs give six input numbers and then the outputs.
     */
    public Pattern(int num_patterns, int num_inputs, int num_outputs, BufferedReader input_file) {
        StreamTokenizer processing = new StreamTokenizer(input_file);
        // The tokenizer must be configured before any number is read.
        ScientificTokenizer.setTokenizer(processing);

        pattern = new double[num_patterns][num_inputs];
        desired_output = new double[num_patterns][num_outputs];
        quantity = num_patterns;

        // Loads the data from the patterns file into the correct fields.
        for (int i = 0; i < num_patterns; i++) {
            for (int j = 0; j < num_inputs; j++) {
                pattern[i][j] = ScientificTokenizer.getNumber(processing);
            }
        }
        for (int i = 0; i < num_patterns; i++) {
            for (int j = 0; j < num_outputs; j++) {
                desired_output[i][j] = ScientificTokenizer.getNumber(processing);
            }
        }
    }




}
