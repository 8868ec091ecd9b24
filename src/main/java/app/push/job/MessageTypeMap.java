/*
 * Builds two static tables that map enum ordinals to switch case labels, giving ordinal i the
 * label i+1. The first table is sized by EnumValues.values(4), the second by ChannelType.values().
 * Each store sits in its own NoSuchFieldError catch, so a failed store leaves that slot at 0 and
 * the rest still run.
 */
package app.push.job;

import enumutil.EnumValues;
import app.push2.ChannelType;

/* Switch lookup tables mapping ordinals to case labels. */
public abstract class MessageTypeMap {

    public static final int[] switchMap;

    public static final int[] $SwitchMap$pushprotocol$ChannelType;

    static {
        // Fills ordinals 0 to 3, so for example ordinal 2 maps to label 3. Slots past 3 keep the
        // default 0.
        int[] iArr = new int[EnumValues.values(4).length];
        switchMap = iArr;
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            switchMap[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            switchMap[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        // Only ordinals 0 and 1 get labels, 1 and 2. Any later slots stay 0.
        $SwitchMap$pushprotocol$ChannelType = new int[ChannelType.values().length];
        try {
            $SwitchMap$pushprotocol$ChannelType[0] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$pushprotocol$ChannelType[1] = 2;
        } catch (NoSuchFieldError unused6) {
        }
    }
}
