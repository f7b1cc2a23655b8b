package james;

import java.io.BufferedReader;

/**
 * The basic network class.  All the basic methods and default variables
 * for a distributed associative memory are specified here.  This class is
 * meant to be extended for more specific network types.
 */
public class Network {
    public static final int HEBB = 0; // Constant value for Hebbian training

    public static final int DELTA = 1; // Constant value for the Delta rule

    static final int DECIMAL_PLACES = 2; // Number of decimal places for printed numbers

    /**
     * Must equal data.length, because JamesNetwork.Associate checks against it and doubles both
     * together.
     */
    int max_data = 1000; // Number of data points that the network can store

    Unit[] input; // The array of processors that represents the input layer

    Unit[] output; // The array of processors that represents the output layer

    Connection[][] input_to_output; // The weight matrix between the input and the output layers

    int num_inputs; // The number of processors in the input layer

    int num_outputs; // The number of processors in the output layer

    Pattern train; // The pattern set that is to be used to train the DAM

    double learning_rate; // The rate at which the network learns patterns

    Data[] data = new Data[max_data]; // Array that stores SSE data for the simulation run

    int data_counter = 0; // index to the current position in data array

    int sweeps = 0; // the current number of sweeps in a simulation

    double sum_squared_error = 0.0; // the current SSE

    public Network(int num_in, int num_out) {
        num_inputs = num_in;
        num_outputs = num_out;
        input = new Unit[num_inputs];
        for (int i = 0; i < num_inputs; i++)
            input[i] = new Unit("input");

        output = new Unit[num_outputs];
        for (int i = 0; i < num_outputs; i++)
            output[i] = new Unit("output");

        input_to_output = new Connection[num_inputs][num_outputs];
        for (int i = 0; i < num_inputs; i++) {
            input_to_output[i] = new Connection[num_outputs];
                for (int j = 0; j < num_outputs; j++) {
                    input_to_output[i][j] = new Connection();
                }
        }
    }

    /**
     * Linear recall: activity equals net with no squashing, and error is desired minus actual. For
     * example, desired 1 and net 0.25 give error 0.75. Requires train to be loaded.
     */
    public void DAMRecall(int pat) {
        // loads pattern into input processors
        for (int i = 0; i < num_inputs; i++)
            input[i].activity = train.pattern[pat][i];

        // clears output's accumulated values
        for (int i = 0; i < num_outputs; i++)
            output[i].net = 0.0;

        // accumulates the weighted activity sums at each output processor
        for (int i = 0; i < num_inputs; i++) {
            for (int j = 0; j < num_outputs; j++) {
                output[j].net += input_to_output[i][j].weight * input[i].activity;
            }
        }

        for (int i = 0; i < num_outputs; i++) {
            output[i].activity = output[i].net;
            output[i].error = train.desired_output[pat][i] - output[i].activity;
        }
    }

    /**
     * Uses the error values left by the last DAMRecall.
     */
    public double GetSSE(Unit[] processor, int num_processors) {
        double sse;
        sse = 0.0;
        for (int i = 0; i < num_processors; i++)
            sse += processor[i].error * processor[i].error;
        return sse;
    }

    /**
     * Outer-product rule, delta = rate * input * desired. For example, rate 0.5, input 1 and
     * desired -1 give -0.5. All deltas are computed before any weight changes.
     */
    public void Hebb(int pat) {
        // loads the pattern into unit and desired pair processors.
        for (int i = 0; i < num_inputs; i++)
            input[i].activity = train.pattern[pat][i];
        for (int i = 0; i < num_outputs; i++)
            output[i].activity = train.desired_output[pat][i];

        for (int i = 0; i < num_inputs; i++) {
            for (int j = 0; j < num_outputs; j++) {
                input_to_output[i][j].delta = learning_rate * input[i].activity * output[j].activity;
              }
        }
        for (int i = 0; i < num_inputs; i++) {
            for (int j = 0; j < num_outputs; j++) {
                input_to_output[i][j].weight += input_to_output[i][j].delta;
            }
        }
    }

    public void Delta(int pat) {
        // loads the pattern into unit and desired pair processors.
        for (int i = 0; i < num_inputs; i++)
            input[i].activity = train.pattern[pat][i];
        for (int i = 0; i < num_outputs; i++)
            output[i].activity = train.desired_output[pat][i];

        DAMRecall(pat);

        // Putting the error in place of activity makes the update below delta = rate * input *
        // (desired - actual). For example, rate 0.1, input 1 and error 0.5 give 0.05.
        for (int i = 0; i < num_outputs; i++)
            output[i].activity = output[i].error;
        for (int i = 0; i < num_inputs; i++) {
            for (int j = 0; j < num_outputs; j++) {
                input_to_output[i][j].delta = learning_rate * input[i].activity * output[j].activity;
            }
        }
        for (int i = 0; i < num_inputs; i++) {
            for (int j = 0; j < num_outputs; j++) {
                input_to_output[i][j].weight += input_to_output[i][j].delta;
            }
        }

    }

    /**
     * Zeroes all weights and records the sweep-0 SSE. With zero weights every output is 0, so the
     * SSE is the sum of the squared desired outputs. Requires train to be loaded.
     */
    public void Start(){
        sweeps = 0;
        sum_squared_error = 0;
        for (int i = 0; i < num_inputs; i++) {
            for (int j = 0; j < num_outputs; j++) {
                input_to_output[i][j].initialize();
            }
        }
        for (int i = 0; i < train.quantity; i++){
            DAMRecall(i);
            sum_squared_error += GetSSE(output, num_outputs);
        }

        // A rerun overwrites data[0] through Update and restarts the count at 1. Older entries
        // stay but lie past data_counter.
        if (data_counter > 0){
            data_counter = 0;
            data[data_counter].Update(sweeps, sum_squared_error);
            data_counter++;
        }
        else{
            data[data_counter] = new Data(sweeps, sum_squared_error);
            data_counter++;
        }

    }

    /**
     * Each pattern is sized from this network's input and output counts.
     */
    public void LoadPattern(int num_patterns, BufferedReader input_file){
        train = new Pattern(num_patterns, num_inputs, num_outputs, input_file);
    }

}
