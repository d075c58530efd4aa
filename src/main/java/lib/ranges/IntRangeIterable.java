package lib.ranges;

import java.util.Iterator;

public class IntRangeIterable implements Iterable<Integer> {
   @Override
   public Iterator<Integer> iterator() {
      throw null;
   }
}
