package james;

/**
 * The windows that the forms hand on to each other through IntroductoryForm.shared_data.
 */
public class SharedData {
    DistributedMemSetup dmem; // the training window, which holds the network

    DistributedMemTest test; // the test window that was opened last
}
