/*
 * Five request states, from NO_STATE to LOADING, with no fields.
 */
package app.state;

public enum RequestStatus {
    NO_STATE, SUCCESS, ERROR, EMPTY, LOADING;

    RequestStatus() {
    }

}
