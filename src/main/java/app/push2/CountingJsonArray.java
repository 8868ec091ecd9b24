/*
 * JSON array whose getCount is its length minus one plus extraCount, which starts at 2 and grows
 * by each Countable passed to put(Object); an empty array gives 1.
 */
package app.push2;

import org.json.JSONArray;

public final class CountingJsonArray extends JSONArray implements Countable {
   public int extraCount = 2;

   @Override
   public final int getCount() {
      return this.length() - 1 + this.extraCount;
   }

   @Override
   public final JSONArray put(Object value) {
      if(value instanceof Countable) {
         this.extraCount += ((Countable)value).getCount();
      }

      return super.put(value);
   }
}
