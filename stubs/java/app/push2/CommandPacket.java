package app.push2;

/** Stand-in for the MiPush SDK's command action struct: its type string. */
public class CommandPacket extends TypeStruct {
}
