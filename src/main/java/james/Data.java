package james;

/**
 * This class represents a pair of data points.  These pairs are  the
 * number of training sweeps/epochs and the corresponding cumulative sum
 * of squared error at that epoch in the simulator.  The Data class allows
 * the graphing of the SSE error over the entire course of a simulation.
 */
public class Data {
    /**
     * The cumulative sweep count when sse was recorded. The graph uses it as the bar's category
     * label.
     */
    int epoch; // The epoch of training

    double sse; // The current sum of squared error

    public Data(){}

    public Data(int sweep, double error){
        epoch = sweep;
        sse = error;
    }

    // Use this function to reuse this object without creating a new one.
    public void Update(int sweep, double error){
        epoch = sweep;
        sse = error;
    }
}
