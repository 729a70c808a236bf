/*
 * Navigation directions holding only an action id and a Bundle of arguments that starts empty.
 */
package app.nav;

import android.os.Bundle;

public final class ActionOnlyDirections implements androidx.navigation.NavDirections {
    public final Bundle arguments;
    public final int actionId;

    public ActionOnlyDirections(int actionId) {
        this.actionId = actionId;
        // getArguments returns this same Bundle, so callers that add to it change this object's
        // arguments.
        this.arguments = new Bundle();
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        return arguments;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, so only another ActionOnlyDirections can be equal; the arguments
        // Bundle is ignored.
        if (obj != null && ActionOnlyDirections.class.equals(obj.getClass())) {
            ActionOnlyDirections other = (ActionOnlyDirections) obj;
            return this.actionId == other.actionId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Depends only on actionId, matching equals: id 5 gives 36.
        return 31 + this.actionId;
    }

    @Override
    public String toString() {
        // The text starts with ActionOnlyNavDirections(actionId=; h0.a_2.o receives the id and the
        // closing parenthesis.
        return h0.a_2.o(new StringBuilder("ActionOnlyNavDirections(actionId="), this.actionId, ')');
    }
}
