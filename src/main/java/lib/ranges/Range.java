package lib.ranges;

public interface Range<T extends Comparable<? super T>> {
public abstract T getStart();

public abstract T getEndInclusive();

public static final class _Ranges {
   public static final <T extends Comparable<? super T>> boolean isEmpty(Range<T> range) {
      return range.getStart().compareTo(range.getEndInclusive()) > 0;
   }

   public static final <T extends Comparable<? super T>> boolean contains(Range<T> range, T value) {
      return value.compareTo(range.getStart()) >= 0 && value.compareTo(range.getEndInclusive()) <= 0;
   }
}
}
