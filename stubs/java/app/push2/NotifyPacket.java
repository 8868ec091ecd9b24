package app.push2;

/** Stand-in for the MiPush SDK's notification action struct: its type string. */
public class NotifyPacket extends TypeStruct {
}
