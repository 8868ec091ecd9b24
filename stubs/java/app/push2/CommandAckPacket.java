package app.push2;

/** Stand-in for the MiPush SDK's command result struct: its type string. */
public class CommandAckPacket extends TypeStruct {
}
