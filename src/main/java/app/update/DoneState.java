/*
 * Stateless download event that signals completion, shared through INSTANCE; any DoneState equals
 * any other, and all hash to one fixed constant.
 */
package app.update;

public final class DoneState extends DownloadEvent {
   public static final DoneState INSTANCE = new DoneState();

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof DoneState) ? false : true;
      }
   }

   public int hashCode() {
      return -2120004228;
   }

   public String toString() {
      return "Done";
   }
}
