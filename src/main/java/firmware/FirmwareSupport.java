/*
 * Holds the single shared ReminderParser that the firmware callbacks copy into their firmware
 * field.
 */
package firmware;

import reminder.ReminderParser;

public abstract class FirmwareSupport {
    public static final ReminderParser instance = new ReminderParser();
}
