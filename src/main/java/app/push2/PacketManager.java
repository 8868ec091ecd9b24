/*
 * Builds statistics events and batches them for upload. Events reach packetQueue through enqueue.
 * collectPackets takes the queued entries under the dispatcher's lock, encodes them into a memory
 * buffer to measure their size, and returns a batch that fits within maxSize, putting the entries
 * that did not fit back in the queue. hasPendingPackets reports queued work only while the manager
 * is active and that activity has not timed out.
 */
package app.push2;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.xiaomi.push.service.XMPushService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public final class PacketManager {
  public PushConnection connection;
  public boolean active;
  public long lastActiveTime;
  public int timeoutMs;
  public String clientId;

  /**
   * A type 0 entry already carries a StatsEvent in value, and yields null if value is not a
   * StatsEvent. Any other type becomes a new event with category 8000 and the type as its value;
   * type 3, for example, gives value 3.
   */
  public final StatsEvent resolvePacket(LogEntry entry) {
    StatsEvent packet = null;
    if (entry.type == 0) {
      Object data = entry.value;
      if (data instanceof StatsEvent) {
        packet = (StatsEvent) data;
      }
    } else {
      packet = createPacket();
      packet.setCategory(8000);
      packet.setValue(entry.type);
      packet.annotation = null;
    }
    return packet;
  }

  public StatsDispatcher packetQueue;

  public static PushConnection getSharedConnection() {
    // Reads the connection while holding the holder instance's lock, the same monitor its
    // synchronized methods use.
    PacketManager manager = PacketManagerHolder.instance;
    synchronized (manager) {
      return manager.connection;
    }
  }

  public final synchronized StatsEvent createPacket() {
    StatsEvent packet;
    packet = new StatsEvent();
    XMPushService service = ServiceLocator.service;
    packet.network = NetworkInfo.getNetworkName();
    packet.category = 0;
    packet.value = 1;
    packet.time = (int) (System.currentTimeMillis() / 1000);
    // Marks field index 4 as present in the event's bit set.
    packet.presentFields.set(4, true);
    return packet;
  }

  public final StatsBatch collectPackets(int maxSize) {
    ArrayList<StatsEvent> packets = new ArrayList<>();
    String clientId = this.clientId;
    StatsBatch result = new StatsBatch();
    result.clientId = clientId;
    result.events = packets;
    XMPushService service = this.connection.service;
    if (!NetworkInfo.isRestricted()) {
      Context context = this.connection.service;
      String tag = CarrierInfo.TAG;
      result.carrier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
          .getSimOperatorName();
    }
    // The batch header is written into this buffer only to count its bytes. It is encoded while
    // events is still empty, so each packet written later adds its own bytes on top.
    MemoryTransport tArrayTransport = new MemoryTransport(2);
    tArrayTransport.buffer = new ByteOutputBuffer(maxSize);
    BinaryProtocol binaryProtocol = new BinaryProtocol(tArrayTransport);
    try {
      result.write(binaryProtocol);
    } catch (ThriftException thriftException) {
    }
    StatsDispatcher stats = this.packetQueue;
    LinkedList<LogEntry> packetList = null;
    synchronized (stats) {
      // Takes the current list and swaps in an empty one under the lock, so the loop below works
      // on a list of its own.
      packetList = ((LinkedList<LogEntry>) stats.data);
      stats.data = new LinkedList();
    }
    try {
      // Newest entries first, until the encoded size passes the limit
      while (packetList.size() > 0) {
        StatsEvent packet = resolvePacket(packetList.getLast());
        if (packet != null) packet.write(binaryProtocol);
        // The packet that overflowed is still in packetList, since it is removed only after it
        // fits, so it goes back to the front of the queue with the other remaining entries. For
        // example, with maxSize 1000 and the buffer at 980, a 40-byte packet gives 1020 and is
        // returned to the queue.
        if (tArrayTransport.buffer.size() > maxSize) {
          synchronized (stats) {
            ((LinkedList<LogEntry>) stats.data).addAll(0, packetList);
          }
          return result;
        }
        if (packet != null) packets.add(packet);
        packetList.removeLast();
      }
    } catch (NoSuchElementException noSuchElementException) {
    } catch (ThriftException thriftException) {
    }
    return result;
  }

  public final synchronized void enqueue(StatsEvent packet) {
    packetQueue.addEntry(packet);
  }

  public final boolean hasPendingPackets() {
    if (active &&
        System.currentTimeMillis() - this.lastActiveTime > (long) timeoutMs) {
      active = false;
      lastActiveTime = 0;
    }
    boolean hasPackets = false;
    if (active) {
      StatsDispatcher dispatcher = this.packetQueue;
      synchronized (dispatcher) {
        hasPackets = ((LinkedList) dispatcher.data).size() > 0;
      }
    }
    return hasPackets;
  }
}
