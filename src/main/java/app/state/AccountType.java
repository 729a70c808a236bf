/*
 * Two account kinds, USER and ORGANIZATION, with no fields or behavior.
 */
package app.state;

public enum AccountType {
    USER, ORGANIZATION;

    AccountType() {
    }

}
