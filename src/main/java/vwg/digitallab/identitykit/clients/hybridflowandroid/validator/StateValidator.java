/*
 * Checks that the state returned with a response has the same value as the state saved before the
 * request, throwing ValidationException when they differ.
 */
package vwg.digitallab.identitykit.clients.hybridflowandroid.validator;

import vwg.digitallab.identitykit.clients.hybridflowandroid.ValidationException;
import vwg.digitallab.identitykit.clients.hybridflowandroid.model.State;

public class StateValidator {

    public void validate(State state, State originalState) throws ValidationException {
        if (originalState.getValue().equals(state.getValue()) == false) {
            throw new ValidationException("States do not match.");
        }
    }
}
