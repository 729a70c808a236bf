/*
 * Three home feed tabs: community, upcoming milestones and upcoming birthdays.
 */
package app.state;

public enum HomeFeedTab {
    COMMUNITY, UPCOMING_MILESTONE, UPCOMING_BIRTHDAYS;

    HomeFeedTab() {
    }

}
