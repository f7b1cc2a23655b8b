package james;

/**
 * The Unit class.  Each object of this class represents a single processor of a layer.
 */
public class Unit {
    String type; // the kind of layer the processor belongs to: "input" or "output"

    double activity; // the processor's current activity

    double net; // the weighted sum of the activities arriving at the processor

    double error; // desired minus actual activity, set by DAMRecall

    public Unit(String layer){
        type = layer;
    }
}
