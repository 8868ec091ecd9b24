package reminder;

/**
 * Stand-in for the ring SDK's firmware support object (R8 left it under the name
 * reminder.ReminderParser; the SDK is not published). The firmware tasks keep a reference to it;
 * nothing is called on it.
 */
public final class ReminderParser {
}
