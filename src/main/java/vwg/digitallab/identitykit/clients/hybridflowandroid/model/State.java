package vwg.digitallab.identitykit.clients.hybridflowandroid.model;

/**
 * The state sent in the login URI and returned in the redirect fragment. Stored through its
 * toString, so toString gives the raw value.
 */
public class State {
    private final String state;

    public State(String state) {
        this.state = state;
    }

    public String getValue() {
        return state;
    }

    @Override
    public String toString() {
        return state;
    }
}
