package lib.ranges;

public final class IntRange extends IntRangeIterable implements Range<Integer> {
   public Integer getEnd() {
      throw null;
   }

   @Override
   public Integer getStart() {
      throw null;
   }

   @Override
   public Integer getEndInclusive() {
      throw null;
   }
}
