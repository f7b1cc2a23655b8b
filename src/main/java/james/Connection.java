package james;

/**
 * The Connection class.  Each object of this class represents a single synaptic Connection,
 * including weight, weight change, and previous weight change information.
 */
public class Connection {
    double weight; // weight of connection

    double delta;  // change in weight between this and the previous sweep

    double last_change; // change in weight between previous and this sweep minus
                        // the change between previous two sweeps

    boolean dead; // flag indicating whether the connection is dead

    // Constructor method
    public Connection(){
        initialize();
    }

    /**
     * Resets to the untrained state. Network.Start calls this on every connection, so each new run
     * begins from zero weights.
     */
    public void initialize(){
        weight = 0.0;
        delta = 0.0;
        last_change = 0.0;
        dead = false;
    }

}
