/*
 * Download event carrying a failure message, compared and hashed by that message alone, so two
 * failures with the same text are equal.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

public final class FailedState extends DownloadEvent {
   public final String message;

   /**
    * Rejects a null message with an exception, which keeps hashCode free of null checks.
    */
   public FailedState(String message) {
      super();
      Intrinsics.checkNotNullParameter(message, "message");
      this.message = message;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FailedState)) {
         return false;
      } else {
         return Intrinsics.areEqual(this.message, ((FailedState)other).message);
      }
   }

   public int hashCode() {
      return this.message.hashCode();
   }

   public String toString() {
      return "Failed(message=" + this.message + ")";
   }
}
